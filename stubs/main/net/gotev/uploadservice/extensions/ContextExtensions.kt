/*
 * A small stand-in for the library net.gotev:uploadservice 4.x (only 3.3 is served here), written from its callers
 * in the app (api/controls/file_transfer/file_upload). It holds only the members those callers use.
 */
package net.gotev.uploadservice.extensions

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import net.gotev.uploadservice.UploadServiceConfig

/**
 * A broadcast that cancels the upload with this id (heard by the receiver UploadServiceConfig.initialize
 * registers), for a notification action.
 */
fun Context.getCancelUploadIntent(uploadId: String): PendingIntent {
    val intent = Intent(packageName + UploadServiceConfig.ACTION_CANCEL_SUFFIX)
        .setPackage(packageName)
        .putExtra(UploadServiceConfig.EXTRA_UPLOAD_ID, uploadId)
    return PendingIntent.getBroadcast(
        this,
        uploadId.hashCode(),
        intent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
}
