/*
 * Shows one file entry of the media manager list: its name, size and sent time, an icon that
 * differs for secure items, and its selection state. Generate inflates the row, the init block
 * wires clicks and finds the child views once, and Bind runs each time the adapter assigns an
 * item. Taps and long taps go to the action listener with the adapter position. The selector
 * slides in or out only when selection mode changes its current visibility.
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
import com.im.stealthtalk.api.controls.history_control.media_manager.eSessionMediaManagerItem
import com.im.stealthtalk.api.controls.history_control.media_manager.eSessionMediaManagerItemFile
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderActionListener
import com.im.stealthtalk.ui.utils.eTimestamp
import com.im.stealthtalk.ui.utils.eUtilsFile

class eMediaManagerFileViewHolder(_itemView: View,
                                  _actionListener: eHolderActionListener)
    : eViewHolder<eSessionMediaManagerItem, eHolderActionListener>(_itemView, _actionListener) {

    companion object {
        private val TAG = eMediaManagerFileViewHolder::class.java.simpleName
        /**
         * Loaded once from the application context, and shared by every holder of this class, so
         * all rows start the same slide-in and slide-out Animation objects.
         */
        private var slideInAnimation = AnimationUtils.loadAnimation(eApplication.Instance(), R.anim.slide_in)
        private var slideOutAnimation = AnimationUtils.loadAnimation(eApplication.Instance(), R.anim.slide_out)

        /**
         * Inflates with attachToRoot false because the RecyclerView attaches holder views itself;
         * the parent is passed only so the layout parameters resolve against it.
         */
        fun Generate(_parent: ViewGroup, _actionListener: eHolderActionListener, _context: Context): eMediaManagerFileViewHolder {
            return eMediaManagerFileViewHolder(LayoutInflater.from(_context).inflate(R.layout.list_media_manager_item_file, _parent, false), _actionListener)
        }
    }

    private var iconView: ImageView? = null
    private var nameView: TextView? = null
    private var infoView: TextView? = null
    private var selectorView: ImageView? = null

    init {
        itemView.setOnClickListener {
            // -1 is RecyclerView's NO_POSITION, reported while the holder has no bound item, so
            // taps in that window are dropped and a long tap returns false (not consumed).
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
        iconView = itemView.findViewById(R.id.list_media_manager_item_file_icon)
        nameView = itemView.findViewById(R.id.list_media_manager_item_file_name)
        infoView = itemView.findViewById(R.id.list_media_manager_item_file_info)
        selectorView = itemView.findViewById(R.id.list_media_manager_item_file_selector)
    }

    /**
     * eViewHolder override
     */

    override fun Bind(_item: eSessionMediaManagerItem) {
        super.Bind(_item)
        eLog.DEBUG(TAG, "[Bind][" + _item.uidTRI + "][" + _item.itemUid + "]")
        // Only file items set the name and info text; for any other item type these views keep
        // what they showed before.
        if (_item is eSessionMediaManagerItemFile) {
            eLog.DEBUG(TAG, "[Bind][" + _item.uidTRI + "][" + _item.itemUid + "] " + _item.fileName)
            nameView?.text = _item.fileName
            // Info reads as the formatted size and the full sent timestamp joined by " * ".
            infoView?.text = String.format("%s * %s",
                    eUtilsFile.FormatSize(_item.fileSize),
                    eTimestamp.TimestampFormattedFull(_item.dtSent))
        }
        iconView?.setImageResource(if (_item.isSecure) {
            R.drawable.ic_media_manager_file_secure
        } else {
            R.drawable.ic_media_manager_file
        })
        // Both branches set the background and the selector image, so a recycled row never keeps
        // the previous item's selection look.
        if (_item.isSelected) {
            itemView.setBackgroundResource(R.color.background_overlay)
            selectorView?.setImageResource(R.drawable.ic_media_manager_selector_selected)
        } else {
            itemView.setBackgroundResource(R.drawable.ripple_background)
            selectorView?.setImageResource(R.drawable.ic_media_manager_selector_unselected)
        }
        if (itemView is ViewGroup) {
            if (_item.isSelectionMode) {
                // Checking the current visibility first makes the slide-in play only on entering
                // selection mode; a row already showing its selector stays still on rebind.
                if (selectorView?.visibility != View.VISIBLE) {
                    selectorView?.let {
                        it!!.visibility = View.VISIBLE
                        it.startAnimation(slideInAnimation)
                    }
                }
            }
            if (!_item.isSelectionMode) {
                // Hides first, then plays the slide-out; rows whose selector is already hidden
                // skip it.
                if (selectorView?.visibility == View.VISIBLE) {
                    selectorView?.let {
                        it.visibility = View.GONE
                        it.startAnimation(slideOutAnimation)
                    }
                }
            }
        }
    }
}
