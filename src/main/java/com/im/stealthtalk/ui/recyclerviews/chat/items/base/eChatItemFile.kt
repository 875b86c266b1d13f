/*
 * Represents a chat history entry for a transferred file. The init block fixes the preview kind
 * once from the file name. SaveToDownloads, SaveToShare and TryOpenFileOrExport then act on the
 * extracted copy under the external cache folder keyed by transferId, and only when
 * previewInfo.fileUri is set. Update and DropInternalState change fileTransferState. That state
 * picks the branch CalculateDurationToDestruct takes and decides whether TryOpenFileOrExport asks
 * the transfer control to export the file again.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.base

import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.annotation.RequiresApi

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.file_transfer.enums.eFileTransferState
import com.im.stealthtalk.api.controls.history_control.enums.eHistoryItemMigrationProtocolVersion
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.chat.eEventHistoryItemOpenFilePreview
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState
import com.im.stealthtalk.ui.utils.eMediaFileType
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.eUtilsFile.ePreviewType

import java.io.File
import java.util.Locale

abstract class eChatItemFile(
    _type: Int,
    _uidTRI: Int,
    _state: eChatMessageState,
    _uid: Int,
    _sdsId: Int,
    _text: String?,
    _isProtected: Boolean,
    _selfDestructPeriod: eSelfDestructPeriod,
    _dtSent: Long,
    _dtDelivered: Long,
    _dtRead: Long,
    _partnerWasAuthorized: Boolean,
    _partnerVerification: eVerificationType,
    val transferId: Int,
    val fileName: String,
    val fileSize: Long,
    var fileTransferExpirationDT: Long,
    var fileTransferState: eFileTransferState,
    var mediaProtocolVersion: eHistoryItemMigrationProtocolVersion
) : eChatItemMessageWithPreview(
    _type,
    _uidTRI,
    _state,
    _uid,
    _sdsId,
    _text,
    _isProtected,
    _selfDestructPeriod,
    _dtSent,
    _dtDelivered,
    _dtRead,
    _partnerWasAuthorized,
    _partnerVerification
) {
    var progress = 0

    var isIncoming = false
    /**
     * Absolute self-destruct moment in seconds, set only through Update;
     * CalculateDurationToDestruct reads it once the state is DOWNLOADED_AND_EXPORTED.
     */
    var fileTimeToDestruct: Long = 0
    /**
     * One instance per item; only previewType is filled here, while fileUri and thumbnailUri start
     * null and gate the save, share and open actions.
     */
    val previewInfo: ePreviewInfo = ePreviewInfo()

    /**
     * Holds where the file and its thumbnail live and which preview kind applies; each Is check
     * only compares previewType.
     */
    class ePreviewInfo {
        var fileUri: Uri? = null
        var thumbnailUri: Uri? = null
        var previewType = ePreviewType.PT_UNSUPPORTED

        fun IsImage(): Boolean {
            return previewType == ePreviewType.PT_IMAGE
        }

        fun IsGif(): Boolean {
            return previewType == ePreviewType.PT_GIF
        }

        fun IsVideo(): Boolean {
            return previewType == ePreviewType.PT_VIDEO
        }

        fun IsPdf(): Boolean {
            return previewType == ePreviewType.PT_PDF
        }

        fun IsSupported(): Boolean {
            return previewType != ePreviewType.PT_UNSUPPORTED
        }
    }

    init {
        // gif and pdf are matched by extension before the MIME lookup, so they get their own
        // preview kinds instead of the generic image class.
        val fileExtension = eUtilsFile.FileExtension(fileName)
        val previewType = when (fileExtension) {
            "gif" -> {
                ePreviewType.PT_GIF
            }

            "pdf" -> {
                ePreviewType.PT_PDF
            }

            else -> {
                // Any other extension goes through the platform MIME map, e.g. "jpg" gives
                // "image/jpeg", and the resulting file type decides between image, video and
                // unsupported.
                val mimeType = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(fileExtension)
                val fileType = eMediaFileType.GetFileTypeForMimeType(mimeType)
                if (fileType.IsImageFileType()) {
                    ePreviewType.PT_IMAGE
                } else if (fileType.IsVideoFileType()) {
                    ePreviewType.PT_VIDEO
                } else {
                    ePreviewType.PT_UNSUPPORTED
                }
            }
        }
        previewInfo.previewType = previewType
    }

    /**
     * Seconds left before self-destruct. After export the stored absolute time is used, e.g.
     * fileTimeToDestruct 1000 at now 940 gives 60; in any other state the full period from
     * selfDestructPeriod is returned rather than a countdown.
     */
    override fun CalculateDurationToDestruct(): Long {
        return if (fileTransferState == eFileTransferState.DOWNLOADED_AND_EXPORTED) {
            fileTimeToDestruct - System.currentTimeMillis() / 1000
        } else {
            selfDestructPeriod.SecondsToDestroy()
        }
    }

    protected override fun DropInternalState() {
        super.DropInternalState()
        // Marking the file as exported switches CalculateDurationToDestruct to the
        // fileTimeToDestruct branch and keeps TryOpenFileOrExport's re-export path available.
        fileTransferState = eFileTransferState.DOWNLOADED_AND_EXPORTED
    }

    abstract fun OnIconClick()

    /**
     * Saves the extracted file into the system downloads; fileUri only acts as a guard, and the
     * source path is rebuilt from transferId and fileName.
     */
    fun SaveToDownloads() {
        if (previewInfo.fileUri != null) {
            val mt = MimeTypeMap.getSingleton()
            // With no dot, lastIndexOf gives -1, so the whole name becomes the extension;
            // "Report.PDF" yields "pdf" after lowercasing, which maps to "application/pdf".
            val ext = fileName.substring(fileName.lastIndexOf('.') + 1)
            val _mimeType = mt.getMimeTypeFromExtension(ext.lowercase(Locale.getDefault()))
            val _fileAbsPath = File(
                "${eUtilsEnvironment.PATH_STORAGE_EXTERNAL}${File.separator}cache/extracted" +
                        "${File.separator}${transferId}${File.separator}$fileName"
            )

            // Android Q and later write through MediaStore; older versions move the file and
            // register it with the download manager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                OpenFileInExternalViewerQ(_fileAbsPath, _mimeType)
            } else {
                OpenFileInExternalViewerBeforeQ(_fileAbsPath, _mimeType)
            }
        }
    }

    /**
     * Shares the same extracted copy that SaveToDownloads reads,
     * cache/extracted/transferId/fileName under external storage.
     */
    fun SaveToShare() {
        if (previewInfo.fileUri != null) {
            eUtilsFile.ShareFile(
                File(
                    "${eUtilsEnvironment.PATH_STORAGE_EXTERNAL}${File.separator}cache/extracted" +
                            "${File.separator}${transferId}", fileName
                )
            )
        }
    }

    /**
     * Inserts a Downloads row under the app-named subfolder, then copies bytes from the cache file
     * into the new entry through file descriptors, leaving the cache copy in place.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun OpenFileInExternalViewerQ(_fileAbsPath: File, _mimeType: String?) {
        eLog.DEBUG(TAG, "[OpenFileInExternalViewerQ] _mimeType/$_mimeType")

        try {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.TITLE, fileName)
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, _mimeType)
                put(MediaStore.MediaColumns.SIZE, fileSize)
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS +
                            File.separator + eApplication.Instance().resources.getString(R.string.app_name)
                )
            }

            val resolver = eApplication.Instance().contentResolver
            val collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            // A null insert result skips both the copy and the confirmation; any thrown exception
            // is only logged.
            resolver.insert(collection, contentValues)?.let { uri ->
                val fdIn =
                    resolver.openFileDescriptor(Uri.fromFile(_fileAbsPath), "r")?.fileDescriptor
                val fdOut = resolver.openFileDescriptor(uri, "rw")?.fileDescriptor
                if (fdIn != null && fdOut != null) {
                    eUtilsFile.CopyFile(fdIn, fdOut, null)
                } else {
                    eLog.ERROR(TAG, "[OpenFileInExternalViewerQ] can't copy file")
                }

                eCore.ShowAlarm(eLocalizationControl.Get("achat_file_saved_to_downloads") + " : " + fileName)
            }
        } catch (ex: Exception) {
            eLog.ERROR(TAG, "[OpenFileInExternalViewerQ] can't copy file/" + ex.localizedMessage)
        }
    }

    /**
     * Deletes any same-named file in the configured downloads path, moves the cache copy there
     * with FileMove, and registers it as a completed, media-scannable download that shows a
     * notification.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    @Suppress("DEPRECATION")
    private fun OpenFileInExternalViewerBeforeQ(_fileAbsPath: File, _mimeType: String?) {
        eLog.DEBUG(TAG, "[OpenFileInExternalViewerBeforeQ] _mimeType/$_mimeType")

        try {
            val dstFile = File(eCore.Get().Config().downloadsSystemPath, fileName)
            if (dstFile.exists()) {
                dstFile.delete()
            }

            eUtilsFile.FileMove(_fileAbsPath, dstFile)
            val dMgr = eUtilsAppServices.DownloadManager()
            dMgr.addCompletedDownload(
                fileName,
                fileName,
                true,
                _mimeType,
                dstFile.absolutePath,
                fileSize,
                true
            )
            eCore.ShowAlarm(eLocalizationControl.Get("achat_file_saved_to_downloads") + " : " + fileName)
        } catch (ex: Exception) {
            eLog.ERROR(TAG, "[OpenFileInExternalViewerBeforeQ] can't copy file/" + ex.localizedMessage)
        }
    }

    /**
     * Opens the file if its local copy exists, otherwise asks the transfer control to export and
     * open it.
     */
    protected fun TryOpenFileOrExport() {
        eLog.DEBUG(TAG, "[TryOpenFileOrExport]")

        val fileUri = previewInfo.fileUri
        if (fileUri != null) {
            val path = fileUri.path
            // Only a fileUri whose path exists on disk is opened; otherwise control falls to the
            // export check below.
            if (path != null && File(path).exists()) {
                try {
                    when (previewInfo.previewType) {
                        ePreviewType.PT_UNSUPPORTED -> {
                            // On Q and later the file sits in the app-named subfolder of
                            // downloads, matching the RELATIVE_PATH written by
                            // OpenFileInExternalViewerQ; earlier versions use the downloads path
                            // itself.
                            var appFolder = ""
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                appFolder = eApplication.Instance().resources.getString(R.string.app_name)
                            }
                            val dirPath = eCore.Get().Config().downloadsSystemPath + File.separator + appFolder
                            eUtilsFile.OpenInExternalApp(dirPath, fileName)
                        }

                        ePreviewType.PT_IMAGE,
                        ePreviewType.PT_GIF,
                        ePreviewType.PT_PDF,
                        ePreviewType.PT_VIDEO -> {
                            // Previewable kinds are handed to the event router with this item's
                            // uidTRI and itemUid instead of being opened here.
                            eEventRouter.Send(eEventHistoryItemOpenFilePreview(uidTRI, itemUid))
                        }

                        else -> {}
                    }
                    // A successful open returns here; an exception is logged and falls through to
                    // the export attempt.
                    return
                } catch (e: Exception) {
                    eLog.ERROR(TAG, "[TryOpenFileOrExport] ex/" + e.localizedMessage)
                }
            }
        }

        // Export is attempted only for downloaded or exported files, or for uploaded ones whose
        // item type is 11.
        if (fileTransferState == eFileTransferState.DOWNLOADED ||
            fileTransferState == eFileTransferState.DOWNLOADED_AND_EXPORTED ||
            (fileTransferState == eFileTransferState.UPLOADED && itemType == 11)
        ) {
            eLog.DEBUG(TAG, "[TryOpenFileOrExport] file not exist - try decode")

            eCore.Get().FileTransferControl().ExportAndOpenDownloadedFile(
                transferId, uidTRI, fileName, fileSize, itemUid
            )
        }
    }

    /**
     * Refreshes the message fields through the base Update, which also recomputes dtLast, then
     * sets the transfer state, expiry, destruct time and protocol version. The file name, and so
     * the preview kind, stays fixed.
     */
    fun Update(
        _state: eChatMessageState,
        _text: String?,
        _isProtected: Boolean,
        _selfDestructPeriod: eSelfDestructPeriod,
        _dtSent: Long,
        _dtDelivered: Long,
        _dtRead: Long,
        _fileTransferState: eFileTransferState,
        _transferExpirationDT: Long,
        _filetimeToDestruct: Long,
        _mediaProtocolVersion: eHistoryItemMigrationProtocolVersion
    ) {
        super.Update(_state, _text, _isProtected, _selfDestructPeriod, _dtSent, _dtDelivered, _dtRead)
        fileTransferState = _fileTransferState
        fileTransferExpirationDT = _transferExpirationDT
        fileTimeToDestruct = _filetimeToDestruct
        mediaProtocolVersion = _mediaProtocolVersion
    }

    companion object {
        private const val TAG = "eChatItemFile"
    }
}
