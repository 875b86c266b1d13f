/*
 * A chat list item for a received file transfer, built on eChatItemFile and flagged as incoming
 * when it is constructed. GetViewType picks one of four integer codes from the protection flags
 * and the kind of preview the base class holds. OnIconClick maps the current fileTransferState to
 * one of three actions on the core's file transfer control: start a download, cancel it, or try to
 * open or export the file. Both methods read base-class state (previewInfo, isContentHidden,
 * fileTransferState), so the same item can return different results as a transfer moves along.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.incoming

import com.im.stealthtalk.api.controls.file_transfer.enums.eFileTransferState
import com.im.stealthtalk.api.controls.history_control.enums.eHistoryItemMigrationProtocolVersion
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile

/**
 * The leading 12 matches the code GetViewType returns for a file that is neither hidden nor
 * previewable media; every other argument is forwarded to the base in the same order.
 */
class eChatItemMsgFileIncoming constructor(
    uidTRI: Int, _state: eChatMessageState, uid: Int, sdsId: Int, text: String?, isProtected: Boolean,
    _selfDestruct: eSelfDestructPeriod, timeSent: Long, timeReceived: Long, timeRead: Long,
    partnerWasAuthorized: Boolean, _verificationType: eVerificationType, transferId: Int, _fileName: String,
    fileSize: Long, expirationDt: Long, _fileTransferState: eFileTransferState,
    _mediaProtocolVersion: eHistoryItemMigrationProtocolVersion
) : eChatItemFile(
    12,
    uidTRI, _state, uid, sdsId, text, isProtected, _selfDestruct, timeSent, timeReceived, timeRead,
    partnerWasAuthorized, _verificationType, transferId, _fileName, fileSize, expirationDt, _fileTransferState,
    _mediaProtocolVersion
) {
    init {
        // Runs after the base constructor, so base-class code that reads isIncoming sees true for
        // this item from then on.
        isIncoming = true
    }

    override fun GetViewType(): Int {
        // Hidden content only wins when the item is also protected; hidden but unprotected content
        // falls through to the media checks.
        return if (isContentHidden && isProtected) {
            6
        } else {
            // A GIF whose fileUri is still null is grouped with images and videos: IsGif true with
            // a null fileUri gives 18, and with a set fileUri gives 16.
            if ((previewInfo.IsImage() || previewInfo.IsVideo())
                || (previewInfo.IsGif() && previewInfo.fileUri == null)
            ) {
                18
            } else {
                if (previewInfo.IsGif()) 16 else 12
            }
        }
    }

    override fun OnIconClick() {
        eLog.DEBUG(
            "eChatItemMsgFileIncoming",
            "[OnIconClick] progress click listener fileTransferState/$fileTransferState, transferId/${transferId}"
        )
        // States not listed here fall into the empty else branch, so a tap in those states does
        // nothing.
        when (fileTransferState) {
            eFileTransferState.UPLOADED -> {
                // Start download
                eCore.Get().FileTransferControl().DownloadStart(
                    transferId,
                    uidTRI,
                    fileName,
                    itemUid,
                    fileSize
                )
            }
            // Active and suspended downloads are both cancelled; a suspended download is not
            // resumed from here.
            eFileTransferState.DOWNLOADING, eFileTransferState.DOWNLOADING_SUSPENDED -> {
                // Stop download
                eCore.Get().FileTransferControl().DownloadCancel(transferId)
            }
            eFileTransferState.DOWNLOADED, eFileTransferState.DOWNLOADED_AND_EXPORTED, eFileTransferState.EXTRACTED -> {
                // Open file
                TryOpenFileOrExport()
            }
            else -> {}
        }
    }

    companion object
}
