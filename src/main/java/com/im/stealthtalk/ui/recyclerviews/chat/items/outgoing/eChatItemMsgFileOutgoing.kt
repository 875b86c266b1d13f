/*
 * A chat list item for a file this user sends, built on eChatItemFile and flagged as outgoing when
 * it is constructed. GetViewType turns the protection flags, the preview's media kind and
 * isPreviewExtracted into one of four integer codes, logging the chosen branch. OnIconClick maps
 * the current fileTransferState to an action on the core's file transfer control: cancel an active
 * upload, restart a suspended one, or try to open or export the file in every later state.
 * Compared with the incoming item, videos and PDFs only get the media layout once their preview
 * has been extracted.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.outgoing

import com.im.stealthtalk.api.controls.file_transfer.enums.eFileTransferState
import com.im.stealthtalk.api.controls.history_control.enums.eHistoryItemMigrationProtocolVersion
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile

/**
 * The leading 11 matches the code GetViewType returns for a plain file; the remaining arguments
 * are forwarded to the base unchanged and in order.
 */
class eChatItemMsgFileOutgoing constructor(
    uidTRI: Int, _state: eChatMessageState, uid: Int, sdsId: Int, text: String?, isProtected: Boolean,
    _selfDestruct: eSelfDestructPeriod, timeSent: Long, timeReceived: Long, timeRead: Long,
    partnerWasAuthorized: Boolean, _verificationType: eVerificationType, transferId: Int, _fileName: String,
    fileSize: Long, expirationDt: Long, _fileTransferState: eFileTransferState,
    _mediaProtocolVersion: eHistoryItemMigrationProtocolVersion
) : eChatItemFile(
    11,
    uidTRI, _state, uid, sdsId, text, isProtected, _selfDestruct, timeSent, timeReceived, timeRead,
    partnerWasAuthorized, _verificationType, transferId, _fileName, fileSize, expirationDt, _fileTransferState,
    _mediaProtocolVersion
) {
    init {
        // Runs after the base constructor, so base-class code that reads isIncoming treats this
        // item as sent.
        isIncoming = false
    }

    override fun GetViewType(): Int {
        var ret: Int
        // Protection only matters while the content is hidden; a protected item that is not hidden
        // still goes through the media checks.
        if (isContentHidden && isProtected) {
            ret = 7
        } else {
            // Images qualify at once, but videos and PDFs qualify only when isPreviewExtracted is
            // true. For example, a video whose preview is not yet extracted falls through to the
            // GIF check and ends as 11.
            if (previewInfo.IsImage() || (previewInfo.IsVideo() && isPreviewExtracted) || (previewInfo.IsPdf() && isPreviewExtracted) ||
                (previewInfo.IsGif() && previewInfo.fileUri == null)
            ) {
                ret = 17
                // The debug lines record uidTRI and itemUid, so a log shows which branch each item
                // took.
                eLog.DEBUG("eChatItemMsgFileOutgoing", "[GetViewType] image uidTRI/$uidTRI, itemUid/$itemUid")
            } else {
                // This check is reached only when the GIF already has a fileUri, because a GIF
                // with a null fileUri was taken by the branch above.
                if (previewInfo.IsGif()) {
                    ret = 15
                    eLog.DEBUG("eChatItemMsgFileOutgoing", "[GetViewType] gif uidTRI/$uidTRI, itemUid/$itemUid")
                } else {
                    ret = 11
                    eLog.DEBUG("eChatItemMsgFileOutgoing", "[GetViewType] file uidTRI/$uidTRI, itemUid/$itemUid")
                }
            }
        }
        return ret
    }

    override fun OnIconClick() {
        eLog.DEBUG(
            "eChatItemMsgFileOutgoing",
            "[OnIconClick] progress click listener fileTransferState/$fileTransferState, transferId/${transferId}"
        )
        // States not listed fall into the empty else branch and ignore the tap.
        when (fileTransferState) {
            // Cancelling needs uidTRI as well as the transfer id, unlike the restart call below.
            eFileTransferState.UPLOADING -> {
                // Cancel upload
                eCore.Get().FileTransferControl().UploadCancelByTransferId(
                    transferId,
                    uidTRI
                )
            }
            eFileTransferState.UPLOADING_SUSPENDED -> {
                // Restart upload
                eCore.Get().FileTransferControl().UploadRestart(transferId)
            }
            // Every state from UPLOADED onward opens the file, since the sender already holds it
            // locally and download progress is no reason to block that.
            eFileTransferState.UPLOADED, eFileTransferState.DOWNLOADING, eFileTransferState.DOWNLOADED,
            eFileTransferState.DOWNLOADING_SUSPENDED, eFileTransferState.DOWNLOADED_AND_EXPORTED,
            eFileTransferState.EXTRACTED -> {
                // Open file
                TryOpenFileOrExport()
            }
            else -> {}
        }
    }

    companion object
}
