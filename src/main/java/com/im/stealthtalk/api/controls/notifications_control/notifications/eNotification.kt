/*
 * Acts as the common NotificationCompat.Builder base for the app's notifications. It fixes the
 * notification id, applies the shared colour and small icon, and posts or removes the notification
 * under that id. Subclasses configure the builder in their constructors. Show then sets the
 * channel and calls build() at post time.
 */
package com.im.stealthtalk.api.controls.notifications_control.notifications

import android.annotation.SuppressLint
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore

abstract class eNotification(
    val notificationId: Int, _channelId: String
) : NotificationCompat.Builder(eApplication.Instance(), _channelId) {

    /**
     * This block runs before any subclass init block, so subclasses can still override the colour
     * or icon.
     */
    init {
        setColor(ContextCompat.getColor(eApplication.Instance(), R.color.primary))
        setSmallIcon(R.drawable.ic_notification)
    }

    fun NotificationId(): Int {
        return notificationId
    }

    open fun Show(_notificationManager: NotificationManagerCompat, _channelId: String) {
        Show(_notificationManager, _channelId, null)
    }

    @SuppressLint("MissingPermission")
    open fun Show(_notificationManager: NotificationManagerCompat, _channelId: String, _tag: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Replaces whatever channel the constructor or subclass set, so this argument decides
            // the final channel.
            setChannelId(_channelId)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 on, posting depends on the notification permission check: when the
            // result is false, nothing is posted. build() runs inside the callback, so the
            // builder's state at that moment is what gets posted.
            eCore.Get().PermissionManager()
                .Check(ePermission.NOTIFICATION, object : ePermissionCheckListener {
                    override fun OnPermissionCheckResult(
                        _permissions: ePermission,
                        _result: Boolean
                    ) {
                        if (_result) {
                            _notificationManager.notify(_tag, notificationId, build())
                        }
                    }
                })
        } else {
            _notificationManager.notify(_tag, notificationId, build())
        }
    }

    fun Cancel(_notificationManager: NotificationManagerCompat) {
        Cancel(_notificationManager, null)
    }

    /**
     * Cancellation matches on both tag and id. The public overload passes a null tag, so it only
     * removes notifications that were posted without a tag.
     */
    private fun Cancel(_notificationManager: NotificationManagerCompat, _tag: String?) {
        _notificationManager.cancel(_tag, notificationId)
    }

}
