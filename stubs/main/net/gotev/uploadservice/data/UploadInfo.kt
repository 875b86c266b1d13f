/*
 * A small stand-in for the library net.gotev:uploadservice 4.x (only 3.3 is served here), written from its callers
 * in the app (api/controls/file_transfer/file_upload). It holds only the members those callers use.
 */
package net.gotev.uploadservice.data

/**
 * progressPercent: share of the file sent, 0-100; numberOfRetries: attempts made after the first.
 */
class UploadInfo(
    val progressPercent: Int,
    val numberOfRetries: Int
)
