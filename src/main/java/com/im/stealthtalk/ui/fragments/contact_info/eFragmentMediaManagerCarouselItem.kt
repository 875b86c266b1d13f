/*
 * Shows one media item full screen inside a carousel and lets the user share it or save it to
 * Downloads. onViewCreated reads a tri id and an item id from the arguments, observes the view
 * model and then calls Init. OnStateUpdate receives the file path, marks whether the item is a
 * video, enables the options menu, and puts an image or video preview into the child holder. The
 * share and save actions work on the stored path, and saving writes the bytes either through
 * MediaStore or straight to a downloads folder, depending on the API level.
 */
package com.im.stealthtalk.ui.fragments.contact_info

import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.content.ContentValues
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.fragments.eFragmentImageDetail
import com.im.stealthtalk.ui.fragments.eFragmentPreviewVideo
import com.im.stealthtalk.ui.utils.eMediaFileType
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt
import com.im.stealthtalk.ui.view_models.media_manager.carousel.eViewModelFragmentMediaManagerCarouselItem
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class eFragmentMediaManagerCarouselItem
	: eFragment< Any?, eViewModelFragmentMediaManagerCarouselItem >( null, eViewModelFragmentMediaManagerCarouselItem::class.java ) {
	
	// 曆 Static 曆

	companion object {

		@JvmStatic
		fun Instance( _uidTri : Int, _uid : Int ) : eFragment< *, * >
			= eFragmentMediaManagerCarouselItem().apply {
				// Both keys are read back in onViewCreated; getInt returns 0 for a missing key.
				arguments = bundleOf(
					"bundle_extra_uid_tri" to _uidTri,
					"bundle_extra_uid" to _uid
				)
		}

	}

	// 曆 Variables 曆
	private var isMenuAvailable : Boolean = false
	// Set only by OnStateUpdate; the menu actions depend on it being non-null by the time the menu
	// exists.
	private var filePath : String? = null
	// Chooses between MPEG and JPEG for the saved name's extension and the MediaStore MIME type.
	private var isVideo : Boolean = false
	
	// 曆 Overrides 曆

	private fun OnStateUpdate( _state : eViewModelFragmentMediaManagerCarouselItem.eState ) {
		filePath = _state.filePath
		// With a null path, nothing else below runs: the menu stays hidden and no preview is
		// added.
		filePath?.let { _path ->
			val	file = File( _path )
			eLog.DEBUG( "eFragmentMediaManagerCarouselItem", "[OnStateUpdate] _state/${ _state.javaClass.simpleName }, uri/${ Uri.fromFile( file ) }" )
			
			isVideo = _state is eViewModelFragmentMediaManagerCarouselItem.eState.eStateVideoFile
			
			// invalidateOptionsMenu makes the activity rebuild the menu, so onCreateOptionsMenu
			// runs again and now inflates the carousel items.
			isMenuAvailable = true
			activity?.invalidateOptionsMenu()
			
			// An error state maps to null, so the holder is left unchanged, while image and
			// SDS-image states share the image-detail preview.
			when( _state ) {
				is eViewModelFragmentMediaManagerCarouselItem.eState.eStateError -> null
				is eViewModelFragmentMediaManagerCarouselItem.eState.eStateImageFile,
				is eViewModelFragmentMediaManagerCarouselItem.eState.eStateSDSImage -> eFragmentImageDetail.NewInstance( Uri.fromFile( file ) )
				is eViewModelFragmentMediaManagerCarouselItem.eState.eStateVideoFile -> eFragmentPreviewVideo.NewInstance( Uri.fromFile( file ), false )
			}?.let { _fragment ->
				childFragmentManager.beginTransaction().replace( R.id.fragment_carousel_item_holder, _fragment, null ).commit()
			}
	} }
	
	override fun onCreateView( _inflater : LayoutInflater, _container : ViewGroup?, _savedInstanceState : Bundle? ) : View? {
		setHasOptionsMenu( true )
		return _inflater.inflate( R.layout.fragment_carousel_item, _container, false )
	}
	
	override fun onCreateOptionsMenu( _menu : Menu, _inflater : MenuInflater ) {
		super.onCreateOptionsMenu( _menu, _inflater )
		// Until a state with a path arrives, the menu is left empty, so share and download cannot
		// be picked while filePath is still null.
		if( isMenuAvailable ) {
			_inflater.inflate( R.menu.media_manager_carousel_item, _menu )
		}
	}
	
	override fun onOptionsItemSelected( _item : MenuItem ) : Boolean {
		when( _item.itemId ) {
			R.id.media_manager_carousel_item_share -> FileShare()
			R.id.media_manager_carousel_item_download -> FileSaveToDownloads()
			else -> return super.onOptionsItemSelected( _item )
		}
		return true
	}
	
	private fun FileShare() {
		val		fileSource = File( filePath!! )
		// The copy gets a jpeg extension in the cache/copy folder of external storage. For
		// example, /x/abc.bin becomes <external>/cache/copy/abc.jpeg.
		val		filePathFile = String.format( "%s%s%s%s%s.%s", eUtilsEnvironment.PATH_STORAGE_EXTERNAL, File.separator, "cache/copy", File.separator, fileSource.nameWithoutExtension, "jpeg" )
		val		fileCopied = File( filePathFile )
		// The copy is shared only if copying reports success; otherwise nothing happens.
		if( eUtilsFile.CopyFile( fileSource, fileCopied, null ) ) {
			eUtilsFile.ShareFile( fileCopied )
		}
	}
	
	private fun FileSaveToDownloads() {
		// Below API S_V2 the storage permission is checked first, and the save runs only in the
		// granted callback; a denial does nothing.
		if( Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2 ) {
			eCore.Get().PermissionManager().Check( ePermission.STORAGE, object : ePermissionCheckListener {
				override fun OnPermissionCheckResult( _permissions : ePermission, _isGranted : Boolean ) {
					if( _isGranted ) {
						FileSaveToDownloadsGranted()
					}
			} } )
		}
		else {
			FileSaveToDownloadsGranted()
	} }
	
	private fun FileSaveToDownloadsGranted() {
		try {
			val src = File( filePath!! )
			var dst : String? = null
			// Only .bin sources get a target name. For any other extension dst stays null and
			// nothing is saved.
			if( eUtilsFile.FileExtension( src.name ) == "bin" ) {
				eLog.DEBUG( "eFragmentMediaManagerCarouselItem", "[FileSaveToDownloadsGranted] it is bin" )
				// strip ".bin" and save as MPEG for a video, else as JPEG
				dst = "${ src.name.substring( 0, src.name.length - 4 ) }.${ if( isVideo ) "mpeg" else "jpeg" }"
			}
			
			if( src.exists() && dst != null ) {
				eLog.DEBUG( "eFragmentMediaManagerCarouselItem", "[FileSaveToDownloadsGranted] create dst file" )
				// A null stream, for example from a failed MediaStore insert, skips the write and
				// the alert without an error.
				StreamCreateForFile( dst )?.let { _stream ->
					eLog.DEBUG( "eFragmentMediaManagerCarouselItem", "[FileSaveToDownloadsGranted] stream created" )
					// The whole file is read into memory and written in a single call.
					_stream.write( src.readBytes() )
					_stream.flush()
					_stream.close()
					
					eCore.ShowAlarm( "${ eLocalizationControl.Get( "achat_file_saved_to_downloads" ) } : $dst" )
			} }
		} catch( _e : Exception ) {
			// Any exception during lookup, open or write ends up here and is only logged.
			eLog.ERROR( "eFragmentMediaManagerCarouselItem", "[SavePdfToDownloadsGranted] error/${ _e.localizedMessage }" )
	} }
	
	private fun StreamCreateForFile( _dst : String ) : OutputStream? {
		// From API Q a Downloads row is inserted through the ContentResolver and its output stream
		// is opened. The chain gives null if the context, the resolver or the insert result is
		// missing.
		return if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
			eLog.DEBUG( "eFragmentMediaManagerCarouselItem", "[StreamCreateForFile] O" )
			context?.let { _context ->
				_context.contentResolver?.let { _contentResolver ->
					val	type = if( isVideo ) eMediaFileType.MPEG else eMediaFileType.JPEG
					var	stream : OutputStream? = null
					
					val	contentValues = ContentValues().apply {
						put( MediaStore.MediaColumns.DISPLAY_NAME, _dst )
						put( MediaStore.MediaColumns.MIME_TYPE, type.GetMimeType() )
					}
					val uri = _contentResolver.insert( MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues )
					eLog.DEBUG( "eFragmentMediaManagerCarouselItem", "[StreamCreateForFile] uri/$uri" )
					uri?.let { _uri ->
						stream = _contentResolver.openOutputStream( _uri )
					}
					
					stream
			} }
		}
		else {
			// Before Q the file is written straight into the configured downloads path; a failure
			// to open throws into the caller's catch.
			FileOutputStream( File( eCore.Get().Config().downloadsSystemPath, _dst ) )
	} }
	
	override fun onViewCreated( _rootView : View, _savedInstanceState : Bundle? ) {
		super.onViewCreated( _rootView, _savedInstanceState )
		
		arguments?.let { _args ->
			val	uidTri = _args.getInt( "bundle_extra_uid_tri" )
			val	uid = _args.getInt( "bundle_extra_uid" )
			
			// If either id fails IsValidId, the fragment never observes or initialises, so the
			// holder stays empty and the menu hidden.
			if( eExtensionsInt.IsValidId( uidTri ) && eExtensionsInt.IsValidId( uid ) ) {
				// Observing starts before Init, so the fragment is already subscribed when the
				// view model is given its ids.
				GetViewModel().ObserveState( this ) { _state ->
					OnStateUpdate( _state )
				}
				GetViewModel().Init( uidTri, uid )
		} }
	}

	// 曆 End 曆

 }
