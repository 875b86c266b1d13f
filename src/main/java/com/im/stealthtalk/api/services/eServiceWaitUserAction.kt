package com.im.stealthtalk.api.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog

import java.lang.ref.WeakReference

/**
 * Foreground service that keeps the process alive while a screen waits for the user to act
 * elsewhere (a code sent by SMS or e-mail, a payment). eActivityWithForegroundService starts it with
 * the localization tokens of the notification title and text, and stops it through StopForeground.
 */
class eServiceWaitUserAction : Service() {

    companion object {
        private const val TAG = "eServiceWaitUserAction"

        /**
         * The running instance, or null when the service is not running.
         */
        var service: WeakReference<eServiceWaitUserAction>? = null
            /**
             * Only the service sets or clears it. The reference is weak, so it never keeps a
             * destroyed service in memory.
             */
            private set
    }

    /**
     * Leaves the foreground, removes the notification and stops the service.
     */
    fun StopForeground() {
        eLog.DEBUG(TAG, "[StopForeground]")
        stopForeground(true)
        stopSelf()
    }

    private fun StartForeground(_titleToken: String?, _contentToken: String?) {
        eLog.DEBUG(TAG, "[StartForeground] title/$_titleToken, content/$_contentToken")
        val builder = NotificationCompat.Builder(this, "com.app.stealthtalk.notification.silent").apply {
            setColor(ContextCompat.getColor(this@eServiceWaitUserAction, R.color.primary))
            setSmallIcon(R.drawable.ic_notification)
            setOnlyAlertOnce(true)
            setAutoCancel(false)
            // Ongoing and not auto-cancelled, so the user can't dismiss the notification while the
            // service runs.
            setOngoing(true)
            setCategory(NotificationCompat.CATEGORY_SERVICE)
            // A missing token leaves that line of the notification empty.
            if (_titleToken != null) setContentTitle(eLocalizationControl.Get(_titleToken))
            if (_contentToken != null) setContentText(eLocalizationControl.Get(_contentToken))
        }
        // A fixed id, so a repeated start replaces the notification instead of adding another.
        startForeground(R.id.notification_systembar_approve_code_waiter, builder.build())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        eLog.DEBUG(TAG, "[onStartCommand]")
        // Set on every start command; Android runs at most one instance of a service.
        service = WeakReference(this)
        // startForegroundService requires the service to enter the foreground at once.
        StartForeground(
            intent?.getStringExtra("extra_key_notification_title"),
            intent?.getStringExtra("extra_key_notification_content")
        )
        // The system does not recreate the service after the process is killed.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Start-only; binding is refused.
        return null
    }

    override fun onDestroy() {
        eLog.DEBUG(TAG, "[onDestroy]")
        // Cleared only while it still names this instance.
        if (service?.get() === this) {
            service = null
        }
        super.onDestroy()
    }
}
