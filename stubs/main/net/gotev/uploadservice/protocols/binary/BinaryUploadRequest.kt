/*
 * A small stand-in for the library net.gotev:uploadservice 4.x (only 3.3 is served here), written from its callers
 * in the app (api/controls/file_transfer/file_upload). It holds only the members those callers use.
 */
package net.gotev.uploadservice.protocols.binary

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import net.gotev.uploadservice.UploadService
import net.gotev.uploadservice.UploadTask
import net.gotev.uploadservice.data.UploadNotificationConfig
import net.gotev.uploadservice.observer.request.RequestObserver
import net.gotev.uploadservice.observer.request.RequestObserverDelegate

/**
 * An upload whose request body is the bytes of one file, sent to serverUrl. subscribe starts it.
 */
class BinaryUploadRequest(context: Context, private val serverUrl: String) {
    private val context: Context = context.applicationContext ?: context
    /**
     * Unlike the library, which defaults to POST and a random upload id, this stub makes subscribe
     * throw if setMethod or setUploadID was not called.
     */
    private lateinit var method: String
    private lateinit var uploadId: String
    private lateinit var notificationConfig: (context: Context, uploadId: String) -> UploadNotificationConfig
    private val headers = LinkedHashMap<String, String>()
    private lateinit var filePath: String

    fun setMethod(method: String): BinaryUploadRequest {
        this.method = method
        return this
    }

    fun setUploadID(uploadID: String): BinaryUploadRequest {
        uploadId = uploadID
        return this
    }

    fun setNotificationConfig(config: (context: Context, uploadId: String) -> UploadNotificationConfig): BinaryUploadRequest {
        notificationConfig = config
        return this
    }

    fun addHeader(headerName: String, headerValue: String): BinaryUploadRequest {
        headers[headerName] = headerValue
        return this
    }

    fun setFileToUpload(path: String): BinaryUploadRequest {
        filePath = path
        return this
    }

    /**
     * Starts the upload and sends its events to delegate while lifecycleOwner is resumed; returns the
     * observer that does so.
     */
    fun subscribe(context: Context, lifecycleOwner: LifecycleOwner, delegate: RequestObserverDelegate): RequestObserver {
        val observer = RequestObserver(lifecycleOwner, delegate)
        UploadService.start(
            UploadTask(
                this.context,
                uploadId,
                serverUrl,
                method,
                LinkedHashMap(headers),
                filePath,
                notificationConfig(context, uploadId),
                observer
            )
        )
        return observer
    }
}
