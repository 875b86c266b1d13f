/*
 * Base for the media-manager list pages. It reads the contact uid, subscribes to the view model's
 * items, selection mode, counter and preview events, and leaves drawing to subclasses through
 * three abstract update hooks. A tap passes the item uid to the view model. A long press starts
 * one contextual action mode and toggles the item's selection. The selection counter sets the
 * mode's title, shows "open in chat" only for exactly one item and ends the mode at zero. However
 * the mode ends, onDestroyActionMode clears the selection and resets actionMode, so the next long
 * press can start a fresh mode.
 */
package com.im.stealthtalk.ui.fragments.contact_info

import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.history_control.media_manager.eSessionMediaManagerItem
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.aChat
import com.im.stealthtalk.ui.activities.aMediaManagerCarousel
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eItemActionListener
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt
import com.im.stealthtalk.ui.view_models.media_manager.eViewModelFragmentContactMediaManagerList

abstract class eFragmentContactMediaManagerList<eViewModelType : eViewModelFragmentContactMediaManagerList>(_viewModelClazz: Class<eViewModelType>):
    eFragment<Any, eViewModelType>(null, _viewModelClazz), eItemActionListener<eSessionMediaManagerItem>
{
    /**
     * This is non-null only between onCreateActionMode and onDestroyActionMode; OnItemLongClick
     * treats null as "start a new mode".
     */
    protected var actionMode: ActionMode? = null

    /**
     * Stays INVALID_ID until onViewCreated reads the argument; the preview and open-in-chat paths
     * depend on it.
     */
    private var uidTRI = with(eExtensionsInt) { Int.INVALID_ID }
    /**
     * One callback is reused for every action mode, so its cached menu items always belong to the
     * latest mode's menu.
     */
    private var actionModeCallback = eMediaManagerActionModeCallback()

    protected abstract fun ItemsUpdate(_items: List<eSessionMediaManagerItem>)
    protected abstract fun ItemUpdate(_position: Int)
    /**
     * Redraws every row without new data, for example when selection mode turns on or off.
     */
    protected abstract fun ItemsUpdate()

    private fun OnItemsUpdate(_mediaManagerItems: List<eSessionMediaManagerItem>)
    {
        eLog.DEBUG(this::class.java.simpleName, "[OnItemsUpdate] size/${_mediaManagerItems.size}")

        ItemsUpdate(_mediaManagerItems)
    }

    private fun OnSelectionModeUpdate()
    {
        eLog.DEBUG(this::class.java.simpleName, "[OnSelectionModeUpdate]")

        ItemsUpdate()
    }

    private fun OnCounterUpdate(_counter: Int)
    {
        // This can arrive before any mode exists; the null-safe calls in CounterUpdate then do
        // nothing.
        actionModeCallback.CounterUpdate(_counter)
    }

    override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?)
    {
        super.onViewCreated(_rootView, _savedInstanceState)

        // The uid is read before Init so that the view model receives it.
        uidTRI = arguments?.getInt("bundle_extra_uid_tri", with(eExtensionsInt) { Int.INVALID_ID }) ?: with(eExtensionsInt) { Int.INVALID_ID }

        val viewModel = GetViewModel()
        viewModel.ObserveItems(viewLifecycleOwner) { _mediaManagerItems -> OnItemsUpdate(_mediaManagerItems) }
        viewModel.ObserveSelectionMode(viewLifecycleOwner) { OnSelectionModeUpdate() }
        viewModel.ObserveCounter(viewLifecycleOwner) { _counter -> OnCounterUpdate(_counter) }
        viewModel.ObserveOpenPreview(viewLifecycleOwner) { _itemUid -> OnOpenPreview(_itemUid) }
        // Init runs last, after all four observers are registered.
        viewModel.Init(uidTRI)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onPause()
    {
        // Ending the mode here goes through onDestroyActionMode, which turns selection off in the
        // view model.
        actionMode?.finish()

        super.onPause()
    }

    override fun OnItemClick(_position: Int, _item: eSessionMediaManagerItem)
    {
        eLog.DEBUG(this::class.java.simpleName, "[OnItemClick][$_position] ")

        // The view model decides what a tap means; any preview comes back through
        // ObserveOpenPreview, and the row is redrawn at once.
        GetViewModel().OnItemClick(_item.itemUid)

        ItemUpdate(_position)
    }

    override fun OnItemLongClick(_position: Int, _item: eSessionMediaManagerItem): Boolean
    {
        eLog.DEBUG(this::class.java.simpleName, "[OnItemLongClick][$_position] ")

        if(actionMode == null)
        {
            // startActionMode leads to onCreateActionMode, which sets actionMode, so later long
            // presses only toggle selection. If the fragment is detached, no mode starts.
            activity?.startActionMode(actionModeCallback)
        }

        GetViewModel().ItemSelectionToggle(_item.itemUid)
        ItemUpdate(_position)

        // Returning true consumes the long press, so no click follows it.
        return true
    }

    protected open fun OnOpenPreview(_itemUid: Int)
    {
        // Opens the carousel for this contact at the item uid sent by the view model.
        aMediaManagerCarousel.Start(requireContext(), uidTRI, _itemUid)
    }

    inner class eMediaManagerActionModeCallback: ActionMode.Callback
    {
        private var deleteMenuItem: MenuItem? = null
        private var goToMenuItem: MenuItem? = null

        fun CounterUpdate(_counter: Int)
        {
            eLog.DEBUG(eMediaManagerActionModeCallback::class.java.simpleName, "[CounterUpdate] _counter/$_counter")

            // For example, a count of 1 shows the item with title "1", a count of 2 hides it with
            // title "2", and a count of 0 finishes the mode.
            goToMenuItem?.isVisible = (_counter == 1)
            if(_counter == 0)
            {
                actionMode?.finish()
            }
            else
            {
                actionMode?.title = _counter.toString()
            }
        }

        override fun onCreateActionMode(_mode: ActionMode, _menu: Menu): Boolean
        {
            _mode.menuInflater?.inflate(R.menu.media_manager_action_mode, _menu)

            deleteMenuItem = _menu.findItem(R.id.chat_menu_action_mode_delete)
            deleteMenuItem?.title = eLocalizationControl.Get("delete")
            goToMenuItem = _menu.findItem(R.id.menu_media_manager_open_in_chat)

            // The mode is stored on the fragment so that onPause and CounterUpdate can finish it
            // or change its title.
            actionMode = _mode
            return true
        }

        override fun onPrepareActionMode(_mode: ActionMode, _menu: Menu): Boolean = true

        override fun onActionItemClicked(_mode: ActionMode, _item: MenuItem): Boolean
        {
            when(_item.itemId)
            {
                R.id.menu_media_manager_delete ->
                {
                    GetViewModel().DeleteSelectedItems()
                }

                R.id.menu_media_manager_open_in_chat ->
                {
                    // The chat opens only if the address book has a record for uidTRI; it is
                    // started at the uid returned by the view model.
                    val itemUid = GetViewModel().GoToSelectedItem()
                    eCore.Get().AddressBookControl().Records().FindByUidTRI(this@eFragmentContactMediaManagerList.uidTRI)?.Uid()?.let { aChat.Start(this@eFragmentContactMediaManagerList.requireContext(), it, itemUid) }
                }

                else ->
                {
                    // Returning false leaves unknown items to other handlers.
                    return false
                }
            }

            return true
        }

        override fun onDestroyActionMode(_mode: ActionMode)
        {
            // Selection is cleared however the mode ends, and actionMode is reset so the next long
            // press starts a new mode.
            GetViewModel().SelectionDisable()
            actionMode = null
        }
    }
}
