/*
 * Resolves one media-manager item of a session into a file path the carousel page can show, and
 * publishes it as an eState through LiveData. Init stores the session and item ids, looks the item
 * up and tries the extracted cache folder first, then a .bin copy under
 * eSessionMediaManager.rootPath. OnEvent sends file-extracted events to OnEventFileExtracted. On
 * success for the matching item, it repeats the lookup. On failure, it publishes an error state.
 * Events are matched against the itemUid that Init stores, so Init has to run before extraction
 * events can apply to this page.
 */
package com.im.stealthtalk.ui.view_models.media_manager.carousel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.api.controls.history_control.media_manager.eSessionMediaManager
import com.im.stealthtalk.api.controls.history_control.media_manager.eSessionMediaManagerItemFile
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.history.eEventHistoryMediaManagerFileExtracted
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt
import com.im.stealthtalk.ui.view_models.eViewModel
import java.io.File

class eViewModelFragmentMediaManagerCarouselItem : eViewModel() {
    companion object {}

    /**
     * Each state carries the path the view should load; eStateError is published with a null path.
     */
    sealed class eState() {
        abstract val filePath: String?

        data class eStateImageFile(override val filePath: String?) : eState()
        data class eStateVideoFile(override val filePath: String?) : eState()
        data class eStateSDSImage(override val filePath: String?) : eState()
        data class eStateError(override val filePath: String?) : eState()
    }

    /**
     * Both ids stay INVALID_ID until Init; every session lookup and every .bin path is built from
     * them.
     */
    private var uidTRI = with(eExtensionsInt) { Int.INVALID_ID }
    private var itemUid = with(eExtensionsInt) { Int.INVALID_ID }
    private val stateLiveData: MutableLiveData<eState> = MutableLiveData()

    /**
     * The path can be either the extracted file or the .bin fallback; only isVideo chooses between
     * video and image state.
     */
    private fun FileExported(filePath: String, isVideo: Boolean) {
        State((if(isVideo) eState.eStateVideoFile(filePath) else eState.eStateImageFile(filePath)))
    }

    private fun OnEventFileExtracted(_event: eEventHistoryMediaManagerFileExtracted) {
        eLog.DEBUG("eViewModelFragmentMediaManagerCarouselItem", "[OnEventFileExtracted] ")
        // Events for other items are ignored, so each carousel page reacts only to its own
        // extraction.
        if (_event.itemUid == itemUid) {
            if (_event.success) {
                // The item is fetched again at event time; a missing session, a missing or
                // non-file item, or a null fileName publishes nothing.
                val session = eCore.Get().HistoryControl().SessionFind(uidTRI)
                val items = session?.MediaManager()?.ItemsMedia()
                val item = items?.find { it.itemUid == itemUid }
                if (item != null && item is eSessionMediaManagerItemFile) {
                    item.let {
                        if (it.fileName != null)
                            PrepareFileTransferPreview(it.fileTransferId, it.fileName!!, item.isVideo)
                    }
                }
            }
            else {
                State(eState.eStateError(null))
            }
        }
    }

    private fun PrepareFileTransferPreview(fileTransferId: Int, fileName: String, isVideo: Boolean) {
        // For example, externalFolderPath "/ext", transfer id 42 and name "a.jpg" give
        // "/ext/cache/extracted/42/a.jpg" when the separator is "/".
        val path = String.format("%s%s%s%s%s%s%s",
            eCore.Get().Config().externalFolderPath,
            File.separator,
            "cache/extracted",
            File.separator,
            fileTransferId,
            File.separator,
            fileName
        )
        if(!File(path).exists()) {
            // Fall back to the media manager's cached .bin copy
            val sds = String.format("%s%s%d_%d.bin", eSessionMediaManager.rootPath, File.separator, uidTRI, itemUid)
            if(File(sds).exists()) {
                // The fallback still reports image or video state, not eStateSDSImage.
                FileExported(sds, isVideo)
                return
            }
            else {
                return
            }
        }
        FileExported(path, isVideo)
    }

    private fun State(state: eState) {
        eLog.DEBUG("eViewModelFragmentMediaManagerCarouselItem", "[State] _state/$state")
        // LiveData.setValue must run on the main thread, so every caller of State has to run there
        // too.
        stateLiveData.value = state
    }

    /**
     * Publishes at most one state synchronously, and none when the session, the item or every
     * candidate file is missing.
     */
    fun Init(uidTRI: Int, itemUid: Int) {
        this.uidTRI = uidTRI
        this.itemUid = itemUid

        val item = eCore.Get().HistoryControl().SessionFind(this.uidTRI)?.MediaManager()?.ItemsMedia()?.find {
            it.itemUid == this.itemUid
        }
        if(item != null) {
            when(item) {
                is eSessionMediaManagerItemFile -> {
                    if(item.fileName != null) {
                        PrepareFileTransferPreview(item.fileTransferId, item.fileName!!, item.isVideo)
                    }
                    else {
                        // A file item without fileName only tries the .bin copy and reports it as
                        // eStateSDSImage.
                        val filePath = String.format("%s%s%d_%d.bin", eSessionMediaManager.rootPath, File.separator, this.uidTRI, this.itemUid)
                        if(File(filePath).exists()) {
                            State(eState.eStateSDSImage(filePath))
                        }
                    }
                }
                else -> {
                    // Non-file items take the same .bin-only path as file items without a name.
                    val filePath = String.format("%s%s%d_%d.bin", eSessionMediaManager.rootPath, File.separator, this.uidTRI, this.itemUid)
                    if(File(filePath).exists()) {
                        State(eState.eStateSDSImage(filePath))
                    }
                }
            }
        }
    }

    fun ObserveState(_owner: LifecycleOwner, _observer: Observer<eState>) { stateLiveData.observe(_owner, _observer) }

    override fun OnEvent(_event: eEvent) {
        when(_event.ID()) {
            eEvent.EVENT_HISTORY_MEDIA_MANAGER_FILE_EXTRACTED -> OnEventFileExtracted(_event.Cast())
            else -> super.OnEvent(_event)
        }
    }
}
