/*
 * Shows a picker, during an active call, for adding one more participant from three pages:
 * favorites, recent and partners, opening on recent. A ViewPager2 and a TabLayout are kept in
 * step: swiping a page selects the matching tab, and tapping a tab moves the pager. Clicking or
 * long-clicking an entry passes its uid to the view model's OnPartnerToAddSelected. SUCCESS closes
 * the screen, and FAIL_ACTION_RESTRICTED shows a blocked or restricted dialog chosen from the
 * address book record. The screen also closes when the view model reports that the call has
 * stopped.
 */
package com.im.stealthtalk.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.im.stealthtalk.R
import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.controls.call_control.enums.eCallUserAttachResult
import com.im.stealthtalk.api.controls.history_control.types.eRecentItem
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogPartnerBlocked
import com.im.stealthtalk.ui.custom_elements.alert_dialog.eAlertDialogUserActionRestricted
import com.im.stealthtalk.ui.fragments.ab.eFragmentAddressBook
import com.im.stealthtalk.ui.fragments.ab.eFragmentAddressBookAttachFavorites
import com.im.stealthtalk.ui.fragments.ab.eFragmentAddressBookAttachPartners
import com.im.stealthtalk.ui.fragments.eFragmentRecent
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eItemActionListener
import com.im.stealthtalk.ui.recyclerviews.eABRecyclerView
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecyclerItem
import com.im.stealthtalk.ui.view_models.eViewModelCallActiveAttach

class aCallActiveContactAttach: eActivity<eViewModelCallActiveAttach>(eViewModelCallActiveAttach::class.java),
    eFragmentAddressBook.eActionListener, eFragmentRecent.eActionListener
{
    // Nullable because it is assigned only in OnViewCreated; the tab listener uses a safe call, so
    // a tab selected before then does not move any pager.
    private var viewPager:ViewPager2? = null

    // Carries pager-to-tab sync. The reverse direction is the tab listener in InitTabLayout, and
    // the loop ends because selecting an already selected tab only triggers onTabReselected, which
    // does nothing here.
    private val viewPagerCallback = object : ViewPager2.OnPageChangeCallback()
    {
        override fun onPageSelected(position: Int)
        {
            super.onPageSelected(position)
            eLog.DEBUG("aCallActiveContactAttach","[onPageSelected] _position/$position")
            // The !! throws if the tab layout has fewer tabs than the pager has pages;
            // InitTabLayout adds three, matching getItemCount.
            GetTabLayout().getTabAt(position)!!.select()
        }
    }
    
    // Page order must match the tab order in InitTabLayout: 0 favorites, 1 recent, 2 partners.
    private class ePagerAdapter(_context: eActivity<*>) : FragmentStateAdapter(_context) {
        
        override fun getItemCount():Int
        {
            // Fixed page count; createFragment throws for any position outside 0..2.
            return 3
        }
        
        override fun createFragment(position:Int):Fragment
        {
            return when(position)
            {
                0    -> eFragmentAddressBookAttachFavorites()
                1    -> eFragmentRecent()
                2    -> eFragmentAddressBookAttachPartners()
                else -> throw IllegalArgumentException("Illegal position/$position")
            }
        }
    }
    
    //////////////////////////////////////////////////////////////////////////////////

    override fun IsAuthorizationRequestPossible(): Boolean = false

    override fun OnCreateView(_savedInstanceState:Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater):View
    {
        FeaturesAdd(66)
        FeaturesRemove(128)
        // Passing attachToRoot false returns the inflated view unattached, so the caller decides
        // where to place it.
        return _layoutInflater.inflate(R.layout.activity_call_active_contact_attach, _container, false)
    }

    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()
        // The title is fetched by key on every localization update, so it follows a language
        // change while the screen is open.
        SetTitle(eLocalizationControl.Get("attach_contact_actionbar_title"))
    }

    override fun OnViewCreated(_savedInstanceState:Bundle?, _contentView:View)
    {
        super.OnViewCreated(_savedInstanceState, _contentView)

        viewPager = findViewById(R.id.activity_attach_contact_pager)
        // Skips pager setup if the layout has no view with this id; tab taps then change nothing.
        if(viewPager != null)
        {
            viewPager?.adapter = ePagerAdapter(this)
            // Set before the callback is registered, so this initial move is not forwarded to the
            // tabs; the explicit select below covers that.
            viewPager?.currentItem = 1 //select recent
            viewPager?.registerOnPageChangeCallback(viewPagerCallback)
        }

        // Selects the recent tab to match the pager. The !! throws if there is no tab at index 1.
        GetTabLayout().getTabAt(1).run {
            this!!.select()
        }

        // Closes the picker once the call ends, so a participant cannot be attached to a finished
        // call.
        GetViewModel().ObserveCallStopped(this) { OnCallStopped(it) }
    }
    
    // Adds three icon-only tabs in the same order as the pager pages, then wires tab taps to the
    // pager.
    override fun InitTabLayout(_tabLayout:TabLayout) {
        super.InitTabLayout(_tabLayout)
        _tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        _tabLayout.setBackgroundResource(R.color.background_app_bar)
        _tabLayout.tabSelectedIndicator.setTint( ContextCompat.getColor(this, R.color.primary_icon) )
        _tabLayout.tabIconTint = ContextCompat.getColorStateList(this, R.color.main_tab_color_selector)
        _tabLayout.addTab(_tabLayout.newTab().setIcon(R.drawable.main_tab_favorites))
        _tabLayout.addTab(_tabLayout.newTab().setIcon(R.drawable.main_tab_recent))
        _tabLayout.addTab(_tabLayout.newTab().setIcon(R.drawable.main_tab_im))

        _tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(_tab: TabLayout.Tab) {
                // Tab position is used directly as the page index, which relies on the shared 0..2
                // ordering.
                viewPager?.currentItem = _tab.position
            }

            override fun onTabReselected(_tab: TabLayout.Tab) { }
            override fun onTabUnselected(_tab: TabLayout.Tab) { }
        })
    }
    
    //////////////////////////////////////////////////////////////////////////////////
    
    private fun OnCallStopped(_isStopped:Boolean)
    {
        // A false emission leaves the screen open.
        if(_isStopped) finish()
    }
    
    //////////////////////////////////////////////////////////////////////////////////

    override fun GetABItemActionListener() = object : eABRecyclerView.eActionListener {

        override fun OnPartnerClick(_item:eABRecyclerItem)
        {
            // The event is tracked before the attach attempt, whatever its result. It records
            // ST_CALL_ST_USR_ATCH_START when the call is secure and ST_CALL_SEC_USR_ATCH_START
            // otherwise.
            eTracker.TrackSimpleEvent(
                if(GetViewModel().IsCallSecure()) eTracker.eAction.ST_CALL_ST_USR_ATCH_START
                else eTracker.eAction.ST_CALL_SEC_USR_ATCH_START
            )
            // Result values other than SUCCESS and FAIL_ACTION_RESTRICTED fall through to the
            // empty branch, leaving the screen open without a message.
            when(GetViewModel().OnPartnerToAddSelected(_item.Uid()))
            {
                eCallUserAttachResult.SUCCESS ->
                {
                    finish()
                }

                eCallUserAttachResult.FAIL_ACTION_RESTRICTED ->
                {
                    // If no address book record has this uid, no dialog is shown.
                    eCore.Get().AddressBookControl().Records().FindByUid(_item.Uid())?.let {
                        when(it.UserMode().IsBlocked())
                        {
                            // A blocked partner gets its own dialog; any other restriction shows
                            // the generic restricted dialog.
                            true ->  eAlertDialogPartnerBlocked()
                            false -> eAlertDialogUserActionRestricted()
                        }.show(supportFragmentManager,null)
                    }
                }
                else -> {}
            }
        }

        // Same attach flow as a click but with no tracking event. It returns true only on the
        // restricted path; SUCCESS finishes and still returns false.
        override fun OnPartnerLongClick(_item:eABRecyclerItem):Boolean
        {
            when(GetViewModel().OnPartnerToAddSelected(_item.Uid()))
            {
                eCallUserAttachResult.SUCCESS ->
                {
                    finish()
                }

                eCallUserAttachResult.FAIL_ACTION_RESTRICTED ->
                {
                    eCore.Get().AddressBookControl().Records().FindByUid(_item.Uid())?.let {
                        when(it.UserMode().IsBlocked())
                        {
                            true ->  eAlertDialogPartnerBlocked()
                            false -> eAlertDialogUserActionRestricted()
                        }.show(supportFragmentManager,null)
                    }
                    return true
                }
                else -> {}
            }
            return false
        }

        // Entries that are not partners cannot be attached, so clicks on them are ignored.
        override fun OnNonPartnerClick(_item:eABRecyclerItem) { }
    }

    // The recent page gets this listener; entries are resolved through abRecordUid instead of an
    // address book item uid.
    override fun GetRecentItemActionListener() = object : eItemActionListener<eRecentItem> {

        override fun OnItemClick(position: Int, _item: eRecentItem) {
            eTracker.TrackSimpleEvent(
                if(GetViewModel().IsCallSecure()) eTracker.eAction.ST_CALL_ST_USR_ATCH_START
                else eTracker.eAction.ST_CALL_SEC_USR_ATCH_START
            )
            when(GetViewModel().OnPartnerToAddSelected(_item.abRecordUid))
            {
                eCallUserAttachResult.SUCCESS ->
                {
                    finish()
                }

                eCallUserAttachResult.FAIL_ACTION_RESTRICTED ->
                {
                    eCore.Get().AddressBookControl().Records().FindByUid(_item.abRecordUid)?.let {
                        when(it.UserMode().IsBlocked())
                        {
                            true ->  eAlertDialogPartnerBlocked()
                            false -> eAlertDialogUserActionRestricted()
                        }.show(supportFragmentManager,null)
                    }
                }
                else -> {}
            }
        }

        // Mirrors OnPartnerLongClick: no tracking, and it returns true only when the restricted
        // dialog path ran.
        override fun OnItemLongClick(position: Int, _item: eRecentItem):Boolean
        {
            when(GetViewModel().OnPartnerToAddSelected(_item.abRecordUid))
            {
                eCallUserAttachResult.SUCCESS ->
                {
                    finish()
                }

                eCallUserAttachResult.FAIL_ACTION_RESTRICTED ->
                {
                    eCore.Get().AddressBookControl().Records().FindByUid(_item.abRecordUid)?.let {
                        when(it.UserMode().IsBlocked())
                        {
                            true ->  eAlertDialogPartnerBlocked()
                            false -> eAlertDialogUserActionRestricted()
                        }.show(supportFragmentManager,null)
                    }
                    return true
                }
                else -> {}
            }
            return false
        }
    }
    
    //////////////////////////////////////////////////////////////////////////////////
    
    companion object
    {
        @JvmStatic
        fun Start(_activity:Context)
        {
            // Plain intent with no extras; the screen reads call state only through its view
            // model.
            _activity.startActivity(Intent(_activity, aCallActiveContactAttach::class.java))
        }
    }
}
