/*
 * Presents an incoming verification and resolves it when the user answers. Start, once the base
 * operation agrees, posts the system-bar notification and starts ringing. Accept and Reject both
 * stop ringing and cancel the verification notification, then finish the operation as complete or
 * failed. Accept also checks the call permission, and its listener either begins the outgoing
 * flow, sends the accept event to the native layer, or waits for authorization, depending on the
 * direction and login state.
 */
package com.im.stealthtalk.api.controls.verification_control.types.call

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.notifications_control.notifications.verification.eNotificationVerificationIncoming
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationResult
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationState
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.eCore
import com.im.stealthtalk.jni.events.verification.eJNIEventVerificationInAccept
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import java.util.UUID

class eOperationVerificationIncoming(val owner: eVerificationCall) : eOperation(owner)
{
    // Public
    fun Accept()
    {
        val listener = object : ePermissionCheckListener
        {
            override fun OnPermissionCheckResult(_permissions: ePermission, _succeed: Boolean)
            {
                if (_succeed)
                {
                    // The same accept path also serves outgoing verifications, where accepting
                    // starts the outgoing request.
                    if (owner.IsOutgoing())
                    {
                        // Assumes a partner is set; the state records whether the partner was
                        // online before the start is sent.
                        if (!owner.Partner()!!.IsOnline())
                        {
                            owner.State(eVerificationState.OUTGOING_WAIT_PARTNER_ONLINE)
                        } else
                        {
                            owner.State(eVerificationState.OUTGOING_PARTNER_ONLINE)
                        }
                        // Each start carries a fresh random UUID; the full name is null when there
                        // is no current account.
                        owner.SendJNIOutgoingStart(owner.Partner()!!.UidTRI(), UUID.randomUUID().toString(), eCore.Get().AccountsCtrl().AccountCurrent()?.FullName())
                    } else
                    {
                        eLog.DEBUG(TAG, "[Accept]")
                        if (eCore.Get().AuthControl().IsAuthorized())
                        {
                            if (!eCore.EventSend(eJNIEventVerificationInAccept()))
                            {
                                eLog.ERROR(TAG, "Can't accept incoming verification")
                            }
                        } else
                        {
                            // When not authorized, no event is sent here; the state records that
                            // the accept is pending authorization.
                            owner.State(eVerificationState.ACCEPT_WAIT_AUTHORIZATION)
                        }
                    }
                } else
                {
                    eCore.ShowAlarmTag("no_permissions")
                    // The failure state depends on direction, and the verification is then closed
                    // as closed by the user.
                    owner.State(if (owner.IsOutgoing()) eVerificationState.OUTGOING_CHECK_PERMISSION_FAILED else eVerificationState.INCOMING_CHECK_PERMISSION_FAILED)
                    owner.Close(eVerificationResult.VR_CLOSED_BY_USER)
                }
            }
        }
        eCore.Get().PermissionManager().Check(ePermission.CALL, listener)

        // These steps run right after the check is issued and do not depend on the permission
        // result.
        ringtoneControl.Stop()
        eUtilsAppServices.NotificationManager().cancel(R.id.notification_systembar_verification)
        OnComplete()
    }

    fun Reject()
    {
        ringtoneControl.Stop()
        eUtilsAppServices.NotificationManager().cancel(R.id.notification_systembar_verification)
        OnFail()
    }

    override fun Start(): Boolean
    {
        // Notification and ringing begin only when the base start succeeds; on false, neither is
        // started.
        if (super.Start())
        {
            OnStart()
            return true
        }
        return false
    }

    /**
     * Silences ringing without cancelling the notification or finishing the operation.
     */
    fun StopRinging()
    {
        ringtoneControl.Stop()
    }

    // Private
    private fun OnStart()
    {
        val notificationBuilder = eNotificationVerificationIncoming(owner)
        eUtilsAppServices.NotificationManager().notify(notificationBuilder.NotificationId(), notificationBuilder.build())

        ringtoneControl.Start()
    }

    // Members
    private val ringtoneControl: eCtrlVerificationIncomingRingtone = eCtrlVerificationIncomingRingtone(owner)

    companion object
    {
        private const val TAG = "eOperationVerificationIncoming"
    }
}
