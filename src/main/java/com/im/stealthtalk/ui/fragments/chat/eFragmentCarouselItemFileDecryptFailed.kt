/*
 * Shows a carousel item whose file could not be decrypted, together with its thumbnail and date.
 * The two ids come from the arguments bundle in onViewCreated. Once both observers are attached,
 * the ids are passed to the view model, which delivers the thumbnail and the date. Each thumbnail
 * update builds an image detail child from the bytes and adds it to the holder.
 */
package com.im.stealthtalk.ui.fragments.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.IntRange
import androidx.core.os.bundleOf

import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.fragments.eFragmentImageDetail
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.view_models.chat.eViewModelFragmentChatCarouselItemFileDecryptFailed

internal class eFragmentCarouselItemFileDecryptFailed
    : eFragment<Nothing, eViewModelFragmentChatCarouselItemFileDecryptFailed>(null, eViewModelFragmentChatCarouselItemFileDecryptFailed::class.java)
{

    companion object
    {

        fun NewInstance(@IntRange(from = 1)
                        _triUID: Int,
                        @IntRange(from = 1)
                        _itemUID: Int)
        : eFragmentCarouselItemFileDecryptFailed
        {
            return eFragmentCarouselItemFileDecryptFailed()
                .also {
                    it.arguments =
                        bundleOf(Pair("bundle_extra_uid_tri", _triUID),
                                 Pair("bundle_extra_uid", _itemUID))
                }
        }

    }

    //region private
    private var dateView: TextView? = null

    // Both ids hold INVALID_ID until onViewCreated reads the arguments.
    @IntRange(from = 1)
    private var uidTRI = Int.INVALID_ID

    @IntRange(from = 1)
    private var itemUid = Int.INVALID_ID

    private fun OnFileDateUpdate(_fileDate: String?)
    {
        // A null date leaves whatever text the view already shows.
        if (_fileDate != null)
        {
            dateView?.text = _fileDate
        }
    }

    private fun OnThumbnailUpdate(_thumbnail: ByteArray)
    {
        eLog.DEBUG("eFragmentCarouselItemFileDecryptFailed", "[OnThumbnailUpdate][$uidTRI][$itemUid]")
        // The child receives the thumbnail bytes through Init before the transaction adds it. add
        // keeps any child already in the holder instead of replacing it.
        eFragmentImageDetail()
            .also { child ->
                child.Init(_thumbnail)
                childFragmentManager
                    .beginTransaction()
                    .add(R.id.fragment_chat_carousel_item_file_decrypt_failed_holder, child)
                    .commit()
            }
    }
    //endregion private

    //region override
    override fun onCreateView(_inflater: LayoutInflater,
                              _container: ViewGroup?,
                              _savedInstanceState: Bundle?): View?
    {
        return _inflater
            .inflate(R.layout.fragment_chat_carousel_item_file_decrypt_failed, _container, false)
            .also { view ->
                dateView = view.findViewById(R.id.fragment_chat_carousel_item_file_decrypt_failed_info_layout_date)
            }
    }

    override fun onViewCreated(_view: View,
                               _savedInstanceState: Bundle?)
    {
        super.onViewCreated(_view, _savedInstanceState)
        // A missing bundle and a missing key both yield INVALID_ID, which is still passed to Init.
        uidTRI = arguments?.getInt("bundle_extra_uid_tri", Int.INVALID_ID) ?: Int.INVALID_ID
        itemUid = arguments?.getInt("bundle_extra_uid", Int.INVALID_ID) ?: Int.INVALID_ID
        GetViewModel()
            .also { viewModel ->
                viewModel.ObserveThumbnail(viewLifecycleOwner,
                                           { thumbnail: ByteArray -> OnThumbnailUpdate(thumbnail) })
                viewModel.ObserveFileDate(viewLifecycleOwner,
                                          { fileDate: String? -> OnFileDateUpdate(fileDate) })
                // Init runs last, so the thumbnail and date it produces reach observers already
                // bound to the view lifecycle.
                viewModel.Init(uidTRI, itemUid)
            }
    }
    //endregion override

}
