/*
 * A small stand-in for the library net.gotev:uploadservice 4.x (only 3.3 is served here), written from its callers
 * in the app (api/controls/file_transfer/file_upload). It holds only the members those callers use.
 */
package net.gotev.uploadservice.data

import android.app.PendingIntent
import android.graphics.Bitmap

/**
 * How the upload notification looks in one state. iconColorInt is a colour value, not a resource id.
 * autoClear removes the notification when the upload reaches this (final) state; clearOnAction
 * removes it when the user taps it.
 */
class UploadNotificationStatusConfig(
    val title: String,
    val message: String,
    val iconResourceID: Int,
    val iconColorInt: Int,
    val largeIcon: Bitmap?,
    val clickIntent: PendingIntent?,
    val actions: List<UploadNotificationAction>,
    val clearOnAction: Boolean = false,
    val autoClear: Boolean
)
