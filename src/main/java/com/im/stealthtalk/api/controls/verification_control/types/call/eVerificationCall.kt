/*
 * Runs a verification carried out as a voice call, adding call steps to the base verification
 * lifecycle. An outgoing call runs the base init, then an asynchronous permission check. A grant
 * sets the state from the partner's online status and sends the outgoing start. A successful start
 * result then launches the media service and the call screen. An incoming call creates an incoming
 * operation whose completion starts the media service. Establish, Close, Reject and Done drive the
 * media route, the media service and the native close event around the base class's own handling.
 */
package com.im.stealthtalk.api.controls.verification_control.types.call

import android.content.Intent
import com.im.stealthtalk.api.controls.call_control.types.eCallMediaRoute
import com.im.stealthtalk.api.controls.media_control.eMediaControl
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationResult
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationStartResult
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationState
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.controls.verification_control.types.eVerification
import com.im.stealthtalk.api.media.eMediaService
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventABRecordUpdate
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationClose
import com.im.stealthtalk.ui.activities.verification.aVerificationCall
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import java.util.UUID

class eVerificationCall(): eVerification(eVerificationType.BY_CALL), eOperationOwner {
    /**
     * Set only by InitAsIncoming, and cleared when that operation completes or fails. Accept and
     * Reject forward to it only while it holds an incoming operation.
     */
    private var operation: eOperation? = null
    val audioFocusControl: eCtrlVerificationCallAudioFocus = eCtrlVerificationCallAudioFocus(this)
    /**
     * Stays zero until Establish stores the wall-clock milliseconds.
     */
    var  timeStart: Long = 0
        private set

    private val  mediaRoute: eCallMediaRoute = eCallMediaRoute()

    init {
        audioFocusControl.Init()
    }

    /**
     * Always returns true at once, whatever the outcome. The grant or denial arrives later through
     * the listener, so callers cannot learn the permission result from the return value.
     */
    private fun CheckPermission(): Boolean {
        eLog.DEBUG(TAG, "[InitAsOutgoing] post check permission")
        State(eVerificationState.OUTGOING_CHECK_PERMISSION)
        eCore.Get().PermissionManager().Check(ePermission.CALL, object : ePermissionCheckListener {
            override fun OnPermissionCheckResult(
                _permissions: ePermission,
                _granted: Boolean
            ) {
                eLog.DEBUG(TAG, "[OnPermissionCheckResult] _granted/$_granted")
                if (_granted) {
                    if (IsOutgoing()) {
                        // A partner still offline starts in the waiting state, which
                        // OnEventABRecordUpdate later moves to partner online.
                        State(if (Partner()!!.IsOnline()) eVerificationState.OUTGOING_PARTNER_ONLINE else eVerificationState.OUTGOING_WAIT_PARTNER_ONLINE)
                        SendJNIOutgoingStart(
                            Partner()!!.UidTRI(),
                            UUID.randomUUID().toString(),
                            eCore.Get().AccountsCtrl().AccountCurrent()?.FullName()
                        )
                    } else {
                        // When the verification is not outgoing, a grant goes through Accept,
                        // which forwards to the incoming operation if one is held.
                        Accept()
                    }
                } else {
                    eCore.ShowAlarmTag("no_permissions")
                    // On denial the failed state for the current direction is set first, then the
                    // verification closes with the closed-by-user result.
                    State(if (IsOutgoing()) eVerificationState.OUTGOING_CHECK_PERMISSION_FAILED else eVerificationState.INCOMING_CHECK_PERMISSION_FAILED)
                    Close(eVerificationResult.VR_CLOSED_BY_USER)
                }
            }
        })
        return true
    }

    private fun MediaServiceStart() {
        eLog.DEBUG(TAG, "[MediaServiceStart]")
        // If a service instance already exists, no second start request is sent.
        // OutgoingStartResult and OnOperationComplete can therefore both call this without
        // starting the service twice.
        if (eMediaService.Instance() != null) {
            eLog.DEBUG(TAG, "eMediaService already started")
            return
        }
        val intent = Intent(eApplication.Instance(), eMediaService::class.java)
        // The extras tell the service which direction the call takes and that it is a
        // verification.
        intent.putExtra("com.app.stealthtalk.media_service.call_is_outgoing", IsOutgoing())
        intent.putExtra("com.app.stealthtalk.media_service.call_is_verification", true)
        eApplication.Instance().startService(intent)
    }

    private fun OnEventABRecordUpdate(_event: eEventABRecordUpdate) {
        // The move happens only from the waiting state, only for a record whose UidTRI matches the
        // partner, and only when that record reports online.
        if (IsState(eVerificationState.OUTGOING_WAIT_PARTNER_ONLINE) &&
            Partner()!!.UidTRI() == _event.record.UidTRI() &&
            _event.record.IsOnline()
        )
            State(eVerificationState.OUTGOING_PARTNER_ONLINE)
    }

    override fun Accept() {
        eLog.DEBUG(TAG, "[Accept] post check permission")
        // The property is copied to a local so the type check can smart-cast a mutable field.
        val operationCopy: eOperation? = operation
        if (operationCopy is eOperationVerificationIncoming) operationCopy.Accept()
    }

    override fun Close(_result: eVerificationResult) {
        eLog.DEBUG(TAG, "[Close]")
        // The base Close runs first and the media service is stopped. If the state is COMPLETE
        // after that, it becomes CLOSED and a close event goes to the native side. A failed send
        // is only logged.
        super.Close(_result)
        val mediaService: eMediaService? = eMediaService.Instance()
        if (mediaService != null) mediaService.Stop()
        if (IsState(eVerificationState.COMPLETE)) {
            State(eVerificationState.CLOSED)
            eLog.ERROR(TAG, "[Close] close verification in C++")
            if (!eCore.EventSend(eJNIEventVerificationClose()))
                eLog.ERROR(TAG, "[Close] Can't close verification in C++")
        }
    }

    override fun  Done() {
        super.Done()
        // The media route is released after the base Done, pairing with the Init in Establish.
        mediaRoute.Done()
    }

    override fun Establish(_signalingPublicKey: String?, _mediaPublicKey: String?) {
        eLog.DEBUG(TAG, "[Establish]")

        mediaRoute.Init()
        // Recorded before the call screen is posted.
        timeStart = System.currentTimeMillis()

        // The call screen starts 150 ms later on the UI thread. The base Establish and the
        // service's Establish therefore run before it appears.
        eUtilsUiThread.PostDelayed({
            val application: eApplication = eApplication.Instance()
            aVerificationCall.Start(application)
        }, 150)
        super.Establish(_signalingPublicKey, _mediaPublicKey)
        val mediaService: eMediaService? = eMediaService.Instance()
        if (mediaService != null) {
            mediaService.Establish()
        }
    }

    override fun InitAsIncoming(_id: Int, _partnerUidTRI: Int): Boolean {
        if (super.InitAsIncoming(_id, _partnerUidTRI)) {
            // When the lobby is offline, the state is set to waiting for connection before the
            // incoming operation starts.
            if (!eCore.Get().LobbyControl().IsOnline())
                State(eVerificationState.INCOMING_WAIT_CONNECTION)
            operation = eOperationVerificationIncoming(this)
            operation!!.Start()
            return true
        }
        return false
    }

    override fun InitAsOutgoing(_partnerUidTRI: Int): Boolean {
        // Returns false only when the base init refuses. Otherwise it returns true even if
        // permission is later denied.
        if (super.InitAsOutgoing(_partnerUidTRI))
            CheckPermission()
        else return false

        return true
    }

    fun MuteToggle() {
        val mediaControl: eMediaControl? = eCore.Get().MediaControl()
        // Does nothing when no media control is available.
        if (mediaControl != null) mediaControl.VoiceMuteToggle()
    }

    override fun OnEvent(_event: eEvent) {
        // 401: address book record update
        if (_event.ID() == eEvent.EVENT_AB_RECORD_UPDATE)
            OnEventABRecordUpdate(_event.Cast())
        else
            super.OnEvent(_event)
    }

    override fun OnOperationComplete(_operation: eOperation) {
        // Tests the stored field, not the argument. Completing an incoming operation starts the
        // media service, and the field is cleared in every case.
        if (operation is eOperationVerificationIncoming) MediaServiceStart()
        operation = null
    }

    override fun OnOperationFail(_operation: eOperation) {
        operation = null
    }

    override fun OutgoingStartResult(
        _id: Int,
        _bluetoothServiceUUID: UUID?,
        _result: eVerificationStartResult
    ) {
        super.OutgoingStartResult(_id, _bluetoothServiceUUID, _result)
        // Only a SUCCESS result starts the media service and opens the call screen.
        if (_result == eVerificationStartResult.SUCCESS) {
            MediaServiceStart()
            aVerificationCall.Start(eApplication.Instance())
        }
    }

    override fun Reject() {
        // The base Reject runs first, then the incoming operation is rejected, then any running
        // media service is stopped.
        super.Reject()
        val operationCopy: eOperation? = operation
        if (operationCopy is eOperationVerificationIncoming) operationCopy.Reject()
        val mediaService: eMediaService? = eMediaService.Instance()
        if (mediaService != null) mediaService.Stop()
    }

    fun SpeakerToggle() {
        // Each call asks the media route to update, which is how the speaker toggles.
        mediaRoute.MediaRouteUpdate()
    }

    companion object {
        private const val TAG: String = "eVerificationCall"
    }
}
