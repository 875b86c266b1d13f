/*
 * Pages through the media items of one contact in a ViewPager2, opening at a chosen item.
 * OnViewCreated checks both id extras and finishes on a bad one, then attaches the adapter,
 * subscribes to the view model's item list and calls Init. Each list update replaces the shared
 * items list that the adapter and the page callback read, and the first update jumps to the start
 * item. Page changes refresh the options menu and show a position/total subtitle.
 */
package com.im.stealthtalk.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.contact_info.eFragmentMediaManagerCarouselItem
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.IsNotValidId
import com.im.stealthtalk.ui.view_models.media_manager.carousel.eViewModelMediaManagerCarousel

internal class aMediaManagerCarousel : eActivity<eViewModelMediaManagerCarousel>(eViewModelMediaManagerCarousel::class.java)
{
    override fun OnCreateView(
        _savedInstanceState: Bundle?,
        _container: ViewGroup,
        _layoutInflater: LayoutInflater
    ): View {
        FeaturesAdd(2)
        return _layoutInflater.inflate(R.layout.activity_with_pager, _container, false)
    }


    override fun OnViewCreated(_bundle: Bundle?, _contentView : View)
    {
        super.OnViewCreated(_bundle, _contentView)

        // A missing extra becomes -1 and closes the screen before any pager or model setup.
        uidTRI = intent?.extras?.getInt("bundle_extra_uid_tri", -1) ?: -1
        if (uidTRI.IsNotValidId())
        {
            finish()
            return
        }

        startItemUid = intent?.extras?.getInt("bundle_extra_uid", -1) ?: -1
        if (startItemUid.IsNotValidId())
        {
            finish()
            return
        }

        viewPager = _contentView.findViewById(R.id.activity_with_pager_pager)
        viewPager?.registerOnPageChangeCallback(viewPagerCallback)
        // ViewPager2 keeps three pages on each side of the current one alive.
        viewPager?.offscreenPageLimit = 3

        viewPager?.let { pager->
            pager.adapter =
                eViewPagerAdapter(
                    supportFragmentManager,
                    lifecycle
                )
        }

        // The observer is attached before Init so the list produced for this UID_TRI reaches
        // OnItemsUpdate.
        GetViewModel().apply {
            ObserveItems(this@aMediaManagerCarousel) { OnItemsUpdate(it) }
            Init(this@aMediaManagerCarousel.uidTRI)
        }
    }


    private fun OnItemsUpdate(_items : List<Int>)
    {
        eLog.DEBUG("aMediaManagerCarousel", "[OnItemsUpdate] size/${_items.size}, startItenUid/$startItemUid")

        // An empty list closes the carousel, since there is no page to show.
        if (_items.isNullOrEmpty())
        {
            finish()
            return
        }

        items.clear()
        items.addAll(_items)
        viewPager?.adapter?.notifyDataSetChanged()

        //Display "start item"
        if (isFirstSetup && !_items.isNullOrEmpty())
        {
            eLog.DEBUG("aMediaManagerCarousel", "[OnItemsUpdate] go to start index/${items.indexOf(startItemUid)}")
            isFirstSetup = false
            viewPager?.setCurrentItem(items.indexOf(startItemUid))
        }
    }


    private val viewPagerCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            eLog.DEBUG("aMediaManagerCarousel", "[onPageSelected] _position/$position")

            invalidateOptionsMenu()
            // Position is zero-based, so on page 1 of [5, 9, 12] the subtitle reads 2/3.
            SetSubtitle(String.format("%d/%d", position + 1, items.size))
        }
    }


    private inner class eViewPagerAdapter(_fragmentManager: FragmentManager, _lifecycle: Lifecycle) : FragmentStateAdapter(_fragmentManager, _lifecycle) {
        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * The item uids are used as stable ids, so each uid must appear only once for a fragment
         * to map to a single page after notifyDataSetChanged.
         */
        override fun getItemId(position: Int): Long {
            return items[position].toLong()
        }

        /**
         * containsItem must agree with getItemId so FragmentStateAdapter keeps fragments whose uid
         * is still in the list and drops the rest.
         */
        override fun containsItem(itemId: Long): Boolean {
            return items.any { it.toLong() == itemId }
        }

        override fun createFragment(position: Int): eFragment<*, *> {
            return eFragmentMediaManagerCarouselItem.Instance(uidTRI, items[position])
        }
    }


    private var viewPager : ViewPager2? = null
    private var uidTRI = -1
    private var startItemUid = -1
    /**
     * isFirstSetup makes the jump to the start item happen on the first non-empty update only, so
     * later updates leave the current page alone.
     */
    private var isFirstSetup = true
    /**
     * The list is refilled in place by OnItemsUpdate and is the only source for the page count,
     * the page ids and the subtitle total.
     */
    private var items = mutableListOf<Int>()



    companion object
    {
        fun Start(_context: Context, UID_TRI : Int, UID : Int)
        {
            val intent = Intent(_context, aMediaManagerCarousel::class.java)
            intent.putExtra("bundle_extra_uid_tri", UID_TRI)
            intent.putExtra("bundle_extra_uid", UID)
            _context.startActivity(intent)
        }
    }
}
