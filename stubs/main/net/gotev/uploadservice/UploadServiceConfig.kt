/*
 * A small stand-in for the library net.gotev:uploadservice 4.x (only 3.3 is served here), written from its callers
 * in the app (api/controls/file_transfer/file_upload). It holds only the members those callers use.
 */
package net.gotev.uploadservice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import net.gotev.uploadservice.data.RetryPolicyConfig

object UploadServiceConfig {
    internal const val ACTION_CANCEL_SUFFIX = ".uploadservice.action.cancel"
    internal const val EXTRA_UPLOAD_ID = "uploadId"

    private var isInitialized = false

    /**
     * Waits between the attempts of a failed upload, and how many attempts follow the first one.
     */
    lateinit var retryPolicy: RetryPolicyConfig

    /**
     * Listens for the cancel action of the upload notifications (see getCancelUploadIntent). The
     * channel and debug flag are not used here: each upload's notification config names its channel.
     */
    fun initialize(context: Context, defaultNotificationChannel: String, debug: Boolean) {
        // The library's initialize takes an Application; this stub takes any Context.
        val appContext = context.applicationContext ?: context
        if (!isInitialized) {
            isInitialized = true
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(_context: Context, _intent: Intent) {
                    val uploadId = _intent.getStringExtra(EXTRA_UPLOAD_ID) ?: return
                    UploadService.stopUpload(uploadId)
                }
            }
            val filter = IntentFilter(appContext.packageName + ACTION_CANCEL_SUFFIX)
            if (Build.VERSION.SDK_INT >= 33) {
                appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                appContext.registerReceiver(receiver, filter)
            }
        }
    }
}
