/*
 * Shows one contact's GIF entries as a page of the shared media-manager list fragment, backed by
 * the GIF view model. The flow matches the other list pages: a factory puts the id into the
 * arguments, onCreateView inflates the layout and keeps the GIF recycler list, and onViewCreated
 * registers this fragment as its action listener. Row, full-refresh and replace-all updates from
 * the base class go to that list and are logged first. All three do nothing until the list
 * reference is set.
 */
package com.im.stealthtalk.ui.fragments.contact_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.history_control.media_manager.eSessionMediaManagerItem
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.recyclerviews.eMediaManagerGifRecyclerView
import com.im.stealthtalk.ui.view_models.media_manager.eViewModelFragmentContactMediaManagerGif

class eFragmentContactMediaManagerListGifs
	: eFragmentContactMediaManagerList< eViewModelFragmentContactMediaManagerGif >( eViewModelFragmentContactMediaManagerGif::class.java ) {
	
	// 曆 Static 曆

	companion object {

		@JvmStatic
		fun NewInstance( _uid : Int ) : eFragmentContactMediaManagerListGifs {
			// Uses the same argument key as the other media-manager pages, so the id is read the
			// same way whichever page is built.
			return eFragmentContactMediaManagerListGifs().apply {
				arguments = bundleOf(
					"bundle_extra_uid_tri" to _uid
			) }
		}

	}

	// 曆 Variables 曆
	private var	list : eMediaManagerGifRecyclerView? = null

	// 曆 Overriden 曆

	override fun ItemUpdate( _position : Int ) {
		eLog.DEBUG( "eFragmentContactMediaManagerListGifs", "[ItemUpdate][$_position] " )
		list?.ItemUpdate( _position )
	}

	override fun ItemsUpdate() {
		// The log is written even when list is still null and the refresh then does nothing.
		eLog.DEBUG( "eFragmentContactMediaManagerListGifs", "[ItemsUpdate] all" )
		list?.let { _list ->
			_list.UpdateAll()
	} }

	override fun ItemsUpdate( _items : List< eSessionMediaManagerItem > ) {
		// Logs only the size, so an empty replacement shows as size/0.
		eLog.DEBUG( "eFragmentContactMediaManagerListGifs", "[ItemsUpdate] size/${ _items.size }" )
		// Replaces all rows at once rather than merging, so items missing from _items disappear
		// from the list.
		list?.let { _list ->
			_list.ItemsSet( _items )
	} }

	override fun OnOpenPreview(_itemUid: Int) {
	}

	override fun onCreate( _savedInstanceState : Bundle? ) {
		super.onCreate( _savedInstanceState )
		setHasOptionsMenu( true )
	}

	override fun onCreateView( _inflater : LayoutInflater, _container : ViewGroup?, _savedInstanceState : Bundle? ) : View?
		= _inflater.inflate( R.layout.fragment_contact_medeia_manager_gif, _container, false ).apply {
		// The cast target comes from the field's type, and a missing id leaves list null.
		list = findViewById( R.id.fragment_contact_media_manager_gif_list )
	}

	override fun onViewCreated( _rootView : View, _savedInstanceState : Bundle? ) {
		// Registration runs before super.onViewCreated, so the base class's setup sees a list that
		// already reports to this fragment.
		list?.let { _list ->
			_list.ActionListenerUpdate( this )
		}
		super.onViewCreated(_rootView, _savedInstanceState)
	}

	// 曆 End 曆

 }
