package com.im.stealthtalk.ui.view_models.media_manager

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.history.eEventHistoryMediaManagerItemAddFile
import com.im.stealthtalk.events.history.eEventHistoryMediaManagerItemRemoveFile
import com.im.stealthtalk.ui.utils.eUtilsUiThread

/**
 * File list for a contact's media manager, refreshed whole on every add or remove event.
 */
class eViewModelFragmentContactMediaManagerFile : eViewModelFragmentContactMediaManagerList() {
    //
    // companion object.
    //

    companion object


    //
    // Event Handlers.
    //

    private fun OnEventItemAdd(_event: eEventHistoryMediaManagerItemAddFile) {
        eLog.DEBUG("eViewModelFragmentContactMediaManagerFile", "[OnEventItemAdd]")
        // The event payload is unused; the list is always reloaded from the session.
        ItemsRefresh()
    }
    private fun OnEventItemRemove(_event: eEventHistoryMediaManagerItemRemoveFile) {
        eLog.DEBUG("eViewModelFragmentContactMediaManagerFile", "[OnEventItemRemove] ")
        ItemsRefresh()
    }


    //
    // eViewModelFragmentContactMediaManagerList override methods.
    //

    override fun ItemsRefresh() {
        eLog.DEBUG("eViewModelFragmentContactMediaManagerFile", "[ItemsRefresh]")
        // Runs later on the UI thread when the context can work, so the LiveData is set from the
        // main thread.
        eUtilsUiThread.PostWhenContextCanWork {
            // Cleared first, so if the session or media manager is gone the old items are dropped
            // but observers are not notified.
            items.clear()

            eCore.Get().HistoryControl().SessionFind(uidTRI)
                ?.MediaManager()
                ?.let {
                    // Secure items are kept only while stealth mode is on; non-secure items are
                    // always kept.
                    items.addAll(it.ItemsFile().filter { item ->
                        ((isStealthModeActivated && item.isSecure)
                            || !item.isSecure)
                    })

                    // Each item takes the current selection mode so a refresh keeps selection mode
                    // visible.
                    items.forEach { item ->
                        item.isSelectionMode = isSelectionMode
                    }

                    itemsLiveData.value = items
                }
        }
    }
    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            eEvent.EVENT_HISTORY_MEDIA_MANAGER_ITEM_ADD_FILE -> OnEventItemAdd(_event.Cast())
            eEvent.EVENT_HISTORY_MEDIA_MANAGER_ITEM_REMOVE_FILE -> OnEventItemRemove(_event.Cast())
            else -> super.OnEvent(_event)
        }
    }
}
