/*
 * Shows a carousel page for a file that is still being decrypted, with a progress percentage and a
 * thumbnail image. onViewCreated reads the two identifiers from the arguments, observes thumbnail
 * bytes and an integer progress value from the view model, then calls Init with the identifiers.
 * Each thumbnail emission adds an image detail child built from the raw bytes into the holder
 * view. OnLocalizationUpdated refreshes the static "decrypting" label whenever the base class
 * reports a language change.
 */
package com.im.stealthtalk.ui.fragments.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.fragments.eFragmentImageDetail
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.view_models.chat.eViewModelFragmentChatCarouselItemFileDecrypting

class eFragmentCarouselItemFileDecrypting : eFragment<Any, eViewModelFragmentChatCarouselItemFileDecrypting>(null, eViewModelFragmentChatCarouselItemFileDecrypting::class.java)
{
    companion object
    {
        // Writes the same literal keys that onViewCreated reads through the BUNDLE_EXTRA
        // constants, so the two must stay equal.
        fun NewInstance(_uidTRI: Int, _uid: Int): eFragmentCarouselItemFileDecrypting
        {
            val fragment = eFragmentCarouselItemFileDecrypting()
            fragment.arguments = bundleOf(
                "bundle_extra_uid_tri" to _uidTRI,
                "bundle_extra_uid" to _uid
            )
            return fragment
        }
    }

    // #region Constants
    private val TAG: String = "eFragmentCarouselItemFileDecrypting"

    private val BUNDLE_EXTRA_UID_TRI: String = "bundle_extra_uid_tri"
    private val BUNDLE_EXTRA_UID: String = "bundle_extra_uid"
    // #endregion

    // #region Variables
    private var m_UID_TRI: Int = Int.INVALID_ID
    private var m_UID: Int = Int.INVALID_ID
    // #endregion

    // #region Views
    private var m_DateTextView: AppCompatTextView? = null
    private var m_DecryptingProgressTextView: AppCompatTextView? = null
    // #endregion

    // #region Callbacks
    private fun OnDecryptingProgressUpdate(_progress: Int)
    {
        eLog.DEBUG(TAG, "[OnDecryptingProgressUpdate][${m_UID_TRI}][${m_UID}] _progress/$_progress")
        // The number is shown exactly as received, with no clamping. For example, 42 becomes "42
        // %" and 130 would appear as "130 %".
        m_DecryptingProgressTextView?.text = "$_progress %"
    }

    private fun OnThumbnailUpdate(_thumbnail: ByteArray)
    {
        eLog.DEBUG(TAG, "[OnThumbnailUpdate][${m_UID_TRI}][${m_UID}]")
        // The detail fragment is configured with the thumbnail bytes through Init rather than
        // through arguments.
        val fileFragment = eFragmentImageDetail()
        fileFragment.Init(_thumbnail)
        // The transaction uses add, so several thumbnail emissions stack several children in the
        // holder.
        childFragmentManager
            .beginTransaction()
            .add(R.id.fragment_chat_carousel_item_file_decrypting_holder, fileFragment)
            .commit()
    }
    // #endregion

    // #region APIs
    override fun OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated()

        // While no view exists, before onCreateView or after the view is destroyed, the label
        // update is skipped.
        view?.let {
            // The label is looked up on each call instead of being kept in a field like the other
            // text views.
            val decryptingTextView: TextView? = it.findViewById(R.id.fragment_chat_carousel_item_file_decrypting_info_layout_decrypting)
            decryptingTextView?.let { textView -> textView.text = eLocalizationControl.Get("decrypting") }
        }
    }
    // #endregion

    // #region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val rootView = inflater.inflate(R.layout.fragment_chat_carousel_item_file_decrypting, container, false)

        m_DateTextView = rootView.findViewById(R.id.fragment_chat_carousel_item_file_decrypting_info_layout_date)
        m_DecryptingProgressTextView = rootView.findViewById(R.id.fragment_chat_carousel_item_file_decrypting_info_layout_decrypting_progress)

        return rootView
    }

    override fun onViewCreated(_rootView: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(_rootView, savedInstanceState)

        // Missing arguments or keys fall back to INVALID_ID.
        m_UID_TRI = arguments?.getInt(BUNDLE_EXTRA_UID_TRI, Int.INVALID_ID) ?: Int.INVALID_ID
        m_UID = arguments?.getInt(BUNDLE_EXTRA_UID, Int.INVALID_ID) ?: Int.INVALID_ID

        val viewModel: eViewModelFragmentChatCarouselItemFileDecrypting = GetViewModel()
        viewModel.ObserveThumbnail(viewLifecycleOwner, { OnThumbnailUpdate(it) })
        viewModel.ObserveDecryptingProgress(viewLifecycleOwner, { OnDecryptingProgressUpdate(it) })
        // Init is called last, after the identifiers are read and both observers are registered.
        viewModel.Init(m_UID_TRI, m_UID)
    }
    // #endregion
}
