/*
 * Shows one GIF entry of the media manager list with the animated GIF as its icon, plus a name,
 * size and sent time, a secure badge and the selection state. Generate inflates the row, init
 * wires clicks and finds the child views once, and Bind runs for each assigned item and calls
 * GifDraw to load the animation. GifDraw prefers the extracted transfer file of a named file item
 * over the extracted preview and catches any failure. The selector slides only when selection mode
 * changes its visibility.
 */
package com.im.stealthtalk.ui.recyclerviews.items.media_manager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.file_transfer.eFileTransferControl
import com.im.stealthtalk.api.controls.history_control.media_manager.eSessionMediaManager
import com.im.stealthtalk.api.controls.history_control.media_manager.eSessionMediaManagerItem
import com.im.stealthtalk.api.controls.history_control.media_manager.eSessionMediaManagerItemFile
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderActionListener
import com.im.stealthtalk.ui.utils.eTimestamp
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

class eMediaManagerGifViewHolder(_itemView: View,
                                 _actionListener: eHolderActionListener)
    : eViewHolder<eSessionMediaManagerItem, eHolderActionListener>(_itemView, _actionListener) {

    companion object {
        private val TAG = eMediaManagerGifViewHolder::class.java.simpleName
        /**
         * Loaded once from the application context and shared by every holder of this class.
         */
        private var slideInAnimation = AnimationUtils.loadAnimation(eApplication.Instance(), R.anim.slide_in)
        private var slideOutAnimation = AnimationUtils.loadAnimation(eApplication.Instance(), R.anim.slide_out)

        fun Generate(_parent: ViewGroup, _actionListener: eHolderActionListener, _context: Context): eMediaManagerGifViewHolder {
            return eMediaManagerGifViewHolder(LayoutInflater.from(_context).inflate(R.layout.list_media_manager_item_gif, _parent, false), _actionListener)
        }
    }

    private var uidTRI = Int.INVALID_ID
    private var itemUid = Int.INVALID_ID
    private var iconView: GifImageView? = null
    private var secureView: ImageView? = null
    private var nameView: TextView? = null
    private var infoView: TextView? = null
    private var selectorView: ImageView? = null

    init {
        itemView.setOnClickListener {
            // -1 is RecyclerView's NO_POSITION, seen while the holder has no bound item, so such
            // taps and long taps are dropped; a dropped long tap returns false, not consumed.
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
        iconView = itemView.findViewById(R.id.list_media_manager_item_gif_icon)
        secureView = itemView.findViewById(R.id.list_media_manager_item_gif_secure)
        nameView = itemView.findViewById(R.id.list_media_manager_item_gif_name)
        infoView = itemView.findViewById(R.id.list_media_manager_item_gif_info)
        selectorView = itemView.findViewById(R.id.list_media_manager_item_gif_selector)
    }

    /**
     * The extracted preview is the default source. For a file item with a name, the extracted
     * transfer file replaces it when one is returned. Any exception while locating or decoding is
     * logged, and the icon is left empty.
     */
    private fun GifDraw(item: eSessionMediaManagerItem) {
        // Cleared first so a recycled holder never keeps the previous item's GIF when no file is
        // found or decoding throws.
        iconView?.setImageDrawable(null)
        try {
            // Default source, found by uidTRI and itemUid; it can be null, which the check below
            // handles.
            var file = eSessionMediaManager.FileForExtractedPreview(item.uidTRI, item.itemUid)
            if (item is eSessionMediaManagerItemFile) {
                if (item.fileName != null) {
                    // Only a named file item reaches here; a null transfer result leaves the
                    // preview as the source.
                    val fileTr = eFileTransferControl.FileForExtractedFileTransfer(item.fileTransferId, item.fileName!!)
                    if (fileTr != null) {
                        file = fileTr
                    }
                }
            }
            if (file != null) {
                // GifDrawable decodes from the file and throws if it is not a readable GIF, which
                // the catch below turns into a log entry.
                val gifFromFile = GifDrawable(file)
                iconView?.setImageDrawable(gifFromFile)
            }
        } catch (e: Exception) {
            eLog.ERROR(TAG, "[GifDraw] " + e.localizedMessage)
        }
    }

    /**
     * eViewHolder override
     */

    override fun Bind(_item: eSessionMediaManagerItem) {
        super.Bind(_item)
        uidTRI = _item.uidTRI
        itemUid = _item.itemUid
        GifDraw(_item)
        // The name is hidden by default and shown only for file items, so a recycled row of
        // another type never shows a stale name.
        nameView?.visibility = View.GONE
        if (_item is eSessionMediaManagerItemFile) {
            nameView?.visibility = View.VISIBLE
            // A file item without a name shows "GIF".
            nameView?.text = _item.fileName ?: "gif".uppercase()
        }
        // Unlike the file row, info is set for every item: the formatted size and the full sent
        // timestamp joined by " * ".
        infoView?.text = String.format("%s * %s",
                eUtilsFile.FormatSize(_item.fileSize),
                eTimestamp.TimestampFormattedFull(_item.dtSent))
        secureView?.visibility = if (_item.isSecure) View.VISIBLE else View.GONE
        // Both branches set the background and selector image, so the selection look never carries
        // over from a recycled row.
        if (_item.isSelected) {
            itemView.setBackgroundResource(R.color.background_overlay)
            selectorView?.setImageResource(R.drawable.ic_media_manager_selector_selected)
        } else {
            itemView.setBackgroundResource(R.drawable.ripple_background)
            selectorView?.setImageResource(R.drawable.ic_media_manager_selector_unselected)
        }
        if (itemView is ViewGroup) {
            if (_item.isSelectionMode) {
                // Slide-in plays only on entering selection mode; a selector that is already
                // visible is left still.
                if (selectorView?.visibility != View.VISIBLE) {
                    selectorView?.let {
                        it?.visibility = View.VISIBLE
                        it.startAnimation(slideInAnimation)
                    }
                }
            }
            if (!_item.isSelectionMode) {
                // Hides, then plays the slide-out; rows whose selector is already hidden skip it.
                if (selectorView?.visibility == View.VISIBLE) {
                    selectorView?.let {
                        it?.visibility = View.GONE
                        it.startAnimation(slideOutAnimation)
                    }
                }
            }
        }
    }
}
