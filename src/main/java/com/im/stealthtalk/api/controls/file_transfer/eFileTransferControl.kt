/*
 * Tracks the live file transfer operations (uploads, downloads, exports, export-and-open) and
 * sends work to them. Native events arrive through OnJNIEventHandle. Control-level events set
 * flags or limit values. Start events either go to an existing operation with the same id or
 * rebuild one from the database. Every other event is passed to all operations. App-side calls
 * create operations with ids from a local counter, add them only when Start succeeds, and find
 * them by id or transfer id. The list drops an operation when that operation calls
 * OnOperationComplete or OnOperationFail. Init empties and recreates the cache folders, and Done
 * stops every operation and resets the limit state.
 */
package com.im.stealthtalk.api.controls.file_transfer

import android.net.Uri

import com.im.stealthtalk.api.controls.file_transfer.file_download.eFileDownloadManager
import com.im.stealthtalk.api.controls.file_transfer.file_download.eOperationFileDownload
import com.im.stealthtalk.api.controls.file_transfer.file_export.eOperationFileExport
import com.im.stealthtalk.api.controls.file_transfer.file_export.eOperationFileExportOpen
import com.im.stealthtalk.api.controls.file_transfer.file_upload.eFileUploadManager
import com.im.stealthtalk.api.controls.file_transfer.file_upload.eOperationFileUpload
import com.im.stealthtalk.api.controls.file_transfer.file_upload.enums.eFileUploadCancelReason
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.file_transfer.eEventFileTransferLimitsUpdate
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferDownloadCancelByHistoryClear
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferDownloadStartFromAzure
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferLimitsUpdate
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferUploadCancel
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferUploadStartToServer
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.IsNotValidId

import java.io.File

class eFileTransferControl : eOperationOwner {

    val uploadManager = eFileUploadManager()
    val downloadManager = eFileDownloadManager()

    /**
     * Set to true only by the native control-initialised event, and reset in Done.
     */
    private var isNativeControlInitialised = false
    private var isNativeLimitsUpdated = false

    /**
     * Holds operations that started successfully, and only the completion and failure callbacks
     * remove them. Lookups use firstOrNull, so when ids or transfer ids repeat, the earliest added
     * entry wins.
     */
    private val operations = ArrayList<eOperationFileTransfer>()
    /**
     * Pre-incremented before each use, so the first locally created operation gets 1000001.
     * Operations rebuilt from native start events take their id from the event instead.
     */
    private var operationIdGenerator = 1000000
    /**
     * Bytes used in the current period, as last reported by the native limits event. It stays 0
     * until that event arrives and returns to 0 after Done.
     */
    var currentMonthTransferredBytes = 0L
        private set
    /**
     * Next reset time, copied unchanged from the same limits event.
     */
    private var limitRenewDt = 0L

    fun IsNativeLimitsUpdated() = isNativeLimitsUpdated
    fun getLimitRenewDt() = limitRenewDt

    // ##################################################

    fun Init() {
        // The cache is cleared first so that the folders recreated next exist and start out empty.
        CacheClear()
        CheckInternalFolders()
    }

    // ##################################################

    fun Done() {
        // Stop is called on each operation, but the list is not cleared here. Entries leave it
        // only through the callbacks below.
        for(operation in operations)
            operation.Stop()

        isNativeControlInitialised = false
        isNativeLimitsUpdated = false
        currentMonthTransferredBytes = 0
        limitRenewDt = 0
    }

    // ######## INTERNAL OPERATION ######################
    // ##################################################

    override fun OnOperationComplete(_operation: eOperation) {
        (_operation as? eOperationFileTransfer)?.let { transfer ->
            eLog.DEBUG("eFileTransferControl", "[OnOperationComplete] id/${transfer.id}, fileTransferId/${transfer.TransferId()}")
            // Removal matches by id, not by identity, so every entry that shares this id is
            // dropped.
            operations.removeAll { it.id == transfer.id }
        }
    }

    override fun OnOperationFail(_operation: eOperation) {
        (_operation as? eOperationFileTransfer)?.let { transfer ->
            eLog.DEBUG("eFileTransferControl", "[OnOperationFail] id/${transfer.id}, fileTransferId/${transfer.TransferId()}")
            operations.removeAll { it.id == transfer.id }
        }
    }

    // ######## JNI HANDLE ##############################
    // ##################################################

    fun OnJNIEventHandle(_event: eJNIEvent) {
        // Five event types are handled here. Any other event is broadcast to every operation, and
        // each one decides whether the event concerns it.
        when(_event.type) {
            // INCOMING EVENTS
            eJNIEvent.TYPE_FILE_TRANSFER_CONTROL_INITIALIZED -> OnJNIEventControlInitialised()
            // The result of Cast is cast again to the concrete event class, so a type that does
            // not match throws ClassCastException.
            eJNIEvent.TYPE_FILE_TRANSFER_LIMITS_UPDATE -> OnJNIEventLimitsUpdate(_event.Cast() as eJNIEventFileTransferLimitsUpdate)
            eJNIEvent.TYPE_FILE_TRANSFER_UPLOAD_START_TO_SERVER -> OnJNIEventUploadStart(_event.Cast() as eJNIEventFileTransferUploadStartToServer)
            eJNIEvent.TYPE_DOWNLOAD_START_FROM_AZURE -> OnJNIEventDownloadStart(_event.Cast() as eJNIEventFileTransferDownloadStartFromAzure)
            eJNIEvent.TYPE_DOWNLOAD_CANCEL_BY_HISTORY_CLEAR -> OnJNIEventCancelDownloadByHistoryClear(_event.Cast() as eJNIEventFileTransferDownloadCancelByHistoryClear)
            else -> operations.forEach{ it.OnJNIEventHandle(_event) }
        }
    }

    private fun OnJNIEventControlInitialised() {
        isNativeControlInitialised = true
    }

    private fun OnJNIEventLimitsUpdate(_event: eJNIEventFileTransferLimitsUpdate) {
        currentMonthTransferredBytes = _event.filesSizeCurrentUsed
        limitRenewDt = _event.nextFilesSizeUsedResetDt
        eLog.DEBUG("eFileTransferControl", "[OnJNIEventLimitsUpdate] currentMonthTransferredBytes/$currentMonthTransferredBytes, limitRenewDt/$limitRenewDt")
        // The flag is set after both values are stored and before the app event is sent. Listeners
        // therefore see IsNativeLimitsUpdated as true along with the new values.
        isNativeLimitsUpdated = true
        eEventRouter.Send(eEventFileTransferLimitsUpdate())
    }

    private fun OnJNIEventUploadStart(_event: eJNIEventFileTransferUploadStartToServer) {
        // The event's id is matched against the operation's local id.
        val operation = operations.firstOrNull { it.id == _event.id }

        when {
            operation != null -> operation.OnJNIEventHandle(_event)
            // When no operation exists yet, an upload is rebuilt only if the event carries a file
            // name. Otherwise the event is ignored.
            _event.fileName != null -> {
                val newOperation = eOperationFileUpload(this, _event.id, _event.partnerUidTRI)
                // The operation is tracked only if StartFromDB succeeds. Otherwise it is stopped
                // and never added.
                if(newOperation.StartFromDB(_event)) operations.add(newOperation)
                else newOperation.Stop()
            }
        }
    }

    private fun OnJNIEventDownloadStart(_event: eJNIEventFileTransferDownloadStartFromAzure) {
        val operation = operations.firstOrNull { it.id == _event.id }

        when {
            operation != null -> operation.OnJNIEventHandle(_event)
            _event.fileName != null -> {
                // The branch condition above has already checked fileName for null.
                val newOperation = eOperationFileDownload(this, _event.id, _event.transferId, _event.partnerUidTRI, _event.fileName!!, _event.historyItemUid, _event.fileSize)
                if(newOperation.StartFromDB(_event)) operations.add(newOperation)
                else newOperation.Stop()
            }
        }
    }

    private fun OnJNIEventCancelDownloadByHistoryClear(_event: eJNIEventFileTransferDownloadCancelByHistoryClear) {
        // Stops every download whose partner matches the cleared history's uidTRI. Uploads and
        // exports keep running.
        operations
            .filterIsInstance<eOperationFileDownload>()
            .filter { it.partnerUidTRI == _event.uidTRI }
            .forEach { it.Stop() }
    }

    // ######## PARTNER #################################
    // ##################################################

    fun StopOperationsWithPartner(_partnerUidTRI: Int) {
        operations.forEach {
            // An invalid partner id acts as a wildcard. For example,
            // StopOperationsWithPartner(INVALID_ID) stops every upload and download, while exports
            // are never touched.
            if(it is eOperationFileUpload && (it.partnerUidTRI == _partnerUidTRI || _partnerUidTRI.IsNotValidId())) it.Stop()
            if(it is eOperationFileDownload && (it.partnerUidTRI == _partnerUidTRI || _partnerUidTRI.IsNotValidId())) it.Stop()
        }
    }

    // ######## EXPORT FILE #############################
    // ##################################################

    fun ExportDownloadedFile(_transferId: Int, _partnerUidTRI: Int, _fileName: String, _historyItemUid: Int) {
        eLog.DEBUG("eFileTransferControl", "[ExportDownloadedFile] ")

        // Only the first operation with this transfer id is checked. The call returns early only
        // when that operation is already an export, so a download or upload with the same transfer
        // id does not block a new export.
        val operationTransfer = this.operations.firstOrNull { it.TransferId() == _transferId }
        if(operationTransfer is eOperationFileExport) return

        eLog.DEBUG("eFileTransferControl", "[ExportDownloadedFile] start")
        val operation = eOperationFileExport(this, ++operationIdGenerator, _transferId, _partnerUidTRI, _fileName, _historyItemUid)
        if(operation.Start()) operations.add(operation)
        else operation.Stop()
    }

    // ######## EXPORT AND OPEN FILE ####################
    // ##################################################

    fun ExportAndOpenDownloadedFile(_transferId: Int, _partnerUidTRI: Int, _fileName: String, _fileSize: Long, _historyItemUid: Int) {
        eLog.DEBUG("eFileTransferControl", "[ExportAndOpenDownloadedFile] ")

        val operationTransfer = this.operations.firstOrNull { it.TransferId() == _transferId }
        // Same check as for export: only an existing export-and-open operation as the first match
        // prevents a new one.
        if(operationTransfer is eOperationFileExportOpen) return

        eLog.DEBUG("eFileTransferControl", "[ExportAndOpenDownloadedFile] start")
        val operation = eOperationFileExportOpen(this, ++operationIdGenerator, _transferId, _partnerUidTRI, _fileName, _fileSize, _historyItemUid)
        if(operation.Start()) operations.add(operation)
        else operation.Stop()
    }

    // ######## DOWNLOAD FILE ###########################
    // ##################################################

    fun OperationDownloadFind(_id: Int) = operations.firstOrNull { it.id == _id }?.let { it as? eOperationFileDownload }

    fun DownloadStart(_transferId: Int, _uidTRI: Int, _fileName: String, _historyItemUid: Int, _fileSize: Long) {
        eLog.DEBUG("eFileTransferControl", "[DownloadStart] _uidTRI/$_uidTRI, _transferId/$_transferId")
        // Unlike the export paths, any operation with the same transfer id blocks a new download,
        // whatever its type.
        val operationExisted = operations.firstOrNull { it.TransferId() == _transferId }

        if (operationExisted != null) {
            eLog.ERROR("eFileTransferControl", "[DownloadStart] operation exist")
            return
        }

        val operation = eOperationFileDownload(this, ++operationIdGenerator, _transferId, _uidTRI, _fileName, _historyItemUid, _fileSize)
        if(operation.Start()) operations.add(operation)
        else operation.Stop()
    }

    fun DownloadCancel(_transferId: Int) {
        // Cancels the first operation with this transfer id, whatever its type. Nothing happens if
        // there is no match.
        operations.firstOrNull{ it.TransferId() == _transferId }?.Cancel()
    }

    fun DownloadCompleted(_downloadManagerId: Long) {
        // Only downloads are matched, and they are matched by the Long id they return from
        // DownloadManagerId. An unknown id is ignored.
        val operationTransfer = operations.firstOrNull { (it is eOperationFileDownload) && it.DownloadManagerId() == _downloadManagerId }

        if(operationTransfer is eOperationFileDownload)
            operationTransfer.DownloadComplete()
    }

    // ######## UPLOAD FILE #############################
    // ##################################################

    fun OperationUploadFind(_id: Int) = operations.firstOrNull { it.id == _id }?.let { it as? eOperationFileUpload }

    /**
     * Returns the new operation's local id, or INVALID_ID if Start fails. A failed operation is
     * stopped and never tracked.
     */
    fun UploadStart(_partnerUidTRI: Int, _fileUri: Uri) : Int {
        eLog.DEBUG("eFileTransferControl", "[UploadStart]")

        val operation = eOperationFileUpload(this, ++operationIdGenerator, _partnerUidTRI, _fileUri)
        if(!operation.Start()) {
            operation.Stop()
            return Int.INVALID_ID
        }

        operations.add(operation)
        return operation.id
    }

    fun UploadStop(_id: Int) {
        eLog.DEBUG("eFileTransferControl", "[UploadStop] _id/$_id")
        // This matches by local id, unlike UploadCancelByTransferId, which matches by transfer id.
        val operation = operations.firstOrNull { it.id == _id }
        operation?.Cancel()
    }

    fun UploadCancelByTransferId(_transferId: Int, _partnerUidTRI: Int) {
        val operation = operations.firstOrNull { it.TransferId() == _transferId }

        // A tracked operation is cancelled locally. Otherwise the native side gets a cancel event
        // directly, with id INVALID_ID because there is no local operation and with the
        // user-cancel reason. Only a failed send is logged.
        if(operation != null) operation.Cancel()
        else {
            eLog.DEBUG("eFileTransferControl", "[UploadCancelByTransferId] ")
            val event = eJNIEventFileTransferUploadCancel()
            event.id = Int.INVALID_ID
            event.transferId = _transferId
            event.partnerUidTRI = _partnerUidTRI
            event.reason = eFileUploadCancelReason.USER_CANCEL.ToValue()

            if(!eCore.EventSend(event)) eLog.ERROR("eFileTransferControl", "[UploadCancelByTransferId] failed")
        }
    }

    fun UploadRestart(_transferId: Int) {
        eLog.DEBUG("eFileTransferControl", "[UploadRestart] _transferId/$_transferId")

        val operationTransfer = operations.firstOrNull{ it.TransferId() == _transferId }

        operationTransfer?.let {
            eLog.DEBUG("eFileTransferControl", "[UploadRestart] operation found")
            (it as? eOperationFileUpload)?.UploadRestart()
        }
    }

    // ######## CACHE ###################################
    // ##################################################

    companion object {
        /**
         * These paths are relative to PATH_STORAGE_EXTERNAL. The five cache folders sit under
         * "cache", which CacheClear deletes as a whole, while the file_transfer folders are
         * outside it and survive.
         */
        const val FOLDER_CACHE_FILE_COPY = "cache/copy"
        const val FOLDER_CACHE_FILE_DOWNLOADING = "cache/downloading"
        const val FOLDER_CACHE_FILE_EXTRACTING = "cache/extracting"
        const val FOLDER_CACHE_FILE_EXTRACTED = "cache/extracted"
        const val FOLDER_CACHE_FILE_EXTRACTED_MEDIA = "cache/extracted_media"
        const val FOLDER_FILE_TRANSFER = "file_transfer"
        const val FOLDER_FILE_TRANSFER_DOWNLOAD = "file_transfer/download"

        @JvmStatic
        fun CacheClear() {
            // Deletes the whole cache tree, including every subfolder listed above, so the folders
            // must be recreated before use, as Init does.
            val path = eUtilsEnvironment.PATH_STORAGE_EXTERNAL + File.separator + "cache"
            eUtilsFile.RecursiveDelete(File(path))
        }

        @JvmStatic
        fun FileForExtractedFileTransfer(_id: Int, _fileName: String) : File? {
            // Builds root/cache/extracted/<id>/<fileName>. For example, id 42 and "a.txt" give
            // root/cache/extracted/42/a.txt.
            val path = String.format("%s%s%s%s%d%s%s", eUtilsEnvironment.PATH_STORAGE_EXTERNAL, File.separator, FOLDER_CACHE_FILE_EXTRACTED, File.separator, _id, File.separator, _fileName)
            val file = File(path)
            // Returns null when the file does not exist, so callers get a File only for an
            // extracted file that is present.
            return if(!file.exists()) { null } else file
        }
    }

    private fun CheckInternalFolders() {
        // mkdirs also creates missing parents, so file_transfer comes into being through
        // file_transfer/download. Its Boolean result is ignored, and exceptions are only logged.
        try {
            File(eUtilsEnvironment.PATH_STORAGE_EXTERNAL, FOLDER_CACHE_FILE_COPY).mkdirs()
            File(eUtilsEnvironment.PATH_STORAGE_EXTERNAL, FOLDER_CACHE_FILE_DOWNLOADING).mkdirs()
            File(eUtilsEnvironment.PATH_STORAGE_EXTERNAL, FOLDER_CACHE_FILE_EXTRACTING).mkdirs()
            File(eUtilsEnvironment.PATH_STORAGE_EXTERNAL, FOLDER_CACHE_FILE_EXTRACTED).mkdirs()
            File(eUtilsEnvironment.PATH_STORAGE_EXTERNAL, FOLDER_CACHE_FILE_EXTRACTED_MEDIA).mkdirs()
            File(eUtilsEnvironment.PATH_STORAGE_EXTERNAL, FOLDER_FILE_TRANSFER_DOWNLOAD).mkdirs()
        } catch (e: Exception) {
            eLog.ERROR("eFileTransferControl", "[CheckInternalFolders] ${e.localizedMessage}")
        }
    }
}
