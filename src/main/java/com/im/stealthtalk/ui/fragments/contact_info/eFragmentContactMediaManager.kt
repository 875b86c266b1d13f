/*
 * Shows one contact's media in three pager tabs (media, files, GIFs) and offers a toolbar toggle
 * for stealth mode. NewInstance stores the contact uid and the starting stealth flag in the
 * arguments. onViewCreated reads them back, links the ViewPager2 to the TabLayout, starts watching
 * the view model's stealth state and then calls Init. The inner adapter builds each page fragment
 * and hands it the same uid. Stealth changes travel from the view model into OnStealthModeUpdate,
 * which repaints the menu icon now or waits until onCreateOptionsMenu has found the item.
 */
package com.im.stealthtalk.ui.fragments.contact_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt
import com.im.stealthtalk.ui.view_models.media_manager.eViewModelFragmentContactMediaManager

class eFragmentContactMediaManager: eFragment<Any, eViewModelFragmentContactMediaManager>(null, eViewModelFragmentContactMediaManager::class.java)
{
    companion object
    {
        @JvmStatic
        fun NewInstance(_uidTRI: Int, _isStealthMode: Boolean): eFragmentContactMediaManager
        {
            val result = eFragmentContactMediaManager()
            result.arguments = bundleOf("bundle_extra_uid_tri" to _uidTRI, "extra_stealth_mode" to _isStealthMode)
            return result
        }
    }

    /**
     * Holds the last value observed from the view model; the menu toggle sends the inverse of this
     * value.
     */
    private var isStealthModeActivated = false
    // Set when the stealth state arrives before the options menu has been created
    private var isWaitingMenuCreate = false

    private var stealthModeButton: MenuItem? = null
    private var viewPager: ViewPager2? = null
    private var tabLayout: TabLayout? = null

    private fun MenuUpdate()
    {
        // This uses requireContext, so it must run only while the fragment is attached.
        stealthModeButton?.icon = AppCompatResources.getDrawable(requireContext(), if(isStealthModeActivated) R.drawable.ic_media_manager_stealth_mode_on else R.drawable.ic_media_manager_stealth_mode_off)
    }

    private fun OnStealthModeUpdate(_isStealthModeActivated: Boolean)
    {
        eLog.DEBUG("eFragmentContactMediaManager", "[OnStealthModeUpdate] _isStealthModeActivated/$_isStealthModeActivated")

        isStealthModeActivated = _isStealthModeActivated

        // Before onCreateOptionsMenu runs there is no item to repaint, so the value is kept in
        // isStealthModeActivated and applied once the menu exists.
        if(stealthModeButton == null)
        {
            isWaitingMenuCreate = true
        }
        else
        {
            MenuUpdate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(_menu: Menu, _inflater: MenuInflater)
    {
        super.onCreateOptionsMenu(_menu, _inflater)

        _inflater.inflate(R.menu.media_manager, _menu)
        // The item is cached so that later stealth updates can change its icon directly.
        stealthModeButton = _menu.findItem(R.id.menu_media_manager_stealth_mode)

        if(isWaitingMenuCreate)
        {
            MenuUpdate()
        }
    }

    override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, _savedInstanceState: Bundle?): View?
    {
        val view = _inflater.inflate(R.layout.fragment_contact_medeia_manager, _container, false)
        view?.run {
            // Both views are kept as fields; onViewCreated dereferences them with !!, so the
            // layout must contain both ids.
            viewPager = findViewById(R.id.fragment_contact_media_manager_view_pager)
            tabLayout = findViewById(R.id.fragment_contact_media_manager_tab_layout)
        }

        return view
    }

    override fun onOptionsItemSelected(_menuItem: MenuItem): Boolean = when(_menuItem.itemId)
    {
        R.id.menu_media_manager_stealth_mode ->
        {
            // The local flag is left as it is; the icon changes only when the view model sends the
            // new state back through ObserveStealthMode.
            GetViewModel().StealthModeUpdate(!isStealthModeActivated)
            true
        }

        else -> super.onOptionsItemSelected(_menuItem)
    }

    override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?)
    {
        super.onViewCreated(_rootView, _savedInstanceState)

        val adapter = eViewPagerAdapter(childFragmentManager, lifecycle)

        viewPager?.adapter = adapter
        // With three pages and a limit of 3, every page stays within range of the current one, so
        // all three stay alive while the user switches tabs.
        viewPager?.offscreenPageLimit = 3

        // Tab titles are looked up by position and must follow the same order as createFragment: 0
        // media, 1 files, 2 GIFs.
        TabLayoutMediator(tabLayout!!, viewPager!!) { _tab, _position ->
            _tab.text = eLocalizationControl.Get(when(_position)
            {
                0 -> "contact_info_media_manager_tab_media"
                1 -> "contact_info_media_manager_tab_files"
                2 -> "contact_info_media_manager_tab_gifs"
                else -> throw IllegalArgumentException("[eFragmentContactMediaManager] Wrong Tab position")
            })
        }.attach()

        GetViewModel().run()
        {
            // Observation is tied to viewLifecycleOwner and is set up before Init is called.
            ObserveStealthMode(viewLifecycleOwner, this@eFragmentContactMediaManager::OnStealthModeUpdate)
            // Both the getInt default and the elvis fall back to Int.INVALID_ID, so missing
            // arguments or a missing key still give a value; a missing stealth flag gives false.
            Init(arguments?.getInt("bundle_extra_uid_tri", with(eExtensionsInt) { Int.INVALID_ID }) ?: with(eExtensionsInt) { Int.INVALID_ID },
                arguments?.getBoolean("extra_stealth_mode", false) ?: false)
        }
    }

    /**
     * The adapter uses childFragmentManager and this fragment's lifecycle, so the page fragments
     * belong to this fragment.
     */
    private inner class eViewPagerAdapter(_fragmentManager: FragmentManager, _lifecycle: Lifecycle): FragmentStateAdapter(_fragmentManager, _lifecycle)
    {
        override fun createFragment(_position: Int): eFragment<*, *> = when(_position)
        {
            0 -> eFragmentContactMediaManagerListMedia()
            1 -> eFragmentContactMediaManagerListFiles()
            2 -> eFragmentContactMediaManagerListGifs()
            else -> throw IllegalArgumentException()
        }.apply {
            // Each page gets a new bundle that holds only the uid, copied from this fragment's
            // arguments; the stealth flag is not passed on.
            arguments = bundleOf("bundle_extra_uid_tri" to (this@eFragmentContactMediaManager.arguments?.getInt("bundle_extra_uid_tri", with(eExtensionsInt) { Int.INVALID_ID }) ?: with(eExtensionsInt) { Int.INVALID_ID }))
        }

        /**
         * This count must match the branches in createFragment and the tab titles, because any
         * higher position reaches the throw.
         */
        override fun getItemCount(): Int = 3
    }
}
