/*
 * Hosts one carousel item and swaps in a child fragment for the item's current state: image
 * available, file extracting, extracted, extraction failed, or still decrypting. The two ids
 * passed at creation in the arguments bundle are read in Initialize and handed to the view model.
 * The view model reports state through an action stream that this fragment observes. Each action
 * replaces the holder's content, so only one state child is shown at a time.
 */
package com.im.stealthtalk.ui.fragments.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IntRange
import androidx.core.os.bundleOf

import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.view_models.chat.eViewModelFragmentChatCarouselItem

internal class eFragmentCarouselItem
    : eFragment<Nothing, eViewModelFragmentChatCarouselItem>(null, eViewModelFragmentChatCarouselItem::class.java)
{

    companion object
    {

        private const val TAG: String = "eFragmentCarouselItem"

        // Both ids go into the arguments bundle under the keys that Initialize reads. The
        // annotations state that valid ids start at 1.
        @JvmStatic
        fun NewInstance(@IntRange(from = 1)
                        _triUID: Int,
                        @IntRange(from = 1)
                        _itemUID: Int)
        : eFragmentCarouselItem
        {
            return eFragmentCarouselItem()
                .also {
                    it.arguments =
                        bundleOf(Pair("bundle_extra_uid_tri", _triUID), Pair("bundle_extra_uid", _itemUID))
                }
        }

    }

    //region private
    @IntRange(from = 1)
    private var uidTRI = Int.INVALID_ID

    // Like uidTRI, this id starts as INVALID_ID and keeps that value if the fragment was created
    // without arguments.
    @IntRange(from = 1)
    private var itemUid = Int.INVALID_ID

    private fun Initialize()
    {
        // Without arguments both ids stay INVALID_ID and are still passed to Init.
        arguments?.let{
            uidTRI = requireArguments().getInt("bundle_extra_uid_tri", Int.INVALID_ID)
            itemUid = requireArguments().getInt("bundle_extra_uid", Int.INVALID_ID)
        }
        eLog.DEBUG(TAG, "[Initialize][$uidTRI][$itemUid]")
        GetViewModel().Init(uidTRI, itemUid)
    }

    private fun OnActionUpdate(_action: eViewModelFragmentChatCarouselItem.eAction)
    {
        eLog.DEBUG(TAG, "[OnActionUpdate][$uidTRI][$itemUid] action/${_action.id}")
        // The when is used as a value, so it must cover every action. A new action type will not
        // compile until a child fragment is chosen for it.
        val fragment: eFragment<*, *> =
            when (_action)
            {
                is eViewModelFragmentChatCarouselItem.eAction.eImageDataAvailable    ->
                {
                    eFragmentCarouselItemImage.NewInstance(uidTRI, itemUid)
                }
                eViewModelFragmentChatCarouselItem.eAction.eFileExtracting           ->
                {
                    eFragmentCarouselItemFileDecrypting.NewInstance(uidTRI, itemUid)
                }
                is eViewModelFragmentChatCarouselItem.eAction.eFileExtracted          ->
                {
                    eFragmentCarouselItemFileDecrypted.NewInstance(uidTRI, itemUid)
                }
                is eViewModelFragmentChatCarouselItem.eAction.eFileExtractFailed      ->
                {
                    eFragmentCarouselItemFileDecryptFailed.NewInstance(uidTRI, itemUid)
                }
                eViewModelFragmentChatCarouselItem.eAction.eDecrypting               ->
                {
                    // The decrypting placeholder takes no ids, since it only shows a localized
                    // label.
                    eFragmentCarouselItemDecrypting()
                }
            }
        // replace removes the previous state child, so repeated actions never stack children in
        // the holder.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_carousel_item_holder,
                     fragment)
            .commit()
    }
    //endregion private

    //region override
    override fun onCreateView(_inflater: LayoutInflater,
                              _container: ViewGroup?,
                              _savedInstanceState: Bundle?): View?
    {
        return _inflater
            .inflate(R.layout.fragment_carousel_item, _container, false)
    }

    override fun onSaveInstanceState(_outState: Bundle)
    {
        // The ids are written under the same keys the arguments use, while Initialize reads only
        // the arguments bundle.
        _outState.putInt("bundle_extra_uid_tri", uidTRI)
        _outState.putInt("bundle_extra_uid", itemUid)
        super.onSaveInstanceState(_outState)
    }

    //endregion override

    override fun onViewCreated(_rootView: View,
                               _savedInstanceState: Bundle?)
    {
        super.onViewCreated(_rootView, _savedInstanceState)
        // Observation starts before Initialize, so the action that Init produces already has a
        // receiver.
        GetViewModel().ObserveAction(viewLifecycleOwner,
                                     { action: eViewModelFragmentChatCarouselItem.eAction -> OnActionUpdate(action) })
        Initialize()
    }

}
