/*
 * Shows the items of one chat as a swipeable carousel, one eFragmentCarouselItem per page, opened
 * on the item passed to Start. OnViewCreated reads both ids from the intent and closes the
 * activity if either is missing or not valid. It then subscribes to the view model's id, title,
 * item and offline streams before calling Init. Item lists from the view model go into the shared
 * items list, which the pager adapter reads by position and by id. OnItemsUpdated picks between
 * removal notifications, a front insertion or a full refresh.
 */
package com.im.stealthtalk.ui.activities

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.chat.eFragmentCarouselItem
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt
import com.im.stealthtalk.ui.view_models.chat.eViewModelActivityChatCarouselPreview

class aChatCarouselPreview
  : eActivity<eViewModelActivityChatCarouselPreview>(
         eViewModelActivityChatCarouselPreview::class.java)
{
  
  companion object
  {
    
    // Stores both ids under the same extra keys that OnViewCreated reads back.
    fun Start(
        _context : Context,
        _uid_tri : Int,
        _uid : Int
    )
    {
      val intent = Intent(_context,
                          aChatCarouselPreview::class.java)
      
      intent.putExtra("bundle_extra_uid_tri",
                      _uid_tri)
      
      intent.putExtra("bundle_extra_uid",
                      _uid)
      
      _context.startActivity(intent)
    }
    
  }
  
  private var viewPager : ViewPager2? = null
  
  // -1 means no value was given, and OnViewCreated then closes the activity.
  private var uidTRI = -1
  
  // Holds the uid to show first, and is reset to -1 after the first jump so later list updates
  // leave the user's page alone.
  private var startItemUid = -1
  
  // Item uids in page order; adapter positions index into this list, and each uid doubles as the
  // stable item id.
  private val items = ArrayList<Int>()
  
  private inner class eViewPagerAdapter(
      _activity : eActivity<*>)
    : FragmentStateAdapter(_activity)
  {
    
    // Must agree with getItemId so FragmentStateAdapter drops saved state for uids no longer in
    // the list.
    override fun containsItem(itemId : Long) : Boolean
    {
      return items.contains(itemId.toInt())
    }
    
    // Each page receives the uidTRI current at creation, so a later OnUidTRIUpdate only reaches
    // pages created afterwards.
    override fun createFragment(_position : Int) : Fragment
    {
      eLog.DEBUG("aChatCarouselPreview",
                 "[createFragment]" + "[${uidTRI}]" + "[${items[_position]}]" + " _position/${_position}")
      
      return eFragmentCarouselItem().apply {
        arguments = bundleOf(
            "bundle_extra_uid_tri" to uidTRI,
            "bundle_extra_uid" to items[_position])
      }
    }
    
    override fun getItemCount() : Int
    {
      return items.size
    }
    
    override fun getItemId(position : Int) : Long
    {
      return items[position].toLong()
    }
    
  }
  
  override fun OnDestroy()
  {
    viewPager?.apply {
      // Detached before super so the callback stops firing into a finishing activity.
      unregisterOnPageChangeCallback(viewPagerCallback)
    }
    
    super.OnDestroy()
  }
  
  override fun OnCreateView(
      _inState : Bundle?,
      _container : ViewGroup,
      _layoutInflater : LayoutInflater) : android.view.View?
  {
    FeaturesAdd(2)
    
    setVolumeControlStream(AudioManager.STREAM_MUSIC)
    
    return _layoutInflater.inflate(R.layout.activity_with_pager,
                                   _container,
                                   false)
    
  }
  
  override fun OnViewCreated(
      _inState : Bundle?,
      _contentView : View)
  {
    super.OnViewCreated(_inState,
                        _contentView)
    
    viewPager = _contentView.findViewById(R.id.activity_with_pager_pager)
    viewPager?.registerOnPageChangeCallback(viewPagerCallback)
    // Keeps two pages built on each side of the visible one.
    viewPager?.offscreenPageLimit = 2
    
    uidTRI = intent?.extras?.getInt("bundle_extra_uid_tri",
                                    -1) ?: -1
    if (uidTRI == -1) {
      // no chat given, close
      finish()
      return
    }
    
    // Falls back to INVALID_ID when the extra is absent, which the validity check below then
    // rejects.
    startItemUid = intent?.extras?.getInt("bundle_extra_uid",
                                          with(eExtensionsInt) { Int.INVALID_ID }) ?: -1
    
    eLog.DEBUG("aChatCarouselPreview",
               "[OnViewCreated]" + " itemUid/${startItemUid}")
    
    if (eExtensionsInt.IsNotValidId(startItemUid)) {
      // no start item given, close
      finish()
      return
    }
    
    // Observers are attached before Init runs, and a false result from Init closes the activity.
    GetViewModel().apply {
      ObserveUidTRI(this@aChatCarouselPreview,
                    this@aChatCarouselPreview::OnUidTRIUpdate)
      ObserveTitle(this@aChatCarouselPreview,
                   this@aChatCarouselPreview::OnTitleUpdate)
      
      ObserveItems(this@aChatCarouselPreview,
                   this@aChatCarouselPreview::OnItemsUpdated)
      
      ObserveOfflineWork(this@aChatCarouselPreview,
                         this@aChatCarouselPreview::OnOfflineWorkUpdated)
    }
    
    if (GetViewModel().Init(uidTRI) == false) {
      finish()
    }
  }
  
  override fun OnLocalizationUpdated()
  {
    super.OnLocalizationUpdated()
    
    SetTitle(eLocalizationControl.Get("zoom_image_actionbar_title"))
  }
  
  private val viewPagerCallback = object : ViewPager2.OnPageChangeCallback() {
    
    override fun onPageSelected(_position : Int)
    {
      super.onPageSelected(_position)
      
      eLog.DEBUG("aChatCarouselPreview",
                 "[onPageSelected] _position/${_position}")
      
      invalidateOptionsMenu()
      
      // Shows a 1-based counter, e.g. position 2 of 5 items gives "3/5".
      SetSubtitle(String.format("%d/%d",
                                _position + 1,
                                items.size))
      
      // Position 0 is where larger item lists are notified as inserted, and reaching it calls
      // LastPageSelected on the view model.
      if (_position == 0) {
        GetViewModel().LastPageSelected()
      }
    }
    
  }
  
  private fun OnItemsUpdated(
      _items : List<Int>)
  {
    // An empty list closes the preview instead of leaving an empty pager.
    if (_items.isEmpty()) {
      eLog.DEBUG("aChatCarouselPreview",
                 "[OnItemsUpdated] items is empty" + " close")
      finish()
      return
    }
    
    eLog.DEBUG("aChatCarouselPreview",
               "[OnItemsUpdated]" + " startItemUid/${startItemUid}" + ", current items/${items.joinToString(", ")}")
    
    // A shorter list is handled only as removals, keeping the current order; uids new in _items
    // are ignored here.
    if (items.size > _items.size) {
      eLog.DEBUG("aChatCarouselPreview",
                 "[OnItemsUpdated]" + " has removed items")
      
      val removed = ArrayList<Int>()
      
      for (item in items) {
        if (_items.contains(item) == false) {
          removed.add(item)
        }
      }
      
      eLog.DEBUG("aChatCarouselPreview",
                 "[OnItemsUpdated]" + " removed items ${removed.joinToString { it.toString() }}")
      
      val removedPositions = ArrayList<Int>()
      
      for (item in removed) {
        // Positions are taken before removal, e.g. items [5,7,9] with new list [5,9] gives removed
        // [7] at position 1.
        removedPositions.add(items.indexOf(item))
      }
      
      eLog.DEBUG("aChatCarouselPreview",
                 "[OnItemsUpdated]" + " removed items " + " positions/ ${removedPositions.joinToString { it.toString() }}")
      
      items.removeAll(removed)
      
      eLog.DEBUG("aChatCarouselPreview",
                 "[OnItemsUpdated]" + " items cleared ${items.joinToString { it.toString() }}")
      
      // Highest positions go first so each removal does not shift the positions still to be
      // notified.
      for (pos in removedPositions.sortedDescending()) {
        eLog.DEBUG("aChatCarouselPreview",
                   "[OnItemsUpdated]" + " remove item pos/${pos}")
        viewPager?.adapter?.notifyItemRemoved(pos)
      }
      
      eLog.DEBUG("aChatCarouselPreview",
                 "[OnItemsUpdated]" + " post removes items")
      
      return
    }
    
    // Otherwise the list is replaced whole, and the old size decides how the adapter is notified.
    val itemsBeforeUpdate = items.size
    items.clear()
    items.addAll(_items)
    eLog.DEBUG("aChatCarouselPreview",
               "[OnItemsUpdated]" + " set new items/${items.joinToString(", ")}")
    
    // The adapter is created only with the first non-empty list.
    if (viewPager?.adapter == null) {
      eLog.DEBUG("aChatCarouselPreview",
                 "[OnItemsUpdated]" + " create adapter")
      viewPager?.adapter = eViewPagerAdapter(this@aChatCarouselPreview)
    }
    
    viewPager?.apply {
      SetSubtitle(String.format("%s/%s",
                                currentItem + 1,
                                items.size))
    }
    
    // Growth is reported as that many items inserted at the front, e.g. 3 to 5 items notifies
    // positions 0 and 1; an equal size refreshes everything.
    if (itemsBeforeUpdate < items.size) {
      eLog.DEBUG("aChatCarouselPreview",
                 "[OnItemsUpdated]" + " itemsBeforeUpdate < items.size")
      viewPager?.adapter?.notifyItemRangeInserted(0,
                                                  items.size - itemsBeforeUpdate)
    }
    else {
      eLog.DEBUG("aChatCarouselPreview",
                 "[OnItemsUpdated]" + " itemsBeforeUpdate < items.size else")
      viewPager?.adapter?.notifyDataSetChanged()
    }
    
    if (startItemUid != -1) {
      // Jumps without animation to the start item once the list holding it has arrived.
      viewPager?.setCurrentItem(items.indexOf(startItemUid),
                                false)
      
      startItemUid = -1
    }
    
    invalidateOptionsMenu()
  }
  
  private fun OnOfflineWorkUpdated(
      _isOffline : Boolean)
  {
    eLog.DEBUG("aChatCarouselPreview",
               "[OnOfflineWorkUpdated]" + " _isOffline/${_isOffline}")
    
    if (_isOffline) {
      // Going offline closes the preview.
      finish()
    }
  }
  
  private fun OnTitleUpdate(
      _title : String?)
  {
    // A null title leaves the current title in place.
    _title?.apply {
      SetTitle(toString())
    }
  }
  
  private fun OnUidTRIUpdate(
      _uidTRI : Int)
  {
    uidTRI = _uidTRI
  }
  
}
