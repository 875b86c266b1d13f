/*
 * Shows one decrypted file as a carousel page, with its date, a preview that depends on the file
 * type, and share and save buttons. onViewCreated reads the two identifiers from the arguments,
 * wires the buttons to the view model, registers observers for a date string and a (preview type,
 * Uri) pair, and only then passes the identifiers to the view model's Init. When the pair arrives,
 * OnPreviewInfoUpdate keeps the Uri and adds a matching child fragment into the holder view. The
 * view model's output is the only path by which content reaches this fragment.
 */
package com.im.stealthtalk.ui.fragments.chat

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.fragments.eFragmentImageDetail
import com.im.stealthtalk.ui.fragments.eFragmentPreviewPDF
import com.im.stealthtalk.ui.fragments.eFragmentPreviewVideo
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.view_models.chat.eViewModelFragmentChatCarouselItemFileDecrypted

class eFragmentCarouselItemFileDecrypted : eFragment<Any, eViewModelFragmentChatCarouselItemFileDecrypted>(null, eViewModelFragmentChatCarouselItemFileDecrypted::class.java)
{
    companion object
    {
        // Stores both identifiers in the argument bundle so that onViewCreated can read them back.
        // The literal keys must stay equal to BUNDLE_EXTRA_UID_TRI and BUNDLE_EXTRA_UID, or both
        // identifiers fall back to INVALID_ID.
        fun NewInstance(_uidTRI: Int, _uid: Int): eFragmentCarouselItemFileDecrypted
        {
            val fragment = eFragmentCarouselItemFileDecrypted()
            fragment.arguments = bundleOf(
                "bundle_extra_uid_tri" to _uidTRI,
                "bundle_extra_uid" to _uid
            )
            return fragment
        }
    }

    // #region Constants
    private val TAG: String = "eFragmentCarouselItemFileDecrypted"

    /**
     * These keys repeat the literals written by NewInstance, and the two copies must change
     * together.
     */
    private val BUNDLE_EXTRA_UID_TRI: String = "bundle_extra_uid_tri"
    private val BUNDLE_EXTRA_UID: String = "bundle_extra_uid"
    // #endregion

    // #region Variables
    private var m_UID_TRI: Int = Int.INVALID_ID
    private var m_UID: Int = Int.INVALID_ID

    /**
     * Stays null until the first usable preview pair arrives and is only assigned inside
     * OnPreviewInfoUpdate.
     */
    private var m_FileUri: Uri? = null
    // #endregion

    // #region Views
    private var m_DateTextView: AppCompatTextView? = null

    private var m_ShareImageView: AppCompatImageView? = null
    private var m_SaveImageView: AppCompatImageView? = null
    // #endregion

    // #region Callbacks
    private fun OnFileDateUpdate(_fileDate: String?)
    {
        eLog.DEBUG(TAG, "[OnFileDateUpdate] _fileDate/$_fileDate")
        // A null date leaves whatever text the view already shows.
        if (_fileDate != null)
            m_DateTextView?.text = _fileDate
    }

    private fun OnPreviewInfoUpdate(_info: Pair<*, *>?)
    {
        eLog.DEBUG(TAG, "[OnUriUpdate][${m_UID_TRI}][${m_UID}]")
        // Returns without adding any child when the pair is null, the type is unsupported or the
        // Uri is missing. This guard is what makes the later cast and the !! operators reachable
        // only with a value present.
        if ((_info == null) || (_info.first == eUtilsFile.ePreviewType.PT_UNSUPPORTED) || (_info.second == null))
            return

        // The cast throws if the second element is non-null but is not a Uri.
        m_FileUri = _info.second as Uri

        var fragment: Fragment? = null
        // Types with no branch here, including anything other than image, GIF, PDF and video,
        // leave fragment null, so nothing is added.
        when (_info.first as eUtilsFile.ePreviewType)
        {
            eUtilsFile.ePreviewType.PT_IMAGE,
            eUtilsFile.ePreviewType.PT_GIF ->
            {
                // Images and GIFs share one detail fragment, which receives the Uri through Init
                // rather than through arguments.
                val imageDetailFragment = eFragmentImageDetail()
                imageDetailFragment.Init(m_FileUri!!)
                fragment = imageDetailFragment
            }
            eUtilsFile.ePreviewType.PT_PDF -> fragment = eFragmentPreviewPDF.NewInstance(m_FileUri!!)
            eUtilsFile.ePreviewType.PT_VIDEO -> fragment = eFragmentPreviewVideo.NewInstance(m_FileUri!!, false)
            else -> {}
        }

        // The transaction uses add rather than replace, so each further preview emission places
        // another child in the holder above the earlier ones.
        if (fragment != null)
            childFragmentManager
                .beginTransaction()
                .add(R.id.fragment_chat_carousel_item_file_decrypted_holder, fragment)
                .commit()
    }
    // #endregion

    // #region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val rootView = inflater.inflate(R.layout.fragment_chat_carousel_item_file_decrypted, container, false)

        m_DateTextView = rootView.findViewById(R.id.fragment_chat_carousel_item_file_decrypted_info_layout_date)

        m_ShareImageView = rootView.findViewById(R.id.fragment_chat_carousel_item_file_decrypted_info_layout_share)
        m_SaveImageView = rootView.findViewById(R.id.fragment_chat_carousel_item_file_decrypted_info_layout_save)

        return rootView
    }

    override fun onViewCreated(_rootView: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(_rootView, savedInstanceState)

        // If the arguments or a key are missing, the identifier becomes INVALID_ID, and that value
        // is still passed on to Init.
        m_UID_TRI = arguments?.getInt(BUNDLE_EXTRA_UID_TRI, Int.INVALID_ID) ?: Int.INVALID_ID
        m_UID = arguments?.getInt(BUNDLE_EXTRA_UID, Int.INVALID_ID) ?: Int.INVALID_ID

        m_ShareImageView?.setOnClickListener { GetViewModel().SaveToShare() }
        m_SaveImageView?.setOnClickListener { GetViewModel().SaveToDownloads() }

        val viewModel: eViewModelFragmentChatCarouselItemFileDecrypted = GetViewModel()
        viewModel.ObserveFileDate(viewLifecycleOwner, { OnFileDateUpdate(it) })
        viewModel.ObservePreviewInfo(viewLifecycleOwner, { OnPreviewInfoUpdate(it) })
        // Init is called last, after the identifiers are read and both observers are registered.
        viewModel.Init(m_UID_TRI, m_UID)
    }
    // #endregion
}
