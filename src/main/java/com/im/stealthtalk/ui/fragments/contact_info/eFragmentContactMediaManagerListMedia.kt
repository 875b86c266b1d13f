/*
 * Shows one contact's photo and video entries as a page of the shared media-manager list fragment,
 * backed by the media view model. Unlike the file and GIF pages it has no factory in its
 * companion, so whatever creates it must supply any arguments. onCreateView keeps the recycler
 * list from the layout, and onViewCreated registers this fragment as its listener. The base
 * class's single-row, full-refresh and replace-all hooks are passed on to that list, and each does
 * nothing while the list is null.
 */
package com.im.stealthtalk.ui.fragments.contact_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.history_control.media_manager.eSessionMediaManagerItem
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.recyclerviews.eMediaManagerMediaRecyclerView
import com.im.stealthtalk.ui.view_models.media_manager.eViewModelFragmentContactMediaManagerMedia

class eFragmentContactMediaManagerListMedia
	: eFragmentContactMediaManagerList< eViewModelFragmentContactMediaManagerMedia >( eViewModelFragmentContactMediaManagerMedia::class.java ) {
	
	// 曆 Static 曆

	companion object {
	}

	// 曆 Variables 曆
	private var list : eMediaManagerMediaRecyclerView? = null

	// 曆 Overriden 曆

	override fun ItemUpdate( _position : Int ) {
		eLog.DEBUG( "eFragmentContactMediaManagerListMedia", "[ItemUpdate][$_position] " )
		// Redraws only the row at _position; the other rows are left as they are.
		list?.ItemUpdate( _position )
	}

	override fun ItemsUpdate() {
		list?.let { _list ->
			_list.UpdateAll()
	} }

	override fun ItemsUpdate( _items : List< eSessionMediaManagerItem > ) {
		// Hands the complete new item set to the list, which replaces what it held before.
		list?.let { _list ->
			_list.ItemsSet( _items )
	} }

	override fun onCreate( _savedInstanceState : Bundle? ) {
		super.onCreate( _savedInstanceState )
		// Declares that this page adds to the options menu.
		setHasOptionsMenu( true )
	}

	override fun onCreateView( _inflater : LayoutInflater, _container : ViewGroup?, _savedInstanceState : Bundle? ) : View?
		= _inflater.inflate( R.layout.fragment_contact_medeia_manager_media, _container, false ).apply {
		list = findViewById( R.id.fragment_contact_media_manager_media_list )
	}

	override fun onViewCreated( _rootView : View, _savedInstanceState : Bundle? ) {
		// Here the base class's onViewCreated runs first and the listener is attached after it,
		// which is the reverse of the file and GIF pages.
		super.onViewCreated( _rootView, _savedInstanceState )
		list?.let { _list ->
			_list.ActionListenerUpdate( this )
		}
	}

	// 曆 End 曆

 }
