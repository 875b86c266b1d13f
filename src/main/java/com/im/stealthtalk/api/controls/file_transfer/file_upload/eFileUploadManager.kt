/*
 * Keeps the uploaders it has started so that each one can be cancelled later by the id that Start
 * returns. Initialize sets the library-wide notification channel and retry policy that every later
 * upload runs under. The channel id passed there is the same one each uploader's notification
 * config names.
 */
package com.im.stealthtalk.api.controls.file_transfer.file_upload

import android.content.Context
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import net.gotev.uploadservice.UploadServiceConfig
import net.gotev.uploadservice.data.RetryPolicyConfig

class eFileUploadManager {
    /**
     * Holds only uploaders whose Start returned true. Entries leave only through Stop, so a
     * finished upload stays listed until it is stopped.
     */
    private val fileUploaders: MutableList<eFileUploader> = mutableListOf()

    /**
     * Returns the id to pass to Stop, or null when either path is null or blank or the uploader
     * fails to start. An uploader that fails to start is not kept.
     */
    fun Start(operationId: Int, srcPath: String?, dstUrl: String?, partnerUidTRI: Int, _origFileName: String): String? {
        if (srcPath.isNullOrBlank()) {
            return null
        }
        if (dstUrl.isNullOrBlank()) {
            return null
        }

        val fileUploader: eFileUploader = eFileUploader(operationId, srcPath, dstUrl, partnerUidTRI, _origFileName)
        if (fileUploader.Start()) {
            fileUploaders.add(fileUploader)
            return fileUploader.Id()
        }

        return null
    }

    fun Stop(_requestId: String) {
        // One pass both cancels and drops every uploader whose id matches. An unknown id does
        // nothing.
        fileUploaders.removeAll {
            if (it.Id() == _requestId) {
                it.Stop()
                return@removeAll true
            }
            return@removeAll false
        }
    }

    companion object {
        @JvmStatic
        fun Initialize() {
            eLog.DEBUG("eFileUploadManager", "[Initialize]")

            val ctx: Context = eApplication.Instance()

            // This channel id must match the notificationChannelId that eFileUploader's
            // notification config uses.
            UploadServiceConfig.initialize(ctx, "com.app.stealthtalk.notification.uploading_file", false)
            UploadServiceConfig.retryPolicy = RetryPolicyConfig(
                1,
                10,
                2,
                3
            )

            eLog.DEBUG("eFileUploadManager", "[Initialize] complete")
        }
    }
}
