/*
 * Shows an image message as a carousel page with its date and save and share buttons.
 * onViewCreated reads the two identifiers, wires the buttons, observes a date string and a flag
 * for image data availability, and then calls the view model's Init. When the flag is true, the
 * holder's content is replaced by an eFragmentImageDetailForHistoryItem built from the same
 * identifiers. That child receives only the identifiers and not any image data. Saving asks for
 * storage permission on older Android versions before the view model saves to the gallery, and
 * sharing goes straight to the view model.
 */
package com.im.stealthtalk.ui.fragments.chat

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.fragments.eFragmentImageDetailForHistoryItem
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.view_models.chat.eViewModelFragmentChatCarouselItemImage

class eFragmentCarouselItemImage : eFragment<Any, eViewModelFragmentChatCarouselItemImage>(null, eViewModelFragmentChatCarouselItemImage::class.java)
{
    companion object
    {
        // Stores both identifiers under literal keys that must match BUNDLE_EXTRA_UID_TRI and
        // BUNDLE_EXTRA_UID.
        fun NewInstance(_uidTRI: Int, _uid: Int): eFragmentCarouselItemImage
        {
            val fragment = eFragmentCarouselItemImage()
            fragment.arguments = bundleOf(
                "bundle_extra_uid_tri" to _uidTRI,
                "bundle_extra_uid" to _uid
            )
            return fragment
        }
    }

    // #region Constants
    private val TAG: String = "eFragmentCarouselItemImage"

    private val BUNDLE_EXTRA_UID_TRI: String = "bundle_extra_uid_tri"
    private val BUNDLE_EXTRA_UID: String = "bundle_extra_uid"
    // #endregion

    // #region Variables
    private var m_UID_TRI: Int = Int.INVALID_ID
    private var m_UID: Int = Int.INVALID_ID
    // #endregion

    // #region Views
    private var m_DateTextView: TextView? = null

    private var m_ShareImageView: ImageView? = null
    private var m_SaveImageView: ImageView? = null
    // #endregion

    // #region Callbacks
    private fun OnFileDateUpdate(_fileDate: String?)
    {
        eLog.DEBUG(TAG, "[OnFileDateUpdate] _fileDate/$_fileDate")
        // A null date keeps the text already shown.
        if (_fileDate != null)
            m_DateTextView?.text = _fileDate
    }

    private fun OnImageDataAvailable(_imageDataAvailable: Boolean)
    {
        eLog.DEBUG(TAG, "[OnImageDataAvailable] _imageDataAvailable/$_imageDataAvailable")
        // A false value is ignored, so the holder keeps its current content.
        if (_imageDataAvailable)
        {
            // The child is built from m_UID_TRI and m_UID, which onViewCreated reads before the
            // observers are registered. The transaction uses replace, so a repeated true swaps the
            // child instead of stacking another one.
            val fragment: eFragmentImageDetailForHistoryItem = eFragmentImageDetailForHistoryItem.NewInstance(m_UID_TRI, m_UID)
            childFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_chat_carousel_item_image_holder, fragment)
                .commit()
        }
    }
    // #endregion

    // #region Callbacks
    private fun OnSaveClick()
    {
        eLog.DEBUG(TAG, "[OnSaveClick]")
        // Below API level 32 (S_V2), the storage permission is checked first, and the gallery save
        // runs only if the listener reports that permission was granted. From level 32 on, the
        // save runs at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2)
            eCore.Get().PermissionManager().Check(ePermission.STORAGE, object: ePermissionCheckListener
            {
                override fun OnPermissionCheckResult(_permissions: ePermission, _authorized: Boolean)
                {
                    // When permission is denied, the click does nothing.
                    if (_authorized)
                        GetViewModel().SaveToGallery()
                }
            })
        else
            GetViewModel().SaveToGallery()
    }

    private fun OnShareClick()
    {
        eLog.DEBUG(TAG, "[OnShareClick]")
        GetViewModel().SaveToShare()
    }
    // #endregion

    // #region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val rootView = inflater.inflate(R.layout.fragment_chat_carousel_item_image, container, false)

        m_DateTextView = rootView.findViewById(R.id.fragment_chat_carousel_item_image_info_layout_date)

        m_SaveImageView = rootView.findViewById(R.id.fragment_chat_carousel_item_image_info_layout_save)
        m_ShareImageView = rootView.findViewById(R.id.fragment_chat_carousel_item_image_info_layout_share)

        return rootView
    }

    override fun onViewCreated(_rootView: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(_rootView, savedInstanceState)

        // Missing arguments or keys fall back to INVALID_ID, which is then passed to Init and to
        // the detail child.
        m_UID_TRI = arguments?.getInt(BUNDLE_EXTRA_UID_TRI, Int.INVALID_ID) ?: Int.INVALID_ID
        m_UID = arguments?.getInt(BUNDLE_EXTRA_UID, Int.INVALID_ID) ?: Int.INVALID_ID

        m_ShareImageView?.setOnClickListener{ OnShareClick() }
        m_SaveImageView?.setOnClickListener{ OnSaveClick() }

        val viewModel: eViewModelFragmentChatCarouselItemImage = GetViewModel()
        viewModel.ObserveFileDate(viewLifecycleOwner, { OnFileDateUpdate(it) })
        viewModel.ObserveImageDataAvailable(viewLifecycleOwner, { OnImageDataAvailable(it) })
        // Init is called after both observers are registered, with the identifiers read above.
        viewModel.Init(m_UID_TRI, m_UID)
    }
    // #endregion
}
