/*
 * Runs one incoming call from ringing to its outcome. Start runs OnStart only when the base
 * operation starts, and OnStart posts the incoming-call notification and starts the ringtone.
 * Accept and Reject both stop ringing and cancel the system-bar call notification. Accept then
 * goes through a CALL permission check: if granted, it sends the accept to the native layer; if
 * denied, it fails the call and stops it. Native state updates replace state, stop the ringtone
 * for decided or offline states, complete the operation on ESTABLISH, and are always forwarded to
 * the event router.
 */
package com.im.stealthtalk.api.controls.call_control.operations

import android.os.Build

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.call_control.enums.eCallIncomingState
import com.im.stealthtalk.api.controls.call_control.enums.eCallState
import com.im.stealthtalk.api.controls.call_control.types.eCall
import com.im.stealthtalk.api.controls.notifications_control.notifications.call.eNotificationCallIncoming
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.media.types.eCtrlIncomingRingtone
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.call.eEventCallIncomingStateUpdate
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.jni.events.call.eJNIEventCallInAccept
import com.im.stealthtalk.ui.utils.eUtilsAppServices

class eOperationCallIncoming(
    val owner: eCall
) : eOperation(owner) {

    companion object {
        private const val TAG = "eOperationCallIncoming"
    }

    /**
     * The ringtone is bound to the owning call.
     */
    private val ringtoneControl: eCtrlIncomingRingtone = eCtrlIncomingRingtone(this.owner)

    /**
     * Starts as CREATED and changes only through OnJNIEventStateUpdate.
     */
    var state = eCallIncomingState.CREATED
        private set

    private fun OnStart() {
        val notification = eNotificationCallIncoming(this.owner)
        // From API 33 on, posting a notification needs the runtime notification permission, so the
        // notification is posted only if that permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            eCore.Get().PermissionManager().Check(ePermission.NOTIFICATION, object : ePermissionCheckListener {
                override fun OnPermissionCheckResult(_permissions: ePermission, _granted: Boolean) {
                    if (_granted) {
                        eUtilsAppServices.NotificationManager().notify(notification.NotificationId(), notification.build())
                    }
                }
            })
        } else {
            eUtilsAppServices.NotificationManager().notify(notification.NotificationId(), notification.build())
        }
        // The ringtone starts straight away and does not wait for the permission result.
        this.ringtoneControl.Start()
    }

    fun Accept() {
        eLog.DEBUG(TAG, "[Accept] ")
        this.StopRinging()

        eUtilsAppServices.NotificationManager().cancel(R.id.notification_systembar_call)

        val listener = object : ePermissionCheckListener {
            override fun OnPermissionCheckResult(_permissions: ePermission, _granted: Boolean) {
                if (_granted) {
                    eLog.DEBUG(TAG, "[Accept] permission granted")
                    // The accept reaches the native side only after the call permission is
                    // granted.
                    eCore.EventSend(eJNIEventCallInAccept(owner.callId))

                } else {
                    // On denial, the call is marked as failed and an alarm is shown before call
                    // control stops the call and this operation stops.
                    owner.State(eCallState.FAILED_NO_PERMISSION)
                    eCore.ShowAlarmTag("no_permissions")
                    eCore.Get().CallControl().CallStop()

                    Stop()
                }
            }
        }
        eCore.Get().PermissionManager().Check(ePermission.CALL, listener)
    }

    fun OnJNIEventStateUpdate(_state: eCallIncomingState) {
        this.state = _state

        when (this.state) {
            eCallIncomingState.ESTABLISH -> {
                this.OnComplete()
            }

            // These states stop ringing but do not complete the operation, which happens only on
            // ESTABLISH.
            eCallIncomingState.OFFLINE_CALL_WAIT_NEW_INCOME_FOR_ACCEPT_OR_JOIN,
            eCallIncomingState.OFFLINE_CALL_WAIT_NEW_INCOME_FOR_REJECT,
            eCallIncomingState.USER_REJECT,
            eCallIncomingState.USER_ACCEPT -> {
                this.ringtoneControl.Stop()
            }

            else -> {}
        }
        // Every update is forwarded, including states that have no local handling.
        eEventRouter.Send(eEventCallIncomingStateUpdate(this.state))
    }

    fun Reject() {
        eLog.DEBUG(TAG, "[Reject] ")
        this.StopRinging()

        eUtilsAppServices.NotificationManager().cancel(R.id.notification_systembar_call)

        // Reject ends the operation as failed and sends no native event from here.
        this.OnFail()
    }

    override fun Start(): Boolean {
        return if (super.Start()) {
            this.OnStart()
            true
        } else {
            false
        }
    }

    fun StopRinging() {
        this.ringtoneControl.Stop()
    }
}
