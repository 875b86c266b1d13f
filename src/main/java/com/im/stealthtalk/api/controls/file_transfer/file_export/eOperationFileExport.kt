/*
 * Runs one export of a transferred file through the native layer and records the result in the
 * chat history. Start sends the export request only after the base Start succeeds. From then on,
 * OnJNIEventHandle receives native events, and each handler drops events whose id differs from
 * this operation's id. Progress values go to the event router unchanged. A start failure shows an
 * alert and fails the operation. Completion moves the file from its extracting path to a
 * per-transfer extracted path, updates the matching history item, then reports completion.
 */
package com.im.stealthtalk.api.controls.file_transfer.file_export

import android.net.Uri
import com.im.stealthtalk.api.controls.file_transfer.eOperationFileTransfer
import com.im.stealthtalk.api.controls.file_transfer.enums.eFileTransferState
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.file_transfer.eEventFileTransferExtractComplete
import com.im.stealthtalk.events.file_transfer.eEventFileTransferExtractFailed
import com.im.stealthtalk.events.file_transfer.eEventFileTransferExtractProgressUpdate
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferExportComplete
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferExportStart
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferExportStartFiled
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferProgressUpdate
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessageWithPreview
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.eUtilsFile.ePreviewType.PT_GIF
import com.im.stealthtalk.ui.utils.eUtilsFile.ePreviewType.PT_UNSUPPORTED
import com.im.stealthtalk.ui.utils.eUtilsFilePath
import java.io.File

/**
 * partnerUidTRI and historyItemUid locate the chat item to update, and fileName names both the
 * temporary and the final file; transferId goes into the inherited property in init rather than
 * into its own field.
 */
class eOperationFileExport(
        _owner : eOperationOwner,
        id : Int,
        transferId : Int,
        private val partnerUidTRI : Int,
        private val fileName : String,
        private val historyItemUid : Int)
    : eOperationFileTransfer(_owner, id) {

    /**
     * Holds the last progress value received for this id; it is only written by progress events
     * and is never reset.
     */
    private var decryptingProgress = 0f

    init {
        // Copying the parameter into the inherited property lets the extracted-path lookup and the
        // failure event below use it.
        this.transferId = transferId
    }

    //-----------------------------------------------------------------------------------------------------------------    
    private fun HistoryItemUpdate(file : File) {
        // Either the session or the item may be missing; then, or when the item is not an
        // eChatItemFile, the history is left unchanged.
        val session = eCore.Get().HistoryControl().SessionFind(partnerUidTRI)
        val item = session?.items?.Find(historyItemUid)

        if (item is eChatItemFile) {
            // A GIF preview type is checked against the real file content; a file that is not a
            // GIF is downgraded to unsupported, so it gets no fileUri and its state is not set to
            // EXTRACTED.
            if (item.previewInfo.previewType == PT_GIF)
                if (!eUtilsFile.IsGif(Uri.fromFile(file)))
                    item.previewInfo.previewType = PT_UNSUPPORTED

            if (item.previewInfo.previewType != PT_UNSUPPORTED) {
                eLog.DEBUG("eOperationFileExport","[OnJNIEventExportComplete] internal preview available")
                item.previewInfo.fileUri = Uri.fromFile(file)
                // Only previewable items get a fileUri; eOperationFileExportOpen uses a non-null
                // fileUri to choose its internal preview over an external viewer.
                item.fileTransferState = eFileTransferState.EXTRACTED

                // GIF items also have the extracted file handed to the item, and the preview is
                // forced to refresh.
                if (item.previewInfo.previewType == PT_GIF) {
                    item.PreviewExtracted(file)
                    eCore.Get().HistoryControl().ItemPreviewForceUpdate(item as eChatItemMessageWithPreview)
                }
            }
        }
    }
    //-----------------------------------------------------------------------------------------------------------------
    private fun OnJNIEventExportComplete(_event : eJNIEventFileTransferExportComplete) {
        eLog.DEBUG("eOperationFileExport","[OnJNIEventExportComplete] _event.id/${_event.id}, id/${id}")

        // Several operations can receive the same native event, so only the one whose id matches
        // acts on it.
        if (_event.id != id) return

        // Full progress (1f) is sent before the move, so listeners see 100% even when the move
        // then fails.
        eEventRouter.Send(eEventFileTransferExtractProgressUpdate(partnerUidTRI,
                historyItemUid, 1f))

        val fileExtracting = File(eUtilsFilePath.FileTransferExtracting(fileName))
        val fileExtracted = File(eUtilsFilePath.FileTransferExtracted(transferId, fileName))

        // The mkdirs result is not checked; if the directory cannot be made, the move below
        // returns false and the operation fails.
        fileExtracted.parentFile?.mkdirs()

        // The history item is updated before the complete event and OnComplete, so listeners see
        // the item already in its EXTRACTED state.
        if (eUtilsFile.FileMove(fileExtracting, fileExtracted)) {
            HistoryItemUpdate(fileExtracted)
            eEventRouter.Send(eEventFileTransferExtractComplete(partnerUidTRI, historyItemUid))
            OnComplete()
        } else {
            eLog.ERROR("eOperationFileExport","[OnJNIEventExportComplete] fail move file")
            OnFail()
        }
    }
    //-----------------------------------------------------------------------------------------------------------------
    private fun OnJNIEventExportStartFailed(_event : eJNIEventFileTransferExportStartFiled) {
        eLog.DEBUG("eOperationFileExport","[OnJNIEventExportStartFailed] _event.id/${_event.id}, id/${id}")

        if (_event.id != id) return

        // The alert uses the file name carried by the event, while the failure event carries
        // transferId and this operation's fileName rather than the partner and item ids.
        eCore.ShowAlarm(String.format(eLocalizationControl.Get("file_transfer_error_file_export_start_failed"),
                _event.fileName))

        eEventRouter.Send(eEventFileTransferExtractFailed(transferId, fileName))
        OnFail()
    }
    //-----------------------------------------------------------------------------------------------------------------
    private fun OnJNIEventProgressUpdate(_event : eJNIEventFileTransferProgressUpdate) {
        if (id == _event.id) {
            decryptingProgress = _event.progress
            eLog.DEBUG("eOperationFileExport","[OnJNIEventProgressUpdate][$id] progress/$decryptingProgress")
            eEventRouter.Send(eEventFileTransferExtractProgressUpdate(partnerUidTRI, historyItemUid, decryptingProgress))
        }
    }
    //-----------------------------------------------------------------------------------------------------------------
    private fun OnStart() {
        // The request carries both ids so the native side can tag its replies with this id; a
        // false send is only logged, and Start still returns true.
        if (!eCore.EventSend(eJNIEventFileTransferExportStart(id, transferId, partnerUidTRI, historyItemUid, fileName)))
            eLog.ERROR("eOperationFileExport","[ExportDownloadedFile] failed")
    }
    //-----------------------------------------------------------------------------------------------------------------
    //-----------------------------------------------------------------------------------------------------------------
    override fun OnJNIEventHandle(_event : eJNIEvent) {
        // Only the three export-related event types are handled here; every other type goes to the
        // base class.
        when (_event.type) {
            eJNIEvent.TYPE_DOWNLOAD_EXPORT_COMPLETE -> OnJNIEventExportComplete(_event.Cast())
            eJNIEvent.TYPE_DOWNLOAD_EXPORT_START_FAILED -> OnJNIEventExportStartFailed(_event.Cast())
            eJNIEvent.TYPE_FILE_TRANSFER_PROGRESS_UPDATE -> OnJNIEventProgressUpdate(_event.Cast())
            else -> super.OnJNIEventHandle(_event)
        }
    }
    //-----------------------------------------------------------------------------------------------------------------
    override fun Start() : Boolean {
        if (super.Start()) {
            OnStart()
            return true
        }

        return false
    }

    companion object
}
