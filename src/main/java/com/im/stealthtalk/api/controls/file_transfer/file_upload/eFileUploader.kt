/*
 * Runs a single HTTP PUT upload of a local file through the upload service library and passes its
 * progress, failure and completion to the upload operation found by operationId. The class is its
 * own LifecycleOwner: it is CREATED when built, RESUMED in Start before the observer subscribes,
 * and DESTROYED in Stop after the cancel. Start builds the request with a fixed upload id, headers
 * and a per-upload notification config, then subscribes the callbacks. Stop cancels by that same
 * id. The isFailed flag carries an error from onError into onCompleted.
 */
package com.im.stealthtalk.api.controls.file_transfer.file_upload

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.aChat
import java.util.UUID
import net.gotev.uploadservice.UploadService
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.data.UploadNotificationAction
import net.gotev.uploadservice.data.UploadNotificationConfig
import net.gotev.uploadservice.data.UploadNotificationStatusConfig
import net.gotev.uploadservice.extensions.getCancelUploadIntent
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserverDelegate
import net.gotev.uploadservice.protocols.binary.BinaryUploadRequest

class eFileUploader(
    private val operationId: Int,
    private val srcPath: String,
    private val dstUrl: String,
    private val partnerUidTRI: Int,
    private val origFileName: String
) : LifecycleOwner {
    /**
     * Made once per uploader and used three ways: as the library's upload id, as the value Id
     * hands to the manager, and as the key Stop cancels with. All three must stay the same string.
     */
    private var requestId: String = UUID.randomUUID().toString()
    /**
     * subscribe in Start ties the observer to this registry. That is why Start moves to RESUMED
     * before subscribing and Stop moves to DESTROYED after cancelling.
     */
    private var lifecycleRegistry = LifecycleRegistry(this)
    private var request: BinaryUploadRequest? = null
    /**
     * Set by onError and never cleared. Only onCompleted checks it; onSuccess and
     * onCompletedWhileNotObserving report completion regardless.
     */
    private var isFailed = false

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    init {
        // Starting at CREATED keeps the observer inactive until Start moves the state to RESUMED.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    /**
     * The library calls this with the upload id, which may be null. It builds the texts, icons and
     * actions shown for the progress, success, cancelled and error states.
     */
    private fun NotificationConfig(uploadId: String?): UploadNotificationConfig {
        val notificationTapIntent = Intent(eApplication.Instance(), aChat::class.java)
        // Tapping any state's notification opens the chat screen for this partner.
        notificationTapIntent.putExtra("bundle_extra_uid_tri", partnerUidTRI)

        val notificationTapPendingIntent = PendingIntent.getActivity(
            eApplication.Instance(),
            1,
            notificationTapIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notificationIcon = BitmapFactory.decodeResource(
            eApplication.Instance().resources,
            R.drawable.ic_file_transfer_notification
        )

        // Only the progress notification offers a cancel action
        val progressNotificationConfigActions: MutableList<UploadNotificationAction> = mutableListOf()
        // With no id there is nothing to cancel, so the action list stays empty.
        if (uploadId != null) {
            progressNotificationConfigActions.add(
                UploadNotificationAction(
                    R.drawable.notification_in_app_fail,
                    eLocalizationControl.Get("cancel"),
                    eApplication.Instance().getCancelUploadIntent(uploadId)
                )
            )
        }

        // Only the progress state gets the cancel action. The error state leaves clearOnAction at
        // the library's default.
        return UploadNotificationConfig(
            notificationChannelId = "com.app.stealthtalk.notification.uploading_file",
            isRingToneEnabled = false,

            progress = UploadNotificationStatusConfig(
                origFileName,
                eLocalizationControl.Get("file_transfer_system_notification_uploading"),
                android.R.drawable.ic_menu_upload,
                ContextCompat.getColor(eApplication.Instance(), R.color.primary_icon),
                notificationIcon,
                notificationTapPendingIntent,
                progressNotificationConfigActions,
                autoClear = true,
                clearOnAction = false
            ),
            success = UploadNotificationStatusConfig(
                origFileName,
                eLocalizationControl.Get("file_transfer_system_notification_uploaded"),
                android.R.drawable.ic_menu_upload,
                ContextCompat.getColor(eApplication.Instance(), R.color.primary_icon),
                notificationIcon,
                notificationTapPendingIntent,
                mutableListOf(),
                autoClear = true,
                clearOnAction = false
            ),
            cancelled = UploadNotificationStatusConfig(
                origFileName,
                eLocalizationControl.Get("file_transfer_system_notification_uploading"),
                android.R.drawable.ic_menu_upload,
                ContextCompat.getColor(eApplication.Instance(), R.color.primary_icon),
                notificationIcon,
                notificationTapPendingIntent,
                mutableListOf(),
                autoClear = true,
                clearOnAction = false
            ),
            error = UploadNotificationStatusConfig(
                origFileName,
                eLocalizationControl.Get("file_transfer_system_notification_uploading"),
                android.R.drawable.ic_menu_upload,
                ContextCompat.getColor(eApplication.Instance(), R.color.primary_icon),
                notificationIcon,
                notificationTapPendingIntent,
                mutableListOf(),
                autoClear = true
            )
        )
    }

    /**
     * Stable for the uploader's whole life, so the manager can match it in Stop at any time.
     */
    fun Id(): String {
        return requestId
    }

    /**
     * Returns true once the request is built and the observer is subscribed. Any exception along
     * the way is logged and gives false, and the lifecycle stays RESUMED.
     */
    fun Start(): Boolean {
        eLog.DEBUG("eFileUploader", "[Start]" + " operationId/" + operationId + ", partnerUidTRI/" + partnerUidTRI + ", origFileName/" + origFileName)
        eLog.DEBUG("eFileUploader", "[Start]" + " srcPath/" + srcPath)
        // Moved here, before subscribe, so the observer is active for this upload's events.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED

        try {
            request = BinaryUploadRequest(eApplication.Instance(), dstUrl)
                .setMethod("PUT")
                .setUploadID(requestId)
                .setNotificationConfig { _, uploadId ->
                    NotificationConfig(uploadId)
                }
            request!!.addHeader("Accept", "*/*")
            // These two headers are the ones Azure Blob Storage's REST API reads to create a block
            // blob from the PUT body.
            request!!.addHeader("x-ms-version", "2019-12-12")
            request!!.addHeader("x-ms-blob-type", "BlockBlob")
            request!!.setFileToUpload(srcPath)
            // subscribe comes last, after the method, id, notification config, headers and file
            // are all set on the request.
            request!!.subscribe(
                eApplication.Instance(),
                this,
                object: RequestObserverDelegate {
                    override fun onProgress(_context: Context, _uploadInfo: UploadInfo) {
                        eLog.DEBUG("eFileUploader", "[onProgress]" + " code/" + _uploadInfo.progressPercent)

                        // The operation is looked up on every event, so an operation that is
                        // already gone just gets no update.
                        val operationUpload: eOperationFileUpload? = eCore.Get().FileTransferControl().OperationUploadFind(operationId)
                        operationUpload?.UploadProgress(_uploadInfo.progressPercent)
                    }

                    override fun onError(_context: Context, _uploadInfo: UploadInfo, _exception: Throwable) {
                        eLog.DEBUG("eFileUploader", "[onError]" + " " + _exception.message + " retries/" + _uploadInfo.numberOfRetries)

                        // Recorded before the operation is told, so a later onCompleted for this
                        // upload skips reporting completion.
                        isFailed = true

                        val operationUpload: eOperationFileUpload? = eCore.Get().FileTransferControl().OperationUploadFind(operationId)
                        operationUpload?.UploadFailed(_exception.localizedMessage)
                    }

                    override fun onCompleted(_context: Context, _uploadInfo: UploadInfo) {
                        eLog.DEBUG("eFileUploader", "[onCompleted]")

                        // For a successful upload, UploadComplete can be reached from both
                        // onSuccess and here, so it may run twice for one upload.
                        if (!isFailed) {
                            eLog.DEBUG("eFileUploader", "[onCompleted]" + " processing")
                            val operationUpload: eOperationFileUpload? = eCore.Get().FileTransferControl().OperationUploadFind(operationId)
                            operationUpload?.UploadComplete()
                        }
                    }

                    // Reports completion for an upload that finished while the observer was
                    // inactive, without consulting isFailed.
                    override fun onCompletedWhileNotObserving() {
                        eLog.DEBUG("eFileUploader", "Completed while not observing")

                        val operationUpload: eOperationFileUpload? = eCore.Get().FileTransferControl().OperationUploadFind(operationId)
                        operationUpload?.UploadComplete()
                    }

                    override fun onSuccess(
                        _context: Context,
                        _uploadInfo: UploadInfo,
                        _serverResponse: ServerResponse
                    ) {
                        eLog.DEBUG("eFileUploader", "Success code/" + _serverResponse.code)

                        val operationUpload: eOperationFileUpload? = eCore.Get().FileTransferControl().OperationUploadFind(operationId)
                        operationUpload?.UploadComplete()
                    }
                }
            )

            return true
        } catch (e: Exception) {
            eLog.ERROR("eFileUploader", "[Start] error" + "/" + e.localizedMessage)
        }

        return false
    }

    fun Stop() {
        eLog.DEBUG("eFileUploader", "[Stop]")

        // Cancels by requestId, the same id given to setUploadID in Start.
        UploadService.stopUpload( requestId)
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }
}
