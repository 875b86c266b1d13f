/*
 * Keeps a per-session catalogue of media, file and GIF history items and relays changes to the app
 * through events. Init registers for router events and asks the native side to start. Native
 * item-add events are then sorted into the three lists, by whether an extracted preview or
 * transfer file exists and what type it has. Native self-destruct updates and local RemoveItem
 * calls take items out again, and each change is broadcast as an add or remove event. Export
 * requests create file-export operations, which are kept until they report completion or failure
 * and receive native events while they run. Done undoes Init and stops any running exports.
 */
package com.im.stealthtalk.api.controls.history_control.media_manager

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import com.im.stealthtalk.api.controls.file_transfer.eFileTransferControl
import com.im.stealthtalk.api.controls.file_transfer.enums.eFileTransferState
import com.im.stealthtalk.api.controls.file_transfer.file_export.eOperationFileExport
import com.im.stealthtalk.api.controls.history_control.enums.eSDSType
import com.im.stealthtalk.api.eIdGenerator
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventListener
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.file_transfer.eEventFileTransferExtractComplete
import com.im.stealthtalk.events.file_transfer.eEventFileTransferExtractFailed
import com.im.stealthtalk.events.history.eEventHistoryMediaManagerFileExtracted
import com.im.stealthtalk.events.history.eEventHistoryMediaManagerItemAddFile
import com.im.stealthtalk.events.history.eEventHistoryMediaManagerItemAddGif
import com.im.stealthtalk.events.history.eEventHistoryMediaManagerItemAddMedia
import com.im.stealthtalk.events.history.eEventHistoryMediaManagerItemRemoveFile
import com.im.stealthtalk.events.history.eEventHistoryMediaManagerItemRemoveGif
import com.im.stealthtalk.events.history.eEventHistoryMediaManagerItemRemoveMedia
import com.im.stealthtalk.events.history.eEventHistoryMediaManagerStealthModeUpdate
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.eJNIEventHistoryMediaManagerItemAdd
import com.im.stealthtalk.jni.events.eJNIEventHistoryMediaManagerSDSDelete
import com.im.stealthtalk.jni.events.eJNIEventHistoryMediaManagerStart
import com.im.stealthtalk.jni.events.eJNIEventHistoryMediaManagerStop
import com.im.stealthtalk.jni.events.history.eJNIEventHistorySessionUserSDSUpdate
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile
import com.im.stealthtalk.ui.utils.eMediaFileType
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.eUtilsFile
import java.io.File

/**
 * Call Init before use and Done when finished; Done unregisters, stops the native manager and
 * stops every tracked export operation, so calling it without Init would still send a stop for
 * this session.
 */
class eSessionMediaManager(
    val uidTRI: Int,
    isStealthModeActivated: Boolean
) : eOperationOwner, eEventListener {
    companion object {
        /**
         * Shared folder for extracted previews of every session; files are told apart by the
         * session and item ids in their names.
         */
        @JvmStatic
        val rootPath: String =
            String.format(
                "%s%s%s",
                eUtilsEnvironment.PATH_FOLDER_CACHE,
                File.separator,
                FOLDER_NAME_MEDIA_EXTRACTED
            )

        const val FOLDER_NAME_MEDIA_MANAGER = "media_manager"
        const val FOLDER_NAME_MEDIA_EXTRACTED = "extracted_media"

        /**
         * For example, uidTRI 7 and itemUid 42 give rootPath, a separator and then "7_42.bin".
         */
        @JvmStatic
        fun PathForExtractedPreview(uidTRI: Int, itemUid: Int): String {
            return String.format(
                "%s%s%d_%d.bin",
                rootPath,
                File.separator,
                uidTRI,
                itemUid
            )
        }

        /**
         * Returns null when nothing has been written at that path yet, which callers treat as "no
         * preview available".
         */
        @JvmStatic
        fun FileForExtractedPreview(uidTRI: Int, itemUid: Int): File? {
            val file = File(PathForExtractedPreview(uidTRI, itemUid))
            return if (file.exists()) { file } else { null }
        }
    }

    /**
     * Readable from outside but changed only through StealthModeUpdate, so every change is also
     * broadcast.
     */
    var isStealthModeActivated: Boolean = isStealthModeActivated
        get() = field
        private set
    /**
     * The three lists are disjoint in practice: each add path puts an item into exactly one of
     * them, and removal searches them in media, file, GIF order.
     */
    private var itemsMedia: MutableList<eSessionMediaManagerItem> = mutableListOf()
    private var itemsFile: MutableList<eSessionMediaManagerItem> = mutableListOf()
    private var itemsGif: MutableList<eSessionMediaManagerItem> = mutableListOf()
    private val cache: eSessionMediaManagerCache = eSessionMediaManagerCache()
    /**
     * Holds only eOperationFileExport instances, since ExportFile is the only place that adds to
     * it; Done and OnJNIEventHandle rely on this when they cast.
     */
    private var operations: MutableList<eOperation> = mutableListOf()

    fun Done() {
        eLog.DEBUG("eSessionMediaManager", "[Done][${this.uidTRI}]")
        eEventRouter.Unregister(this)
        eCore.EventSend(eJNIEventHistoryMediaManagerStop(this.uidTRI))
        this.itemsMedia.clear()
        this.itemsFile.clear()
        this.itemsGif.clear()
        // Stopping happens before the list is cleared so no running export is left without an
        // owner.
        for (item in this.operations) {
            val operation: eOperationFileExport = item as eOperationFileExport
            operation.Stop()
        }
        this.operations.clear()
        this.cache.Done()
    }

    /**
     * Looks only in the media list, so an item placed in the file or GIF list is not exported
     * here; non-file media items are also ignored.
     */
    fun ExportFile(itemUid: Int) {
        eLog.DEBUG("eSessionMediaManager", "[ExportFile] _itemUid/$itemUid")

        val item: eSessionMediaManagerItem = this.itemsMedia.firstOrNull { it.itemUid == itemUid } ?: return

        if (item !is eSessionMediaManagerItemFile) {
            return
        }

        val message =
            eCore.Get().HistoryControl().SessionFind(this.uidTRI)?.items?.Find(itemUid)

        // A file whose transfer is already in the EXTRACTED state needs no new export, so the
        // request is dropped without any event.
        if (message != null && message is eChatItemFile) {
            if (message.fileTransferState == eFileTransferState.EXTRACTED) {
                return
            }
        }

        this.ExportFile(item)
    }

    fun Init(): Boolean {
        eLog.DEBUG("eSessionMediaManager", "[Init][${this.uidTRI}]")
        // Creates the shared preview folder first, since later previews are looked up there by
        // path.
        File(rootPath).mkdirs()

        cache.Init(this.uidTRI)
        eEventRouter.Register(this)
        // The return value reflects only whether the start request could be sent to the native
        // side; cache and router registration have already happened by then.
        return eCore.EventSend(eJNIEventHistoryMediaManagerStart(this.uidTRI))
    }

    /**
     * These accessors hand out the live lists, so callers see later adds, removals and sorting,
     * and any change they make alters this manager's state.
     */
    fun ItemsFile(): MutableList<eSessionMediaManagerItem> {
        return this.itemsFile
    }

    fun ItemsGif(): MutableList<eSessionMediaManagerItem> {
        return this.itemsGif
    }

    fun ItemsMedia(): MutableList<eSessionMediaManagerItem> {
        return this.itemsMedia
    }

    /**
     * The cache owns listeners; the completer is called with a bitmap once the cache has one for
     * this item.
     */
    fun ListenerAdd(itemUid: Int, _completer: (bitmap: Bitmap) -> Unit) {
        this.cache.ListenerAdd(itemUid, _completer)
    }

    fun ListenerRemove(
        itemUid: Int
    ) {
        this.cache.ListenerRemove(itemUid)
    }

    /**
     * Matched by history item uid among file items in the media list; completions for items of
     * other sessions or of other lists find nothing and are ignored.
     */
    private fun OnEventFileTransferExtractComplete(
        _event: eEventFileTransferExtractComplete
    ) {
        eLog.DEBUG("eSessionMediaManager",
            "[OnEventFileTransferExtractComplete] itemUid/${_event.historyItemUid}")
        val item: eSessionMediaManagerItem =
            this.itemsMedia.firstOrNull {
                it is eSessionMediaManagerItemFile && it.itemUid == _event.historyItemUid
            } ?: return
        eEventRouter.Send(eEventHistoryMediaManagerFileExtracted(item.itemUid, true))
    }

    /**
     * Failures carry only a transfer id, so the match uses fileTransferId instead of itemUid;
     * unmatched ids are ignored.
     */
    private fun OnEventFileTransferExtractFailed(_event: eEventFileTransferExtractFailed) {
        eLog.DEBUG("eSessionMediaManager",
            "[OnEventFileTransferExtractFailed] transferId/${_event.transferId}"
        )
        val item: eSessionMediaManagerItem =
            this.itemsMedia.firstOrNull {
                it is eSessionMediaManagerItemFile && it.fileTransferId == _event.transferId
            } ?: return
        eEventRouter.Send(eEventHistoryMediaManagerFileExtracted(item.itemUid, false))
    }

    /**
     * Only a destructed state for this session removes anything; every other status or session is
     * ignored.
     */
    private fun OnJNIEventSDSUpdate(_event: eJNIEventHistorySessionUserSDSUpdate) {
        if (_event.uidTRI != this.uidTRI || _event.status != eChatMessageState.SDS_STATE_DESTRUCTED.ordinal) {
            return
        }

        eLog.DEBUG("eSessionMediaManager", "[OnJNIEventSDSUpdate]")
        // The first list that held the uid decides which remove event is sent; if none held it, no
        // event is sent.
        val event: eEvent =
            if (this.itemsMedia.removeAll { it.itemUid == _event.uid }) {
                eEventHistoryMediaManagerItemRemoveMedia(this.uidTRI, _event.uid)
            } else if (this.itemsFile.removeAll { it.itemUid == _event.uid }) {
                eEventHistoryMediaManagerItemRemoveFile(this.uidTRI, _event.uid)
            } else if (this.itemsGif.removeAll { it.itemUid == _event.uid }) {
                eEventHistoryMediaManagerItemRemoveGif(this.uidTRI, _event.uid)
            } else
                return
        eEventRouter.Send(event)
    }

    /**
     * Handles native IMAGE and GIF entries alike; the actual GIF decision is made from the preview
     * file's content.
     */
    private fun ItemImageAdd(
        sdsId: Int,
        itemUid: Int,
        isSecure: Boolean,
        isOutgoing: Boolean,
        dtSent: Long,
        fileSize: Long
    ) {
        eLog.DEBUG("eSessionMediaManager", "[ItemImageAdd][${this.uidTRI}] _itemUid/$itemUid")
        // Without an extracted preview on disk the item is dropped silently and no event is sent.
        val file =
            FileForExtractedPreview(
                this.uidTRI,
                itemUid
            ) ?: return
        val item: eSessionMediaManagerItem =
            eSessionMediaManagerItem(
                this.uidTRI,
                sdsId,
                itemUid,
                isSecure,
                isOutgoing,
                dtSent,
                fileSize,
                false
            )
        val value: eEvent =
            if (eUtilsFile.IsGif(Uri.fromFile(file))) {
                itemsGif.add(item)
                // Secure items keep the list ordered by descending itemUid, e.g. uids 3, 9, 5 end
                // up as 9, 5, 3; non-secure items stay in arrival order.
                if (isSecure) {
                    if (itemsGif.size > 1) {
                        itemsGif.sortByDescending {
                            it.itemUid
                        }
                    }
                }
                eEventHistoryMediaManagerItemAddGif(this.uidTRI, itemUid)
            } else {
                itemsMedia.add(item)
                if (isSecure) {
                    if (itemsMedia.size > 1) {
                        itemsMedia.sortByDescending {
                            it.itemUid
                        }
                    }
                }
                eEventHistoryMediaManagerItemAddMedia(this.uidTRI, itemUid)
            }
        // The add event is sent before the preview is loaded into the cache, so listeners may be
        // notified before a bitmap is ready.
        eEventRouter.Send(value)
        cache.ItemPreviewLoadToCache(itemUid)
    }

    private fun ItemFileAdd(
        sdsId: Int,
        itemUid: Int,
        dtSent: Long,
        fileName: String,
        fileSize: Long,
        isSecure: Boolean,
        isOutgoing: Boolean,
        fileTransferId: Int
    ) {
        // Starts from the preview file and switches to the fully extracted transfer file only when
        // the history message says the transfer is EXTRACTED and that file is found.
        var file: File? = FileForExtractedPreview(this.uidTRI, itemUid)

        val message =
            eCore.Get().HistoryControl().SessionFind(this.uidTRI)?.items?.Find(itemUid)

        if (message != null && message is eChatItemFile) {
            if (message.fileTransferState == eFileTransferState.EXTRACTED) {
                file =
                    eFileTransferControl.FileForExtractedFileTransfer(
                        message.transferId,
                        message.fileName
                    ) ?: file
            }
        }

        val item: eSessionMediaManagerItemFile =
            eSessionMediaManagerItemFile(
                this.uidTRI,
                sdsId,
                itemUid,
                isSecure,
                isOutgoing,
                dtSent,
                fileSize,
                false,
                fileName,
                fileTransferId
            )
        val event: eEvent
        eLog.DEBUG("eSessionMediaManager",
            "[ItemFileAdd][${this.uidTRI}][$itemUid][$fileName] isFileExist/${file != null}")
        // With neither file on disk the item can't be classified, so it goes to the file list.
        if (file == null) {
            this.itemsFile.add(item)
            if (isSecure) {
                if (itemsFile.size > 1) {
                    itemsFile.sortByDescending {
                        it.itemUid
                    }
                }
            }
            event = eEventHistoryMediaManagerItemAddFile(this.uidTRI, itemUid)
        } else {
            val uri: Uri = Uri.fromFile(file)
            // Gifs are only stored, no add event is sent for them
            if (eUtilsFile.IsGif(uri)) {
                itemsGif.add(item)
                return
            }

            val mimeTypeMap: MimeTypeMap = MimeTypeMap.getSingleton()
            // The type is taken from the file name's extension, not from the file content found
            // above, so a misnamed file is classified by its name.
            val fileExtension = eUtilsFile.FileExtension(fileName)

            val mimeType: String? = mimeTypeMap.getMimeTypeFromExtension(fileExtension)
            val mediaType: eMediaFileType = eMediaFileType.GetFileTypeForMimeType(mimeType)

            // Anything that is neither a supported image nor a video is listed as a plain file.
            if (!mediaType.IsSupportedImageFileType() && !mediaType.IsVideoFileType()) {
                this.itemsFile.add(item)
                eLog.DEBUG("eSessionMediaManager",
                    "[ItemFileAdd][${this.uidTRI}][$itemUid][$fileName] put to files, fileExtension/$fileExtension, mimeType/$mimeType, mediaType/$mediaType")
                if (isSecure) {
                    if (itemsFile.size > 1) {
                        itemsFile.sortByDescending {
                            it.itemUid
                        }
                    }
                }
                event = eEventHistoryMediaManagerItemAddFile(this.uidTRI, itemUid)
            } else {
                // Video and image files go to the media list and get a cached preview like the
                // image items do.
                item.isVideo = mediaType.IsVideoFileType()
                this.itemsMedia.add(item)
                eLog.DEBUG("eSessionMediaManager",
                    "[ItemFileAdd][${this.uidTRI}][$itemUid][$fileName] put to media fileExtension/$fileExtension, mimeType/$mimeType, mediaType/$mediaType")
                cache.ItemPreviewLoadToCache(itemUid)
                if (isSecure) {
                    if (itemsMedia.size > 1) {
                        itemsMedia.sortByDescending {
                            it.itemUid
                        }
                    }
                }
                event = eEventHistoryMediaManagerItemAddMedia(this.uidTRI, itemUid)
            }
        }
        eEventRouter.Send(event)
    }

    /**
     * fileName must be non-null here, since the !! throws otherwise; ItemFileAdd always sets it
     * from the native event.
     */
    private fun ExportFile(file: eSessionMediaManagerItemFile): Boolean {
        eLog.DEBUG("eSessionMediaManager", "[ExportFile]")
        val operation: eOperationFileExport =
            eOperationFileExport(
                this,
                eIdGenerator.Generate(),
                file.fileTransferId,
                this.uidTRI,
                file.fileName!!,
                file.itemUid
            )
        // A failed start is stopped at once and never tracked, so no later callbacks or forwarded
        // events reach it.
        if (!operation.Start()) {
            operation.Stop()
            return false
        }
        this.operations.add(operation)
        return true
    }

    /**
     * Only extract complete and failed events are handled; any other router event is ignored.
     */
    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            eEvent.EVENT_FILE_TRANSFER_EXTRACT_COMPLETE -> {
                val event: eEventFileTransferExtractComplete =
                    _event.Cast<eEventFileTransferExtractComplete>()
                this.OnEventFileTransferExtractComplete(event)
            }

            eEvent.EVENT_FILE_TRANSFER_EXTRACT_FAILED -> {
                val event: eEventFileTransferExtractFailed =
                    _event.Cast<eEventFileTransferExtractFailed>()
                this.OnEventFileTransferExtractFailed(event)
            }
        }
    }

    /**
     * Item-add and SDS-update events are handled here; any other native event is passed on to
     * every running export operation to pick out its own replies.
     */
    fun OnJNIEventHandle(_event: eJNIEvent) {
        when (_event.type) {
            eJNIEvent.TYPE_HISTORY_MEDIA_MANAGER_ITEM_ADD -> {
                val event: eJNIEventHistoryMediaManagerItemAdd =
                    _event.Cast<eJNIEventHistoryMediaManagerItemAdd>()
                OnJNIEventItemAdd(event)
            }

            eJNIEvent.TYPE_HISTORY_SESSION_USER_SDS_UPDATE -> {
                val event: eJNIEventHistorySessionUserSDSUpdate =
                    _event.Cast<eJNIEventHistorySessionUserSDSUpdate>()
                this.OnJNIEventSDSUpdate(event)
            }

            else -> {
                for (item: eOperation in this.operations) {
                    val operation: eOperationFileExport = item as eOperationFileExport
                    operation.OnJNIEventHandle(_event)
                }
            }
        }
    }

    private fun OnJNIEventItemAdd(_event: eJNIEventHistoryMediaManagerItemAdd) {
        eLog.DEBUG("eSessionMediaManager", "[OnJNIEventItemAdd] uid/${_event.itemUid}, type/${_event.itemType}, fileName/${_event.fileName}")
        // Native events arrive for all sessions, so those for another session are ignored.
        if (this.uidTRI != _event.uidTRI) {
            return
        }
        val itemType: eSDSType = eSDSType.FromValue(_event.itemType)
        when (itemType) {
            eSDSType.IMAGE, eSDSType.GIF -> {
                this.ItemImageAdd(
                    sdsId = _event.sdsId,
                    itemUid = _event.itemUid,
                    isSecure = _event.isSecure,
                    isOutgoing = _event.isOutgoing,
                    dtSent = _event.dtSent,
                    fileSize = _event.fileSize
                )
            }
            eSDSType.FILE -> {
                // A FILE entry without a name can't be typed or exported, so it is dropped.
                val fileName: String = _event.fileName ?: return
                this.ItemFileAdd(
                    sdsId = _event.sdsId,
                    itemUid = _event.itemUid,
                    dtSent = _event.dtSent,
                    fileName = fileName,
                    fileSize = _event.fileSize,
                    isSecure = _event.isSecure,
                    isOutgoing = _event.isOutgoing,
                    fileTransferId = _event.fileTransferId,
                )
            }
            else -> {}
        }
    }

    /**
     * Completion and failure both just stop tracking the operation; result events are sent from
     * the extract handlers above.
     */
    override fun OnOperationComplete(_operation: eOperation) {
        eLog.DEBUG("eSessionMediaManager", "[OnOperationComplete] ${_operation.javaClass.simpleName}")
        this.operations.remove(_operation)
    }

    override fun OnOperationFail(_operation: eOperation) {
        eLog.DEBUG("eSessionMediaManager", "[OnOperationFail] ${_operation.javaClass.simpleName}")
        this.operations.remove(_operation)
    }

    /**
     * The native delete is requested first; if it can't be sent, the local lists stay unchanged
     * and no event is sent.
     */
    fun RemoveItem(itemUid: Int, sdsId: Int, isSecure: Boolean) {
        if (!eCore.EventSend(
                eJNIEventHistoryMediaManagerSDSDelete(
                    this.uidTRI,
                    sdsId,
                    itemUid,
                    isSecure,
                )
            )) {
            return
        }

        // The local lists are searched in media, file, GIF order and only the first match decides
        // the event.
        val event: eEvent = if (this.itemsMedia.removeAll { it.itemUid == itemUid }) {
            eEventHistoryMediaManagerItemRemoveMedia(this.uidTRI, itemUid)
        } else if (this.itemsFile.removeAll { it.itemUid == itemUid }) {
            eEventHistoryMediaManagerItemRemoveFile(this.uidTRI, itemUid)
        } else if (this.itemsGif.removeAll { it.itemUid == itemUid })  {
            eEventHistoryMediaManagerItemRemoveGif(this.uidTRI, itemUid)
        } else {
            return
        }

        eEventRouter.Send(event)
    }

    /**
     * The update is broadcast even when the value is unchanged.
     */
    fun StealthModeUpdate(isStealthModeActivated: Boolean) {
        this.isStealthModeActivated = isStealthModeActivated
        eEventRouter.Send(eEventHistoryMediaManagerStealthModeUpdate(this.uidTRI, isStealthModeActivated))
    }
}
