/*
 * Fills the shared item list with the bound session's media items and shows secure ones only while
 * stealth mode is on. The rebuild happens in ItemsRefresh, which is triggered by media add and
 * remove events here and by the session and stealth-mode events the base class handles. The list
 * is cleared and refilled inside a block handed to eUtilsUiThread rather than being changed
 * directly by the caller.
 */
package com.im.stealthtalk.ui.view_models.media_manager

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.history.eEventHistoryMediaManagerItemAddMedia
import com.im.stealthtalk.events.history.eEventHistoryMediaManagerItemRemoveMedia
import com.im.stealthtalk.ui.utils.eUtilsUiThread

class eViewModelFragmentContactMediaManagerMedia : eViewModelFragmentContactMediaManagerList()
{
    companion object {}

    override fun ItemsRefresh()
    {
        eLog.DEBUG(javaClass.simpleName, "[ItemsRefresh]");

        // The clear, the refill and the LiveData update all run inside this block.
        eUtilsUiThread.PostWhenContextCanWork()
        {
            // Cleared first, so if the session or its manager is missing the list stays empty and
            // itemsLiveData is not republished.
            items.clear();

            eCore.Get().HistoryControl().SessionFind(uidTRI)?.MediaManager()?.let()
            {
                // secure items are shown only while stealth mode is on
                items.addAll(it.ItemsMedia().filter(){(isStealthModeActivated && it.isSecure) || (it.isSecure == false)});
                // Refilled items take the current mode flag so they match what the screen shows.
                items.forEach{it.isSelectionMode = isSelectionMode}

                itemsLiveData.value = items;
            }
        }
    }

    /**
     * Add and remove events both rebuild the whole list instead of changing a single entry.
     */
    private fun OnEventItemAdd(_event: eEventHistoryMediaManagerItemAddMedia)
    {
        eLog.DEBUG(javaClass.simpleName, "[OnEventItemAdd]");
        ItemsRefresh();
    }

    private fun OnEventItemRemove(_event: eEventHistoryMediaManagerItemRemoveMedia)
    {
        eLog.DEBUG(javaClass.simpleName, "[OnEventItemRemove]");
        ItemsRefresh();
    }

    override fun OnEvent(_event: eEvent)
    {
        when(_event.ID())
        {
            // media item added
            eEvent.EVENT_HISTORY_MEDIA_MANAGER_ITEM_ADD_MEDIA -> OnEventItemAdd(_event.Cast());
            // media item removed
            eEvent.EVENT_HISTORY_MEDIA_MANAGER_ITEM_REMOVE_MEDIA -> OnEventItemRemove(_event.Cast());
            else -> super.OnEvent(_event);
        }
    }
}
