/*
 * Keeps the list of item uids shown by one session's media carousel and republishes it when
 * session or media-manager events report changes. Init stores the session id, schedules the first
 * ItemsRefresh through eUtilsUiThread and returns the base Init result. Each refresh rebuilds the
 * list from scratch.
 */
package com.im.stealthtalk.ui.view_models.media_manager.carousel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt
import com.im.stealthtalk.ui.view_models.eViewModelCall

class eViewModelMediaManagerCarousel : eViewModelCall() {
    companion object

    private var uidTRI = with(eExtensionsInt) { Int.INVALID_ID }
    private val items = arrayListOf<Int>()
    private val itemsLiveData = MutableLiveData<List<Int>>()


    private fun ItemsRefresh() {
        eLog.DEBUG("eViewModelMediaManagerCarousel", "[ItemsRefresh] ")
        items.clear()
        val manager = eCore.Get().HistoryControl().SessionFind(uidTRI)?.MediaManager()
        // Secure items are kept only while stealth mode is on, and non-secure items are always
        // kept. For example, with stealth off, a secure item 1 and a plain item 2 give [2].
        manager?.ItemsMedia()?.filter {
            (manager.isStealthModeActivated && it.isSecure) || !it.isSecure
        }?.map { it.itemUid }?.apply {
            items += this
        }
        // The same list instance is published every time; a missing session or manager publishes
        // it empty.
        itemsLiveData.value = items
    }

    fun Init(uidTRI: Int): Boolean {
        this.uidTRI = uidTRI
        eUtilsUiThread.PostWhenContextCanWork { ItemsRefresh() }
        return super.Init()
    }

    fun ObserveItems(_owner: LifecycleOwner, _observer: Observer<List<Int>>) { itemsLiveData.observe(_owner, _observer) }

    override fun OnEvent(_event: eEvent) {
        when(_event.ID()) {
            // All three events trigger the same full rebuild.
            eEvent.EVENT_HISTORY_SESSION_ITEMS_UPDATE,
            eEvent.EVENT_HISTORY_MEDIA_MANAGER_ITEM_ADD_MEDIA,
            eEvent.EVENT_HISTORY_MEDIA_MANAGER_ITEM_REMOVE_MEDIA -> ItemsRefresh()

            else -> super.OnEvent(_event)
        }
    }
}
