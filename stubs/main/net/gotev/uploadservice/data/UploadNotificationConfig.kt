/*
 * A small stand-in for the library net.gotev:uploadservice 4.x (only 3.3 is served here), written from its callers
 * in the app (api/controls/file_transfer/file_upload). It holds only the members those callers use.
 */
package net.gotev.uploadservice.data

/**
 * The notification of an upload on notificationChannelId: progress while it runs, then success, error
 * or cancelled. isRingToneEnabled lets the final notification sound.
 */
class UploadNotificationConfig(
    val notificationChannelId: String,
    val isRingToneEnabled: Boolean,
    val progress: UploadNotificationStatusConfig,
    val success: UploadNotificationStatusConfig,
    val error: UploadNotificationStatusConfig,
    val cancelled: UploadNotificationStatusConfig
)
