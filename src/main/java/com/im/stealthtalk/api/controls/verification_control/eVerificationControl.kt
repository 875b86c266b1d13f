/*
 * Holds at most one key-exchange verification (call, in-person, or QR) and passes native
 * verification events and internal state updates on to it. Init registers with eEventRouter so
 * OnEvent gets state updates, while OnJNIEventHandle sends native events to a handler by type.
 * Outgoing verifications begin in VerificationOutStart after checks for an existing verification,
 * an active call and a billing right; incoming ones are built in VerificationCreate. The single
 * nullable field is the shared state: it is cleared on final or failure states, on failed incoming
 * init, and in Done, which also unregisters.
 */
package com.im.stealthtalk.api.controls.verification_control

import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserRightType
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationResult
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationStartResult
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationState
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.controls.verification_control.types.call.eVerificationCall
import com.im.stealthtalk.api.controls.verification_control.types.eVerification
import com.im.stealthtalk.api.controls.verification_control.types.in_person.eVerificationInPerson
import com.im.stealthtalk.api.controls.verification_control.types.qr.eVerificationQR
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventListener
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.verification.eEventVerificationStateUpdate
import com.im.stealthtalk.jni.events.context.eJNIEventContextIsActionPossible
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationClose
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationClosed
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationCompleted
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationCompletedByPartner
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationDrop
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationEstablished
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationInStarted
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationOutStarted
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationQRAccepted
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationQRYoursAccepted
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.utils.eUtilsConst

import java.util.UUID

class eVerificationControl : eEventListener {

    /**
     * Only slot for the current verification; null means none is active, which is what
     * HasActiveVerification reports and what makes Verification() throw.
     */
    private var verification: eVerification? = null

    /**
     * Failure states and CLOSED fall through to release and clear the slot; COMPLETE records a
     * tracker event first, and any other state returns and leaves the verification in place.
     */
    private fun OnEventVerificationStateUpdate(_event: eEventVerificationStateUpdate) {
        eLog.DEBUG(TAG, "[OnEventVerificationStateUpdate] state/" + _event.state)
        if (verification == null) return
        when (_event.state) {
            eVerificationState.INIT_FAILED, eVerificationState.OUTGOING_START_FAILED, eVerificationState.OUTGOING_CHECK_PERMISSION_FAILED, eVerificationState.INCOMING_CHECK_PERMISSION_FAILED, eVerificationState.FAIL_CONNECTION, eVerificationState.CLOSED -> eLog.DEBUG(TAG, "[OnEventVerificationStateUpdate] by state/" + _event.state)
            eVerificationState.COMPLETE -> {
                eLog.DEBUG(TAG, "[OnEventVerificationStateUpdate] by complete")
                // The tracker action is chosen by the runtime class of the verification, so a
                // subclass other than these three throws instead of recording an event.
                eTracker.TrackSimpleEvent(
                        when (verification) {
                            is eVerificationCall -> eTracker.eAction.ST_KEYS_EXCH_CALL_DONE
                            is eVerificationInPerson -> eTracker.eAction.ST_KEYS_EXCH_BT_DONE
                            is eVerificationQR -> eTracker.eAction.ST_KEYS_EXCH_QR_DONE
                            else -> throw IllegalArgumentException("Invalid verification type/NOT_VERIFIED")
                        }
                )

                // call verifications are not finished here
                if (verification!!.Type() == eVerificationType.BY_CALL) return
            }
            else -> return
        }

        // Reached only for a failure state, CLOSED, or a COMPLETE on a verification that is not by
        // call.
        verification!!.Done()
        verification = null
    }

    private fun OnJNIEventVerificationClosed(_event: eJNIEventVerificationClosed) {
        // Logs -1 as the current id when no verification exists.
        eLog.DEBUG(TAG, "[OnJNIEventVerificationClosed] curId = " + (verification?.Id() ?: -1) + " event ver id = " + _event.verificationId)
        if (null != verification) {
            // Closes when the ids match or when the current id fails eUtilsConst.IsNotValidId, so
            // such an object is closed by a closed event carrying any id.
            if (verification!!.Id() == _event.verificationId || eUtilsConst.IsNotValidId(verification!!.Id())) {
                eLog.DEBUG(TAG, "[OnJNIEventVerificationClosed] destroy current verification item")
                // The native cause value is mapped with FromValue; the slot is not cleared here.
                verification!!.Close(eVerificationResult.FromValue(_event.cause))
            }
        }
    }

    private fun OnJNIEventVerificationCompleted(_event: eJNIEventVerificationCompleted) {
        eLog.DEBUG(TAG, "[OnJNIEventVerificationEstablished] wrong verificationId/" + _event.verificationId + " success/" + _event.isVerified)
        if (verification == null) return
        // Both id and type must match the current verification; a completion for any other
        // verification is ignored.
        if (verification!!.Id() == _event.verificationId && verification!!.Type() == eVerificationType.FromValue(_event.vtype)) {
            verification!!.Completed(_event.isVerified)
        }
    }

    private fun OnJNIEventVerificationCompletedByPartner(_event: eJNIEventVerificationCompletedByPartner) {
        eLog.DEBUG(TAG, "[OnJNIEventVerificationCompletedByPartner]")
        if (verification == null) return
        // A partner completion is applied only when both id and type match.
        if (verification!!.Id() == _event.verificationId && verification!!.Type() == eVerificationType.FromValue(_event.vtype)) {
            verification!!.CompleteByPartner(true)
        }
    }

    private fun OnJNIEventVerificationEstablished(_event: eJNIEventVerificationEstablished) {
        eLog.DEBUG(TAG, "[OnJNIEventVerificationEstablished]")
        if (verification == null) return
        eLog.DEBUG(TAG, "[OnJNIEventVerificationEstablished] verification exist")
        // A call verification still at id -1 takes the event's id, so the comparison below then
        // matches; for example, current id -1 and event id 7 make the id 7 and Establish runs.
        if (verification!!.Type() == eVerificationType.BY_CALL && verification!!.Id() == -1) {
            eLog.DEBUG(TAG, "[OnJNIEventVerificationEstablished] apply offline call ID")
            verification!!.Id(_event.verificationId)
        }
        if (verification!!.Id() == _event.verificationId) {
            verification!!.Establish(_event.signalingPublicKeyPlain, _event.mediaPublicKeyPlain)
        } else {
            eLog.DEBUG(TAG, "[OnJNIEventVerificationEstablished] wrong verificationId/" + _event.verificationId + " current/" + verification!!.Id())
        }

    }

    private fun OnJNIEventVerificationInStarted(_event: eJNIEventVerificationInStarted) {
        eLog.DEBUG(TAG, "[OnJNIEventVerificationInStarted]")
        if (null != verification) {
            // A verification still waiting for its start acknowledgement gives way: it is closed
            // as rejected by the user and replaced by the incoming one.
            if (verification!!.IsWaitStartAck()) {
                eLog.DEBUG(TAG, "[OnJNIEventVerificationInStarted] close current verification and start incoming")
                verification!!.Close(eVerificationResult.VR_REJECTED_BY_USER)
                verification = null
            } else {
                // Any other active verification is kept, and a close request for the incoming one
                // is sent from the UI thread.
                eUtilsUiThread.Post { eCore.EventSend(eJNIEventVerificationClose()) }
                return
            }
        }

        // Type, Bluetooth service UUID, id and partner uid all come from the native event.
        VerificationCreate(
                eVerificationType.FromValue(_event.verificationType),
                _event.bluetoothServiceUUID,
                _event.verificationId,
                _event.uidTRI
        )
    }

    private fun OnJNIEventVerificationOutStarted(_event: eJNIEventVerificationOutStarted) {
        if (null != verification) {
            // A start result whose type differs from the current verification is only logged as an
            // error.
            if (verification!!.Type() == eVerificationType.FromValue(_event.verificationType)) {
                // A null uuid stays null; a non-null string is parsed with UUID.fromString, which
                // throws IllegalArgumentException on a malformed value.
                val uuid: UUID? = if (null == _event.uuid) null else UUID.fromString(_event.uuid)
                verification!!.OutgoingStartResult(_event.verificationId, uuid, eVerificationStartResult.FromValue(_event.result))
            } else {
                eLog.ERROR(TAG, "Wrong verification type")
            }
        }
    }

    private fun OnJNIEventVerificationQRAccepted(_event: eJNIEventVerificationQRAccepted) {
        eLog.DEBUG(TAG, "[OnJNIEventVerificationQRAccepted] partnerPhoneNumber/" + _event.partnerPhoneNumber)
        // A null or a non-QR verification both leave here.
        val ver: eVerificationQR = verification as? eVerificationQR ?: return
        // Id and partner details are written before completion, so they are already set when
        // CompleteByMe runs.
        ver.Id(_event.verificationId)
        ver.PartnerName(_event.partnerName)
        ver.PartnerPhoneNumber(_event.partnerPhoneNumber)
        ver.CompleteByMe(true, "", "") // TODO a not good way to pass values through eVerification
    }

    private fun OnJNIEventVerificationQRYoursAccepted(_event: eJNIEventVerificationQRYoursAccepted) {
        eLog.DEBUG(TAG, "[OnJNIEventVerificationQRYoursAccepted] partnerPhoneNumber/" + _event.partnerPhoneNumber)
        // A null or a non-QR verification both leave here.
        val ver: eVerificationQR = verification as? eVerificationQR ?: return
        // Same field updates as the QR accepted handler, but completion is credited to the
        // partner.
        ver.Id(_event.verificationId)
        ver.PartnerName(_event.partnerName)
        ver.PartnerPhoneNumber(_event.partnerPhoneNumber)
        ver.CompleteByPartner(true)
    }

    /**
     * Only BY_CALL and IN_PERSON can be created as incoming; NOT_VERIFIED and BY_QR throw
     * IllegalStateException.
     */
    private fun VerificationCreate(_verificationType: eVerificationType, _bluetoothServiceUuid: String?, _verificationId: Int, _partnerUidTRI: Int) {
        eLog.DEBUG(TAG, "[VerificationCreate] _verificationType/$_verificationType, _verificationId/$_verificationId, _partnerUidTRI/$_partnerUidTRI")
        when (_verificationType) {
            eVerificationType.NOT_VERIFIED -> throw IllegalStateException("[VerificationCreate] Verification type can not be NOT_VERIFIED")
            eVerificationType.BY_CALL -> this.verification = eVerificationCall()
            eVerificationType.IN_PERSON -> {
                val person = eVerificationInPerson()
                this.verification = person
                // IN_PERSON needs a non-null service UUID string; a null one throws at the !!
                // after the object is already stored in the slot.
                person.BluetoothServiceUUID(UUID.fromString(_bluetoothServiceUuid!!))
            }
            eVerificationType.BY_QR -> throw IllegalStateException("[VerificationCreate] Verification type can not be BY_QR")
        }
        // On failed init the new object is released and the slot cleared, so HasActiveVerification
        // stays false; the INIT_FAILED state update may already have done both.
        if (!this.verification!!.InitAsIncoming(_verificationId, _partnerUidTRI)) {
            eLog.ERROR(TAG, "[VerificationCreate] Can not init verification")
            this.verification?.Done()
            this.verification = null
        }
    }

    /**
     * Releases the current verification and clears the field; call Init again before reuse.
     */
    fun Done() {
        // Releases the current verification before unregistering, so no state update arrives for
        // it afterwards.
        if (null != verification) {
            verification!!.Done()
            verification = null
        }
        // Once unregistered, OnEvent gets no more router events until Init registers again.
        eEventRouter.Unregister(this)
    }

    /**
     * True from the moment a verification is stored until one of the clearing paths sets the slot
     * to null.
     */
    fun HasActiveVerification(): Boolean {
        return null != verification
    }

    fun Init() {
        eEventRouter.Register(this)
    }

    /**
     * Only verification state updates are handled; every other router event is ignored.
     */
    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            eEvent.EVENT_VERIFICATION_STATE_UPDATE -> OnEventVerificationStateUpdate(_event.Cast())
        }
    }

    @Suppress("KotlinConstantConditions")
    fun OnJNIEventHandle(_event: eJNIEvent) {
        when (_event.type) {
            eJNIEvent.TYPE_VERIFICATION_CLOSED -> OnJNIEventVerificationClosed(_event.Cast())
            eJNIEvent.TYPE_VERIFICATION_OUT_STARTED -> OnJNIEventVerificationOutStarted(_event.Cast())
            eJNIEvent.TYPE_VERIFICATION_IN_STARTED -> OnJNIEventVerificationInStarted(_event.Cast())
            eJNIEvent.TYPE_VERIFICATION_ESTABLISHED -> OnJNIEventVerificationEstablished(_event.Cast())
            eJNIEvent.TYPE_VERIFICATION_COMPLETED_BY_PARTNER -> OnJNIEventVerificationCompletedByPartner(_event.Cast())
            eJNIEvent.TYPE_VERIFICATION_COMPLETED -> OnJNIEventVerificationCompleted(_event.Cast())
            eJNIEvent.TYPE_VERIFICATION_QR_ACCEPTED -> OnJNIEventVerificationQRAccepted(_event.Cast())
            eJNIEvent.TYPE_VERIFICATION_QR_YOURS_ACCEPTED -> OnJNIEventVerificationQRYoursAccepted(_event.Cast())
            else -> {}
        }
    }

    /**
     * Throws NullPointerException when no verification is active, so callers check
     * HasActiveVerification first.
     */
    fun Verification(): eVerification {
        return verification!!
    }

    fun VerificationAccept() {
        eLog.DEBUG(TAG, "[VerificationAccept] from notification")
        if (null != verification) {
            // Does nothing when no verification is active.
            verification!!.Accept()
        }
    }

    fun VerificationClose() {
        eLog.DEBUG(TAG, "[VerificationClose] from notification")
        if (null != verification) {
            // Closes as closed by the user; the slot stays set here and is cleared later by the
            // CLOSED state update.
            verification!!.Close(eVerificationResult.VR_CLOSED_BY_USER)
        }
    }

    fun VerificationDrop(_uidTRI: Int, _vt: eVerificationType) {
        eLog.DEBUG(TAG, "VerificationDrop")
        // Sends the drop request to native code whatever the local state; the slot is not touched.
        eCore.EventSend(eJNIEventVerificationDrop(_uidTRI, _vt.ToValue()))
    }

    /**
     * Checks run in order: existing verification, active call, NOT_VERIFIED, billing right; only
     * after all of them pass is a verification created, initialised and tracked.
     */
    fun VerificationOutStart(_uidTRI: Int, _type: eVerificationType): eVerificationStartResult {
        eLog.DEBUG(TAG, "[VerificationOutStart] _uidTRI/$_uidTRI, _type/$_type")
        if (verification != null) {
            // An existing verification shows an alarm tag and message and returns ALREADY_EXISTS;
            // an active call gives the same result with only the tag.
            eCore.ShowAlarmTag("verification_out_start_failed_exists")
            eLog.ERROR(TAG, "Can't start several verification process simultaneously")
            eCore.ShowAlarm("Can't start several verification process simultaneously")
            return eVerificationStartResult.ALREADY_EXISTS
        }
        if (eCore.Get().CallControl().HasCall()) {
            eCore.ShowAlarmTag("verification_out_start_failed_exists")
            return eVerificationStartResult.ALREADY_EXISTS
        }

        // Check billing plan limitations
        val uaRightType: eUserRightType = when (_type) {
            // NOT_VERIFIED returns SUCCESS here without creating anything, so the NOT_VERIFIED
            // branches further down are never reached through this method.
            eVerificationType.NOT_VERIFIED -> return eVerificationStartResult.SUCCESS
            eVerificationType.BY_CALL -> eUserRightType.VERIFICATION_CALL
            eVerificationType.IN_PERSON -> eUserRightType.VERIFICATION_BLUETOOTH
            eVerificationType.BY_QR -> eUserRightType.VERIFICATION_QR
        }
        // EventSend returns whether the user's plan allows this right for the partner; false
        // returns BILLING_HAS_NO_RIGHTS with nothing created.
        if (!eCore.EventSend(eJNIEventContextIsActionPossible(_uidTRI, uaRightType.ToValue()))) {
            eLog.DEBUG(TAG, "[VerificationOutStart] action not allowed")
            return eVerificationStartResult.BILLING_HAS_NO_RIGHTS
        }

        verification = when (_type) {
            eVerificationType.NOT_VERIFIED -> throw IllegalArgumentException("Invalid verification type/NOT_VERIFIED")
            eVerificationType.BY_CALL -> eVerificationCall()
            eVerificationType.IN_PERSON -> eVerificationInPerson()
            eVerificationType.BY_QR -> eVerificationQR()
        }
        // The object is stored before InitAsOutgoing runs, so HasActiveVerification is already
        // true during init; the return value is not checked here.
        verification!!.InitAsOutgoing(_uidTRI)

        // Records a start event for the type; the matching done event is recorded on the COMPLETE
        // state update.
        eTracker.TrackSimpleEvent(
                when (_type) {
                    eVerificationType.NOT_VERIFIED -> throw IllegalArgumentException("Invalid verification type/NOT_VERIFIED")
                    eVerificationType.BY_CALL -> eTracker.eAction.ST_KEYS_EXCH_CALL_START
                    eVerificationType.IN_PERSON -> eTracker.eAction.ST_KEYS_EXCH_BT_START
                    eVerificationType.BY_QR -> eTracker.eAction.ST_KEYS_EXCH_QR_START
                }
        )
        return eVerificationStartResult.SUCCESS
    }

    fun VerificationReject() {
        eLog.DEBUG(TAG, "[VerificationReject] from notification")
        if (null != verification) {
            // Rejection is passed on only when a verification is active.
            verification!!.Reject()
        }
    }

    companion object {
        private const val TAG = "eVerificationControl"
    }
}
