/*
 * Lets the user edit their display name and profile picture, keeping the edits in a view model
 * until Save is pressed. Tapping the avatar opens a bottom sheet, and OnItemSelected sends the
 * pick to the camera, the gallery or removal. The camera writes into a temp file and the gallery
 * returns a Uri; either one becomes photoCapturedUri, which CropImageStart hands to
 * aImageViewAvatarPreview. OnImageCropped reads back cropped.png, scales it and passes the bitmap
 * to the view model. The view model's profile picture observer redraws the avatar and sets
 * isAvatarEnabled, which decides whether the remove option is offered.
 */
package com.im.stealthtalk.ui.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider

import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.aImageViewAvatarPreview
import com.im.stealthtalk.ui.dialogs.bottom_sheet.eBottomSheetAccountPhoto
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.simple.eRecyclerItemActionMenuSimple
import com.im.stealthtalk.ui.utils.eMediaFileType
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.eUtilsKeyboard
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.view_models.eViewModelFragmentAccountPersonalInfo

import java.io.File
import java.util.ArrayList

/**
 * The view model class is chosen by the caller and must extend
 * eViewModelFragmentAccountPersonalInfo. As the bottom sheet's eActionListener, this fragment gets
 * each menu pick through OnItemSelected.
 */
open class eFragmentAccountPersonalInfo<eViewModelProfileType :
        eViewModelFragmentAccountPersonalInfo>
    (_viewModelClazz : Class<eViewModelProfileType>) : eFragment<Any, eViewModelProfileType>
    (null, _viewModelClazz), eBottomSheetAccountPhoto.eActionListener
{
    // View references are null until onCreateView fills them, so every use goes through a safe
    // call.
    private var avatar              : ShapeableImageView?   = null
    private var avatarLabel         : TextView?             = null
    private var userNameLabel       : TextView?             = null
    // Subclasses can read the name field, but only this class assigns it.
    protected var userNameEdit      : EditText?             = null
        private set
    private var userNameComment     : TextView?             = null
    private var saveButton          : MaterialButton?       = null

    // This file only reads this value, in afterTextChanged. While it is null, any non-blank text
    // differs from it, so Save becomes enabled.
    protected var firstNameOriginal : String?               = null

    // Source image for the crop step. It is a file Uri after a camera capture, the picked Uri
    // after a gallery pick, or null when the gallery returned no data.
    private var photoCapturedUri    : Uri?                  = null
    // True only while the observer reports a non-null picture. PhotoActionShow reads it to decide
    // whether to offer removal.
    private var isAvatarEnabled     : Boolean               = false

    companion object
    {
        private val LOG_TAG = eFragmentAccountPersonalInfo::class.java.simpleName
    }

    // Launchers are registered as property initializers because the Activity Result API requires
    // registration before the fragment is created; registering later throws.
    private val startActivityForPhotoCapture : ActivityResultLauncher<Uri> =
        registerForActivityResult( ActivityResultContracts.TakePicture() )
        { _success: Boolean? ->
            eLog.DEBUG( LOG_TAG, "[startActivityForPhotoCapture] $_success" )
            // True means the camera app wrote the photo to the Uri given at launch, which is the
            // FileProvider form of photoCapturedUri.
            if( _success!! )
                OnPhotoCapturedFromCamera()
            else
                OnPhotoCaptureFromCameraFailed()
        }

    private val startActivityForImageCapture : ActivityResultLauncher<Intent> =
        registerForActivityResult( ActivityResultContracts.StartActivityForResult() )
        { result: ActivityResult? ->
            eLog.DEBUG( LOG_TAG, "[startActivityForImageCapture] " )
            // A cancelled or failed pick is ignored silently, and photoCapturedUri keeps whatever
            // it held before.
            if( result == null || result.resultCode != Activity.RESULT_OK )
                return@registerForActivityResult
            OnImageCapturedFromGallery( result.data )
        }

    private val startActivityForCropImage : ActivityResultLauncher<Intent> =
        registerForActivityResult( ActivityResultContracts.StartActivityForResult() )
        { result: ActivityResult? ->
            eLog.DEBUG( LOG_TAG, "[startActivityForCropImage] " )
            // Any result other than RESULT_OK is treated as a failed crop, which drops the source
            // image.
            if( result == null || result.resultCode != Activity.RESULT_OK )
                OnImageCropFailed()
            else
                OnImageCropped()
        }

    private fun CaptureFromCamera()
    {
        eLog.DEBUG( LOG_TAG, "[CaptureFromCamera]" )
        // The file name is fixed, so each capture reuses one path. Deleting first means a stale
        // earlier photo cannot be mistaken for a new one.
        val photoCapturedFile = File( eUtilsEnvironment.GetTmpImagesFolder(), "avatar_uncropped.jpg" )
        photoCapturedFile.delete()
        photoCapturedUri = Uri.fromFile( photoCapturedFile )
        if( photoCapturedUri != null )
        {
            // The authority string must match the FileProvider declared in the manifest, or
            // getUriForFile throws.
            val photoCapturedUrlFormatted = FileProvider
                .getUriForFile( requireContext(), "com.app.stealthtalk.fileprovider", photoCapturedFile )
            if( photoCapturedUrlFormatted != null )
                startActivityForPhotoCapture.launch( photoCapturedUrlFormatted )
        }
    }

    private fun CaptureFromCameraWithCheck()
    {
        eLog.DEBUG( LOG_TAG, "[CaptureFromCameraWithCheck]" )
        // If the camera permission is denied, nothing happens and no message is shown.
        eCore.Get().PermissionManager()
            .Check( ePermission.CAMERA, object : ePermissionCheckListener
            {
                override fun OnPermissionCheckResult( _permissions : ePermission, _granted : Boolean )
                {
                    if( _granted )
                        CaptureFromCamera()
                }
            } )
    }

    private fun CaptureFromGallery()
    {
        eLog.DEBUG( LOG_TAG, "[CaptureFromGallery]" )
        // CATEGORY_OPENABLE limits the picker to items that can be opened as streams. The chooser
        // title comes from localization.
        val chooserIntent = Intent.createChooser(
            Intent( Intent.ACTION_GET_CONTENT )
                .addCategory( Intent.CATEGORY_OPENABLE )
                .setType( eMediaFileType.IMAGE_ALL.GetMimeType() ),
            eLocalizationControl.Get( "settings_account_photo_from_gallery_chooser_hint" )
        )
        startActivityForImageCapture.launch( chooserIntent )
    }

    private fun CaptureFromGalleryWithCheck()
    {
        eLog.DEBUG( LOG_TAG, "[CaptureFromGalleryWithCheck]" )
        // Below API 32 (S_V2) the storage permission is checked first. From API 32 on, the picker
        // opens directly.
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2 )
            eCore.Get().PermissionManager()
                .Check( ePermission.STORAGE, object : ePermissionCheckListener
                {
                    override fun OnPermissionCheckResult( _permissions : ePermission, _granted : Boolean )
                    {
                        if( _granted )
                            CaptureFromGallery()
                    }
                } )
        else
            CaptureFromGallery()
    }

    private fun CropImageStart()
    {
        eLog.DEBUG( LOG_TAG, "[CropImageStart] photoCapturedUri/$photoCapturedUri" )
        // A gallery result without data leaves the Uri null, so no crop screen opens.
        if( photoCapturedUri != null )
            // The destination passed here is the same cropped.png that OnImageCropped reads, so
            // both must use the same folder and name.
            startActivityForCropImage.launch(
                Intent
                (
                    requireContext(),
                    aImageViewAvatarPreview::class.java
                )
                    .putExtra( "KEY_SOURCE", photoCapturedUri!! )
                    .putExtra
                    (
                        "KEY_DESTINATION",
                        eUtilsEnvironment.GetUriForFile( eUtilsEnvironment.GetTmpImagesFolder(), "cropped.png" )
                    )
            )
    }

    private fun DeleteAvatar()
    {
        eLog.DEBUG( LOG_TAG, "[DeleteAvatar]" )
        // The avatar image itself changes only when the observer fires. Save is enabled here so
        // the removal can be applied.
        GetViewModel().ProfilePictureRemove()
        SaveButtonEnabled( true )
    }

    private fun OnImageCapturedFromGallery( _data : Intent? )
    {
        eLog.DEBUG( LOG_TAG, "[OnImageCapturedFromGallery]" )
        photoCapturedUri = _data?.data
        CropImageStart()
    }

    // Clearing the Uri stops a later CropImageStart from reusing this failed source.
    private fun OnImageCropFailed()
    {
        eUtilsEnvironment.FileDelete( photoCapturedUri )
        photoCapturedUri = null
    }

    private fun OnImageCropped()
    {
        eLog.DEBUG( LOG_TAG, "[OnImageCropped]" )
        val croppedImageFileUri = eUtilsEnvironment
            .GetUriForFile( eUtilsEnvironment.GetTmpImagesFolder(), "cropped.png" )
        // Pixel size of one side; the result is a square bitmap.
        val croppedImageDimension = resources
            .getDimensionPixelSize( R.dimen.icon_contact_view_call_avatar_dimension )
        // Decoding goes through the Uri's path, so a missing or unreadable file gives null. In
        // that case the view model is not updated and Save is left as it was.
        val bitmap = BitmapFactory.decodeFile( croppedImageFileUri.path )
        if( bitmap != null )
        {
            // The image is scaled to a square without regard to aspect ratio, and filter=false
            // means no smoothing. For example, a 600×600 crop with a 96px dimension becomes 96×96.
            val bitmap = Bitmap.createScaledBitmap( bitmap, croppedImageDimension, croppedImageDimension, false )
            SaveButtonEnabled( true )
            GetViewModel().ProfilePictureUpdate( bitmap )
        }
        // The temp crop file is deleted whether or not decoding succeeded.
        eUtilsEnvironment.FileDelete( croppedImageFileUri )
    }

    private fun OnPhotoCaptureFromCameraFailed()
    {
        eLog.DEBUG( LOG_TAG, "[OnPhotoCaptureFromCameraFailed] " )
        // The failed capture file is deleted, but photoCapturedUri is not reset here.
        eUtilsEnvironment.FileDelete( photoCapturedUri )
    }

    private fun OnPhotoCapturedFromCamera()
    {
        eLog.DEBUG( LOG_TAG, "[OnPhotoCapturedFromCamera]" )
        CropImageStart()
    }

    // Observer callback: null means no picture, so the default drawable is shown and the remove
    // option is hidden.
    private fun OnProfilePictureUpdate( _profilePicture : Bitmap? )
    {
        eLog.DEBUG( LOG_TAG, "[OnProfilePictureUpdate] _profilePicture/${_profilePicture == null}" )
        if( _profilePicture == null )
        {
            isAvatarEnabled = false
            avatar?.setImageResource( R.drawable.ic_account_settings_profile_default )
        } else
        {
            isAvatarEnabled = true
            avatar?.setImageBitmap( _profilePicture )
        }
    }

    private fun PhotoActionShow()
    {
        val actions = ArrayList<eRecyclerItemActionMenuSimple>()
        actions.add(
            eRecyclerItemActionMenuSimple
            (
                R.id.bottom_sheet_settings_account_photo_create_new,
                R.drawable.ic_settings_account_bottom_sheet_action_photo,
                "settings_account_bottom_menu_item_photo_create_new"
            )
        )
        actions.add(
            eRecyclerItemActionMenuSimple
            (
                R.id.bottom_sheet_settings_account_photo_gallery,
                R.drawable.ic_settings_account_bottom_sheet_action_gallery,
                "settings_account_bottom_menu_item_photo_select_from_gallery"
            )
        )
        // The remove action is listed only while a picture is present.
        if( isAvatarEnabled )
            actions.add(
                eRecyclerItemActionMenuSimple
                (
                    R.id.bottom_sheet_settings_account_photo_remove,
                    R.drawable.ic_settings_account_bottom_sheet_action_remove,
                    "settings_account_bottom_menu_item_photo_remove"
                )
            )
        // The sheet is shown through childFragmentManager with no tag.
        eBottomSheetAccountPhoto.Instance( actions )
            .show( childFragmentManager, null )
    }

    override fun OnItemSelected( _itemId : Int )
    {
        // Ids not listed here are ignored.
        when( _itemId )
        {
            R.id.bottom_sheet_settings_account_photo_create_new -> CaptureFromCameraWithCheck()
            R.id.bottom_sheet_settings_account_photo_gallery -> CaptureFromGalleryWithCheck()
            R.id.bottom_sheet_settings_account_photo_remove -> DeleteAvatar()
        }
    }

    override fun OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated()
        // Each label is reread from localization so a language change applies without recreating
        // the view.
        avatarLabel?.text                                       = eLocalizationControl.Get( "settings_account_profile_picture_label" )
        userNameLabel?.text                                     = eLocalizationControl.Get( "settings_account_profile_user_name_label" )
        userNameComment?.text                                   = eLocalizationControl.Get( "settings_account_profile_user_name_comment" )
        saveButton?.text                                        = eLocalizationControl.Get( "save" )
    }

    // Each call replaces the Save button's click listener. When on, the listener parses the name
    // and saves it; when off, the button is dimmed and given a listener that does nothing.
    protected fun SaveButtonEnabled( _on : Boolean )
    {
        eLog.DEBUG( LOG_TAG, "[SaveButtonEnabled] _on/$_on" )
        saveButton?.apply()
        {
            isClickable = _on
            setOnClickListener(
                if( _on )
                {
                    alpha = 1.0f
                    // Splitting on single spaces leaves empty strings between repeated spaces,
                    // which the blank filter removes. For example, "A  B C" becomes [A, B, C].
                    View.OnClickListener()
                    { _v : View ->
                        val parts = userNameEdit?.text.toString().trim()
                            .split( " " )
                            .filter { it.isNotBlank() }
                        eLog.DEBUG( LOG_TAG, "[SaveButtonEnabled] parts/${parts.joinToString( transform = { it } )}" )
                        // Input that is blank after trimming does nothing.
                        if( parts.isNotEmpty() )
                        {
                            // We expect that first part of input name is first name
                            // And rest part is treated as last name if exists
                            if( parts.size == 1 )
                                // One word is taken as the first name, with null as the last name.
                                // With [A, B, C], the first name is A and the remaining parts are
                                // joined back with single spaces as "B C".
                                GetViewModel().PersonalInfoApply( parts[ 0 ], null )
                            else
                                GetViewModel().PersonalInfoApply(
                                    parts[ 0 ],
                                    parts.filterIndexed
                                    {
                                        ndx, _ ->
                                        ndx > 0
                                    }.joinToString( " " ) { it }
                                )
                            // After the save, the keyboard is hidden, Save is disabled and a saved
                            // alert is shown, all posted through eUtilsUiThread instead of running
                            // inline in the click handler.
                            eUtilsUiThread.Post()
                            {
                                eUtilsKeyboard.Hide( userNameEdit )
                                SaveButtonEnabled( false )
                                eCore.ShowAlarmTag( "settings_account_profile_saved" )
                            }
                        }
                    }
                }
                else
                {
                    // The disabled look is only this alpha plus a listener that does nothing.
                    alpha = 0.5f
                    View.OnClickListener()
                    {
                        _ : View ->
                    }
                }
            )
        }
    }

    override fun onCreateView
    (
        _inflater           : LayoutInflater,
        _container          : ViewGroup?,
        _savedInstanceState : Bundle?
    )  : View
    {
        eLog.DEBUG( LOG_TAG, "[onCreateView]" )
        val layout : View = _inflater
            .inflate( R.layout.fragment_account_personal_info, _container, false )
        avatar                  = layout.findViewById( R.id.fragment_account_personal_info_avatar )
        avatarLabel             = layout.findViewById( R.id.fragment_account_personal_info_avatar_label )
        userNameLabel           = layout.findViewById( R.id.fragment_account_personal_info_user_name_label )
        userNameEdit            = layout.findViewById( R.id.fragment_account_personal_info_user_name )
        userNameComment         = layout.findViewById( R.id.fragment_account_personal_info_user_name_comment )
        saveButton              = layout.findViewById( R.id.fragment_account_personal_info_save )
        return layout
    }

    override fun onViewCreated
    (
        _rootView               : View,
        _savedInstanceState     : Bundle?
    )
    {
        super.onViewCreated( _rootView, _savedInstanceState )
        avatar?.setOnClickListener()
        {
            PhotoActionShow()
        }
        // Save starts disabled until the name text or the picture changes.
        SaveButtonEnabled( false )
        userNameEdit?.addTextChangedListener( object : TextWatcher
        {
            override fun beforeTextChanged
            (
                _text       : CharSequence?,
                _start      : Int,
                _count      : Int,
                _after      : Int
            )
            {

            }

            override fun onTextChanged
            (
                _text       : CharSequence?,
                _start      : Int,
                _before     : Int,
                _count      : Int
            )
            {

            }

            override fun afterTextChanged( _editable : Editable? )
            {
                eLog.DEBUG( LOG_TAG, "[onViewCreated] afterTextChanged" )
                // The whole text is compared, untrimmed, with firstNameOriginal. If it is "Bo",
                // typing "Bo " enables Save, while clearing the field to blanks disables it.
                SaveButtonEnabled( !( _editable?.isBlank() == true ) && ( _editable.toString() != firstNameOriginal ) )
            }
        } )
        // Bound to viewLifecycleOwner so picture updates stop once the view is destroyed and
        // cannot touch released views.
        GetViewModel().ObserveProfilePicture( viewLifecycleOwner, :: OnProfilePictureUpdate )
    }
}
