/*
 * Holds the selectable list of media items for one history session, chosen by uidTRI, and
 * publishes the item list, the selected count, the selection-mode flag and the uid to preview
 * through LiveData. Init must run first: it binds the session, reads its stealth mode and asks the
 * subclass's ItemsRefresh to fill items. A click either requests a preview or, in selection mode,
 * toggles an item. The counter tracks how many items are selected, and reaching zero ends
 * selection mode. Session and stealth-mode events trigger a refresh, while delete and go-to act on
 * the selected items and then reset the selection.
 */
package com.im.stealthtalk.ui.view_models.media_manager

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.history_control.media_manager.eSessionMediaManagerItem
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.history.eEventHistoryMediaManagerStealthModeUpdate
import com.im.stealthtalk.events.history.eEventHistorySessionUpdateItems
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.view_models.eViewModel

abstract class eViewModelFragmentContactMediaManagerList : eViewModel()
{
    /**
     * Backing list shared with subclasses; itemsLiveData is given this same list instance, so
     * observers receive the mutated list itself each time it is set.
     */
    protected val items: MutableList<eSessionMediaManagerItem> = mutableListOf<eSessionMediaManagerItem>();
    protected val itemsLiveData: MutableLiveData<MutableList<eSessionMediaManagerItem>> = MutableLiveData(items);
    private val counterLiveData: MutableLiveData<Int> = MutableLiveData();
    private val selectionModeLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val openPreviewLiveData: MutableLiveData<Int> = MutableLiveData()

    /**
     * Number of items marked selected; SelectionToggle keeps it in step, and delete, go-to and
     * SelectionDisable reset it to 0.
     */
    private var counter: Int = 0;
    protected var isSelectionMode: Boolean = false
        private set;
    protected var isStealthModeActivated = false
        private set;
    /**
     * Set by Init; before that, SessionFind lookups use INVALID_ID.
     */
    protected var uidTRI = Int.INVALID_ID
        private set;

    /**
     * Publishes the counter; when it drops to 0 (one selected item toggled off, 1 → 0) selection
     * mode also ends and is published, but each item's isSelectionMode flag is left unchanged.
     */
    private fun CounterUpdate()
    {
        eLog.DEBUG(javaClass.simpleName, "[CounterUpdate] counter/${counter}");

        counterLiveData.value = counter;

        if(counter == 0)
        {
            isSelectionMode = false;
            selectionModeLiveData.value = isSelectionMode;
        }
    }

    private fun OnEventHistorySessionItemsUpdate(_event: eEventHistorySessionUpdateItems)
    {
        ItemsRefresh();
    }

    private fun OnEventStealthModeUpdate(_event: eEventHistoryMediaManagerStealthModeUpdate)
    {
        // Stored before the refresh so ItemsRefresh filters with the new value.
        isStealthModeActivated = _event.isOn();
        ItemsRefresh();
    }

    private fun SelectionToggle(_itemUid: Int)
    {
        eLog.DEBUG(javaClass.simpleName, "[SelectionToggle] _itemUid/${_itemUid}");

        // An unknown uid does nothing: the counter stays the same and CounterUpdate is not called.
        items.firstOrNull{it.itemUid == _itemUid}?.let()
        {
            if(it.isSelected)
            {
                it.isSelected = false
                counter--;
            }
            else
            {
                it.isSelected = true
                counter++;
            }

            CounterUpdate();
        }
    }

    /**
     * The subclass rebuilds items from the session and republishes itemsLiveData; it is called
     * from Init and on events.
     */
    protected abstract fun ItemsRefresh();

    fun DeleteSelectedItems()
    {
        // Selected items are collected first so that items is not modified while it is being
        // iterated.
        var itemsForDelete = mutableListOf<eSessionMediaManagerItem>();

        items.forEach{if(it.isSelected) itemsForDelete.add(it)}
        itemsForDelete.forEach()
        {
            // If the session or its media manager is not found, the removal call is skipped, but
            // the local removal below still happens.
            eCore.Get().HistoryControl().SessionFind(uidTRI)?.MediaManager()?.RemoveItem(it.itemUid, it.sdsId, it.isOutgoing);
        }

        items.removeAll(itemsForDelete);
        itemsLiveData.value = items;

        counter = 0;
        CounterUpdate();
        // CounterUpdate has already cleared the flag because counter is 0.
        isSelectionMode = false;
    }

    /**
     * Loads the session history at the first selected item and returns that item's uid, or -1 with
     * nothing changed when no item is selected.
     */
    fun GoToSelectedItem(): Int
    {
        items.firstOrNull{it.isSelected}?.let()
        {
            eCore.Get().HistoryControl().SessionFind(uidTRI)?.LoadItems(it.itemUid);

            counter = 0;
            CounterUpdate();
            isSelectionMode = false;
            return it.itemUid;
        }
        return -1;
    }

    /**
     * With no session or media manager, stealth mode stays off.
     */
    fun Init(_uidTRI: Int)
    {
        uidTRI = _uidTRI;

        var isOn = false;
        eCore.Get().HistoryControl().SessionFind(uidTRI)?.MediaManager()?.let{isOn = it.isStealthModeActivated}
        isStealthModeActivated = isOn;
        ItemsRefresh();
    }

    /**
     * The first call switches on selection mode and flags every item for it, then toggles the
     * given item; for example, a toggle on item 7 with nothing selected leaves counter at 1.
     */
    fun ItemSelectionToggle(_itemUid: Int)
    {
        if(!isSelectionMode)
        {
            eLog.DEBUG(javaClass.simpleName, "[ItemSelectionToggle] enable selection mode");
            isSelectionMode = true;
            selectionModeLiveData.value = isSelectionMode;

            items.forEach{it.isSelectionMode = isSelectionMode};
        }

        SelectionToggle(_itemUid);
    }

    fun ObserveCounter(_owner: LifecycleOwner, _observer: Observer<Int>){counterLiveData.observe(_owner, _observer)}
    fun ObserveItems(_owner: LifecycleOwner, _observer: Observer<MutableList<eSessionMediaManagerItem>>){itemsLiveData.observe(_owner, _observer)}
    fun ObserveOpenPreview(_owner: LifecycleOwner, _observer: Observer<Int>){openPreviewLiveData.observe(_owner, _observer)}
    fun ObserveSelectionMode(_owner: LifecycleOwner, _observer: Observer<Boolean>){selectionModeLiveData.observe(_owner, _observer)}

    override fun OnEvent(_event: eEvent)
    {
        when(_event.ID())
        {
            // history session items updated
            eEvent.EVENT_HISTORY_SESSION_ITEMS_UPDATE -> OnEventHistorySessionItemsUpdate(_event.Cast());
            // media manager stealth mode updated
            eEvent.EVENT_HISTORY_MEDIA_MANAGER_STEALTH_MODE_UPDATE -> OnEventStealthModeUpdate(_event.Cast());
            else -> super.OnEvent(_event);
        }
    }

    /**
     * Outside selection mode a click emits the uid for preview; inside it, the click toggles the
     * item.
     */
    fun OnItemClick(_itemUid: Int)
    {
        if(isSelectionMode)
            ItemSelectionToggle(_itemUid);
        else
            openPreviewLiveData.value = _itemUid;
    }

    /**
     * Clears the mode and every item's selection, then resets the counter; CounterUpdate sees 0
     * and publishes false again.
     */
    fun SelectionDisable()
    {
        isSelectionMode = false;
        selectionModeLiveData.value = isSelectionMode;
        items.forEach()
        {
            it.isSelectionMode = isSelectionMode;
            it.isSelected = false;
        }
        counter = 0;
        CounterUpdate();
    }
}
