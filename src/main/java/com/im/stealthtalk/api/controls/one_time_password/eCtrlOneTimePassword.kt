/*
 * Keeps the latest one-time password delivered by the native layer and counts it down to expiry. A
 * JNI event of the one-time-password type shows an in-app notification and, when allowed, a system
 * notification. The previous countdown is then stopped, the password and expiration stored, a new
 * one-second CountDownTimer started, and an event broadcast. Each tick broadcasts the seconds
 * left. On finish the stored values are cleared, an event with a null password is broadcast, and
 * the system-bar notification is cancelled.
 */
package com.im.stealthtalk.api.controls.one_time_password

import android.os.Build
import android.os.CountDownTimer

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.notifications_control.notifications.one_time_password.eNotificationOneTimePassword
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.one_time_password.eEventOneTimePassword
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.one_time_password.eJNIEventOneTimePassword
import com.im.stealthtalk.ui.recyclerviews.items.in_app_notification.items.eInAppNotificationItemOneTimePassword
import com.im.stealthtalk.ui.utils.eUtilsAppServices

class eCtrlOneTimePassword {
    var oneTimePassword: String? = null
    /**
     * TimerStart multiplies this by 1000 before comparing with currentTimeMillis, so it is treated
     * as epoch seconds.
     */
    var oneTimePasswordExpirationDT: Long = 0
    /**
     * Updated only by onTick, so it stays 0 until the first tick and after expiry.
     */
    var secondsToExpiration: Long = 0
    var timer: CountDownTimer? = null

    companion object {
        private val TAG: String = eCtrlOneTimePassword::class.java.simpleName
    }

    private fun OnJNIEventOneTimePassword(password: eJNIEventOneTimePassword) {
        // Handle
        OnJNIEventOneTimePasswordReceived(password.password)
        // Stopping before storing ensures the old timer's onFinish cannot wipe the new password,
        // and only one countdown runs.
        TimerStop()
        oneTimePassword = password.password
        oneTimePasswordExpirationDT = password.expirationDT
        TimerStart()
        // Broadcast
        eEventRouter.Send(eEventOneTimePassword(oneTimePassword, oneTimePasswordExpirationDT))
    }

    private fun OnJNIEventOneTimePasswordReceived(code: String?) {
        eLog.DEBUG(TAG, "[OnJNIEventOneTimePasswordReceived]")
        // Show in-app notification
        eCore.Get().InAppNotificationsControl().NotificationPost(eInAppNotificationItemOneTimePassword())
        // Show notification
        val notification: eNotificationOneTimePassword = eNotificationOneTimePassword(code)
        // From API 33 posting notifications needs the runtime permission, so it posts only when
        // granted. Older versions post directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            eCore.Get().PermissionManager().Check(ePermission.NOTIFICATION, object: ePermissionCheckListener {
                override fun OnPermissionCheckResult(_permissions: ePermission, _granted: Boolean) {
                    if (_granted) {
                        eUtilsAppServices.NotificationManager().notify(notification.NotificationId(), notification.build())
                    }
                }
            })
        }
        else {
            eUtilsAppServices.NotificationManager().notify(notification.NotificationId(), notification.build())
        }
    }

    private fun TimerStart() {
        val interval: Long = 1000;
        // For example, an expiration of 1,000,000 s is 1,000,000,000 ms, and with the clock at
        // 999,940,000 ms the duration is 60,000 ms, about 60 ticks.
        val duration: Long = oneTimePasswordExpirationDT * interval - System.currentTimeMillis()
        // Inside the object expression, this means the CountDownTimer, so the controller is
        // captured here.
        val instance: eCtrlOneTimePassword = this
        eLog.DEBUG(TAG, "[TimerStart][onTick] oneTimePasswordExpirationDT/" + oneTimePasswordExpirationDT +
                    ", current/" + System.currentTimeMillis())
        this.timer = object: CountDownTimer(duration, interval) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59,999 ms left is reported as 59 seconds.
                instance.secondsToExpiration = millisUntilFinished / 1000
                eEventRouter.Send(eEventOneTimePassword(oneTimePassword, instance.secondsToExpiration))
            }

            override fun onFinish() {
                instance.oneTimePassword = null
                instance.oneTimePasswordExpirationDT = 0
                instance.secondsToExpiration = 0
                instance.timer = null
                eEventRouter.Send(eEventOneTimePassword(instance.oneTimePassword, instance.oneTimePasswordExpirationDT))
                eUtilsAppServices.NotificationManager().cancel(R.id.notification_systembar_one_time_password)
            }
        }.start()
    }

    private fun TimerStop() {
        this.timer?.cancel()
        this.timer = null
    }

    /**
     * Resets the stored password and counters and drops the timer reference.
     */
    fun Done() {
        this.oneTimePassword = null
        this.oneTimePasswordExpirationDT = 0
        this.secondsToExpiration = 0
        this.timer = null
    }

    fun OnJNIEventHandle(_ev: eJNIEvent) {
        // Only the one-time-password event type is handled; others are ignored.
        when (_ev.type) {
            // One-time password event
            eJNIEvent.TYPE_ONE_TIME_PASSWORD -> {
                OnJNIEventOneTimePassword(_ev.Cast<eJNIEventOneTimePassword>())
            }
        }
    }

    fun OneTimePassword(): String? {
        return oneTimePassword
    }

    fun OneTimePasswordSecondsToExpiration(): Long {
        return secondsToExpiration
    }
}
