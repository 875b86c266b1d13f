package com.im.stealthtalk.ui.view_models.media_manager

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.history.eEventHistoryMediaManagerItemAddGif
import com.im.stealthtalk.events.history.eEventHistoryMediaManagerItemRemoveGif
import com.im.stealthtalk.ui.utils.eUtilsUiThread

/**
 * GIF list for a contact's media manager, refreshed whole on every add or remove event.
 */
class eViewModelFragmentContactMediaManagerGif : eViewModelFragmentContactMediaManagerList() {
    //
    // companion object.
    //

    companion object

    //
    // Event Handlers.
    //

    private fun OnEventItemAdd(_event: eEventHistoryMediaManagerItemAddGif) {
        ItemsRefresh()
    }
    private fun OnEventItemRemove(_event: eEventHistoryMediaManagerItemRemoveGif) {
        ItemsRefresh()
    }

    //
    // eViewModelFragmentContactMediaManagerList override methods.
    //

    override fun ItemsRefresh() {
        eLog.DEBUG("eViewModelFragmentContactMediaManagerGif", "[ItemsRefresh]")
        // Posted to the UI thread once the context can work; on a missing session the items are
        // cleared without notifying observers.
        eUtilsUiThread.PostWhenContextCanWork {
            items.clear()

            eCore.Get().HistoryControl().SessionFind(uidTRI)
                ?.MediaManager()
                ?.let {
                    // Secure GIFs show only in stealth mode; non-secure GIFs always show.
                    items.addAll(it.ItemsGif().filter { item ->
                        (isStealthModeActivated && item.isSecure) || !item.isSecure
                    })

                    items.forEach { item ->
                        item.isSelectionMode = isSelectionMode
                    }

                    itemsLiveData.value = items
                }
        }
    }
    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            eEvent.EVENT_HISTORY_MEDIA_MANAGER_ITEM_ADD_GIF ->
                OnEventItemAdd(_event.Cast())
            eEvent.EVENT_HISTORY_MEDIA_MANAGER_ITEM_REMOVE_GIF ->
                OnEventItemRemove(_event.Cast())
        }
        // Unlike the file list, the base class also receives the add and remove GIF events.
        super.OnEvent(_event)
    }
}
