/*
 * Holds one entry of a session's media list: who and which message it belongs to, whether it is
 * secure, outgoing or a video, when it was sent and its size, plus selection state for the list
 * UI. The preview image path is fixed when the item is constructed.
 */
package com.im.stealthtalk.api.controls.history_control.media_manager

import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import java.io.File

open class eSessionMediaManagerItem(val uidTRI: Int, val sdsId: Int, val itemUid: Int, val isSecure: Boolean, val isOutgoing: Boolean, val dtSent: Long, val fileSize: Long, isVideo: Boolean = false) : eRecyclerItem {
    var isSelectionMode = false; set(value) {
        field = value
    }
    var isSelected = false; set(value) {
        // The flag stays true once any real change happens, so repeated toggles before a redraw
        // still request animation; writing the same value leaves it unchanged.
        isAnimationRequired = isAnimationRequired || field != value
        field = value
    }
    var isVideo = isVideo

    var isAnimationRequired = false; set(value) {
        field = value
    }

    /**
     * Every item reports view type 0, so the list uses a single layout for all of them.
     */
    override fun GetViewType(): Int { return 0 }

    companion object

    /**
     * Built once, at construction, from uidTRI and itemUid; for example uidTRI 5 and itemUid 12
     * give the cache folder followed by media_manager/5_12.jpg.
     */
    val filePreviewPath = String.format("%s%s%s%s%d_%d.jpg", eUtilsEnvironment.PATH_FOLDER_CACHE, File.separator, "media_manager", File.separator, uidTRI, itemUid)

}
