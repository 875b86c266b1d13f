/*
 * Shows one image or video tile in the media manager grid, whose thumbnail arrives through a
 * listener registered with the session's media manager. Bind subscribes previewListener under the
 * item's itemUid, first removing the subscription for a different item the holder showed before.
 * Attaching to the window re-adds the subscription and detaching removes it. Selection is shown by
 * the selector and by scaling the thumbnail to 0.8, animated once when isAnimationRequired is set
 * and applied directly otherwise.
 */
package com.im.stealthtalk.ui.recyclerviews.items.media_manager

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.history_control.media_manager.eSessionMediaManagerItem
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderActionListener
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eMediaManagerMediaViewHolder(_itemView: View,
                                   _actionListener: eHolderActionListener)
    : eViewHolder<eSessionMediaManagerItem, eHolderActionListener>(_itemView, _actionListener) {
    companion object {
        private val TAG = eMediaManagerMediaViewHolder::class.java.simpleName
    }
    private var mediaView: ImageView? = null
    private var selectorView: ImageView? = null
    private var videoIcon: ImageView? = null
    private var videoSizeView: TextView? = null
    private var secureView: ImageView? = null
    /**
     * Ids of the last bound item, kept so the listener can be removed from the right session and
     * re-added on attach; INVALID_ID until the first Bind.
     */
    private var uidTRI = Int.INVALID_ID
    private var itemUid = Int.INVALID_ID
    /**
     * The running scale animation, kept so that a new one can cancel it.
     */
    private var animationCurrent: ValueAnimator? = null

    init {
        itemView.setOnClickListener {
            if (bindingAdapterPosition != -1) {
                GetActionListener().OnHolderClick(bindingAdapterPosition)
            }
        }
        itemView.setOnLongClickListener {
            if (bindingAdapterPosition != -1) {
                GetActionListener().OnHolderLongClick(bindingAdapterPosition)
            } else {
                false
            }
        }
        mediaView = itemView.findViewById(R.id.list_media_manager_item_media_image)
        selectorView = itemView.findViewById(R.id.list_media_manager_item_media_check)
        videoIcon = itemView.findViewById(R.id.list_media_manager_item_media_video_icon)
        videoSizeView = itemView.findViewById(R.id.list_media_manager_item_media_video_size)
        secureView = itemView.findViewById(R.id.list_media_manager_item_media_secure)
    }

    private fun AnimatePreviewSize(startValue: Float, endValue: Float) {
        // Cancels any running scale animation so two animators never set the scale at once; e.g.
        // with the accelerate-decelerate curve, a 1.0 to 0.8 run is at 0.9 halfway through its 350
        // ms.
        animationCurrent?.cancel()
        animationCurrent = ValueAnimator.ofFloat(startValue, endValue).also {
            it.interpolator = AccelerateDecelerateInterpolator()
            it.addUpdateListener { _valueAnimator ->
                mediaView?.let {
                    it.scaleX = (_valueAnimator.animatedValue as Float)
                    it.scaleY = (_valueAnimator.animatedValue as Float)
                }
            }
        }
        animationCurrent?.let {
            it.duration = 350
            it.start()
        }
    }

    private fun OnPreviewAvailable(bitmap: Bitmap) {
        mediaView?.setImageBitmap(bitmap)
    }

    /**
     * One lambda instance held for the holder's life, so every ListenerAdd hands over the same
     * object.
     */
    private val previewListener: (Bitmap) -> Unit = { OnPreviewAvailable(it) }

    /**
     * eViewHolder override
     */

    override fun Bind(_item: eSessionMediaManagerItem) {
        super.Bind(_item)
        videoSizeView?.text = eUtilsFile.FormatSize(_item.fileSize)
        secureView?.visibility = if (_item.isSecure) View.VISIBLE else View.GONE
        videoIcon?.visibility = if (_item.isVideo) View.VISIBLE else View.GONE
        // Must run before uidTRI and itemUid are overwritten below, since removal uses the old
        // session and the old item id; rebinding the same item skips removal.
        if (eExtensionsInt.IsValidId(itemUid)) {
            if (itemUid != _item.itemUid) {
                eCore.Get().HistoryControl().SessionFind(uidTRI)?.MediaManager()?.ListenerRemove(itemUid)
            }
        }
        uidTRI = _item.uidTRI
        itemUid = _item.itemUid
        // SessionFind and MediaManager may return null, in which case no listener is registered
        // and this holder does not set the thumbnail.
        eCore.Get().HistoryControl().SessionFind(uidTRI)?.MediaManager()?.ListenerAdd(_item.itemUid, previewListener)
        // All selection handling runs only if the layout has a selector view.
        selectorView?.let {
            eLog.DEBUG(TAG, "[Bind] itemUid/" + _item.itemUid + ", isAnimationRequired/" + _item.isAnimationRequired)
            it.visibility = if (_item.isSelectionMode) View.VISIBLE else View.GONE
            if (_item.isSelected) {
                it.setImageResource(R.drawable.ic_media_manager_selector_selected)
                // The flag is cleared before animating, so later rebinds of this item set the 0.8
                // scale directly instead of replaying the shrink.
                if (_item.isAnimationRequired) {
                    eLog.DEBUG(TAG, "[Bind] itemUid/" + _item.itemUid + ",  reduce img size")
                    _item.isAnimationRequired = false
                    AnimatePreviewSize(1.0f, 0.8f)
                } else {
                    mediaView?.let { mediaView ->
                        mediaView.scaleX = 0.8f
                        mediaView.scaleY = 0.8f
                    }
                }
            } else {
                it.setImageResource(R.drawable.ic_media_manager_selector_unselected)
                // Deselection works the same way: the tile grows once from 0.8 to 1.0, then later
                // binds snap straight to full size.
                if (_item.isAnimationRequired) {
                    eLog.DEBUG(TAG, "[Bind] itemUid/" + _item.itemUid + ", increase img size")
                    _item.isAnimationRequired = false
                    AnimatePreviewSize(0.8f, 1.0f)
                } else {
                    mediaView?.let { mediaView ->
                        mediaView.scaleX = 1.0f
                        mediaView.scaleY = 1.0f
                    }
                }
            }
        }
    }

    override fun OnViewAttachedToWindow() {
        super.OnViewAttachedToWindow()
        // Skipped before the first Bind, while both ids are still INVALID_ID.
        if (eExtensionsInt.IsValidId(uidTRI) && eExtensionsInt.IsValidId(itemUid)) {
            eCore.Get().HistoryControl().SessionFind(uidTRI)?.MediaManager()?.ListenerAdd(itemUid, previewListener)
        }
    }

    override fun OnViewDetachedFromWindow() {
        super.OnViewDetachedFromWindow()
        // Removes the listener by itemUid alone, using the ids of the last bound item.
        eCore.Get().HistoryControl().SessionFind(uidTRI)?.MediaManager()?.ListenerRemove(itemUid)
    }
}
