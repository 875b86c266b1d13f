/*
 * Shows the active call's participants in a list and offers an add-participant menu action. After
 * the view is created, it subscribes to the view model's participant updates and then initializes
 * the view model. Each update either refills or clears the list and invalidates the options menu,
 * so the add action's visibility is recomputed from the view model. Choosing the action opens the
 * contact-attach activity.
 */
package com.im.stealthtalk.ui.fragments.call

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.activities.aCallActiveContactAttach
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.recyclerviews.eCallActiveParticipantsRecyclerView
import com.im.stealthtalk.ui.recyclerviews.items.call.eCallActiveParticipantItem
import com.im.stealthtalk.ui.view_models.call.eViewModelFragmentCallActiveParticipantsManage

internal class eFragmentCallActiveParticipantsManage
    : eFragment<Nothing, eViewModelFragmentCallActiveParticipantsManage>(null, eViewModelFragmentCallActiveParticipantsManage::class.java)
{

    companion object
    {

        private const val TAG: String = "eFragmentCallActiveParticipantsManage"

    }

    //region private
    private var listView: eCallActiveParticipantsRecyclerView? = null

    //endregion private

    //region open
    private fun OnParticipantsUpdate(_participants: List<eCallActiveParticipantItem>?)
    {
        eLog.DEBUG(TAG, "[OnParticipantsUpdate]")
        // Invalidating the menu reruns onCreateOptionsMenu, which rereads whether another
        // participant can be added after this change.
        activity?.invalidateOptionsMenu()
        listView
            .apply {
                // A null list and an empty list both clear the view, so no stale rows remain once
                // every participant is gone.
                if (_participants.isNullOrEmpty())
                {
                    eLog.DEBUG(TAG, "[OnParticipantsUpdate] clean")
                    this?.ItemsClear()
                }
                else
                {
                    eLog.DEBUG(TAG, "[OnParticipantsUpdate] setup")
                    this?.ItemsSet(_participants)
                }
            }
    }

    override fun onCreateOptionsMenu(_menu: Menu,
                                     _inflater: MenuInflater)
    {
        _inflater.inflate(R.menu.participants, _menu)
        _menu
            .findItem(R.id.menu_call_participants)
            ?.also {
                it.setIcon(R.drawable.actionbarr_add_participant)
                it.title = eLocalizationControl.Get("add_participant")
                // Visibility is decided only when the menu is built; later changes arrive solely
                // through the invalidation in OnParticipantsUpdate.
                it.isVisible = GetViewModel().IsPossibleToAddNewParticipant()
            }
    }

    override fun onCreateView(_inflater: LayoutInflater,
                              _container: ViewGroup?,
                              _savedInstanceState: Bundle?): View?
    {
        // Without this flag the fragment's menu callbacks are not invoked, and the add action
        // never appears.
        setHasOptionsMenu(true)
        return _inflater
            .inflate(R.layout.fragment_call_active_participants_manage, _container, false)
            .apply {
                eLog.DEBUG(TAG, "[onCreateView]")
                // Stays null if the layout lacks the list id, and then every participant update
                // skips the list.
                listView =
                    this?.findViewById(R.id.fragment_call_active_participants_manage_list)
            }
    }

    override fun onOptionsItemSelected(_item: MenuItem): Boolean
    {
        return when (_item.itemId)
        {
            R.id.menu_call_participants ->
            {
                // Returning true marks the item as handled, so it is not passed on to the
                // superclass.
                aCallActiveContactAttach.Start(requireActivity())
                true
            }
            else                        -> super.onOptionsItemSelected(_item)
        }
    }

    //endregion open

    override fun onViewCreated(_rootView: View,
                               _savedInstanceState: Bundle?)
    {
        super.onViewCreated(_rootView, _savedInstanceState)
        eLog.DEBUG(TAG, "[onViewCreated]")
        // The observer is attached before Init, so any update Init triggers already has a receiver
        // tied to the view lifecycle.
        GetViewModel().ObserveParticipants(viewLifecycleOwner,
                                           { participants: List<eCallActiveParticipantItem>? -> OnParticipantsUpdate(participants) })
        GetViewModel().Init()
    }

}
