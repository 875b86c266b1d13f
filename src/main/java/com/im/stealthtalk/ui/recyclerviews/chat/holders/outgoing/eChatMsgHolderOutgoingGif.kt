/*
 * Displays an outgoing GIF message with an optional caption. The image is sized from the item's
 * preview dimensions, or shown as a square placeholder until a preview exists. The GIF arrives
 * asynchronously through the item's PreviewListenerAdd callback. itemUid and uidTRI record which
 * item the holder currently shows, so a late callback meant for an earlier item is ignored. A
 * click on the content goes to OnHolderClick and a long click goes to the inherited
 * itemLongClickListener.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.outgoing

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatHolderActionListener
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolder
import com.im.stealthtalk.ui.recyclerviews.chat.items.outgoing.eChatItemMsgGifOutgoing
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import pl.droidsonroids.gif.GifDrawable

class eChatMsgHolderOutgoingGif(
    _itemView: View,
    _holderActionListener: eChatHolderActionListener
) : eChatMsgHolder<eChatItemMsgGifOutgoing, eChatHolderActionListener>(
    _itemView,
    _holderActionListener
) {
    private val captionView: TextView
    private val shapeableImageView: ShapeableImageView

    /**
     * Both start at INVALID_ID and are overwritten on each Bind; the preview callback compares
     * them with its own item's ids.
     */
    private var itemUid: Int
    private var uidTRI: Int

    init {
        captionView = _itemView.findViewById(R.id.list_chat_item_image_outgoing_image_caption)
        shapeableImageView =
            _itemView.findViewById(R.id.list_chat_item_image_outgoing_shapeable_image)
        itemUid = Int.INVALID_ID
        uidTRI = Int.INVALID_ID

        val itemChatContainer = itemView.findViewById<View>(R.id.list_chat_item_content)
        itemChatContainer.setOnLongClickListener(itemLongClickListener)
        itemChatContainer.setOnClickListener {
            // Clicks are dropped while the holder has no adapter position.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                GetActionListener()?.OnHolderClick(bindingAdapterPosition)
            }
        }
    }

    override fun Bind(_item: eChatItemMsgGifOutgoing) {
        super.Bind(_item)
        captionView.visibility = if (_item.text.isNullOrBlank()) View.GONE else View.VISIBLE
        captionView.text = _item.text

        // The ids are stored before the listener is registered. After the holder is rebound to
        // another item, a callback from the old item no longer matches.
        uidTRI = _item.uidTRI
        itemUid = _item.itemUid

        SetProgress(true)

        // The old bitmap is cleared so a recycled holder shows no stale image while it waits for
        // the new GIF.
        shapeableImageView.setImageBitmap(null)
        shapeableImageView.visibility = View.VISIBLE

        // The placeholder is a square whose side is placeholderMaxWidth truncated to Int, so 240.7
        // gives 240.
        if (_item.isPreviewExtracted) {
            shapeableImageView.layoutParams.height = _item.previewHeight
            shapeableImageView.layoutParams.width = _item.previewWidth
        } else {
            shapeableImageView.layoutParams.height =
                eUtilsEnvironment.placeholderMaxWidth.toInt()
            shapeableImageView.layoutParams.width =
                eUtilsEnvironment.placeholderMaxWidth.toInt()
        }

        _item.PreviewListenerAdd { _drawable: Any? ->
            if (_drawable != null && _drawable is GifDrawable && itemUid == _item.itemUid && uidTRI == _item.uidTRI) {
                SetProgress(false)

                shapeableImageView.layoutParams.height = _item.previewHeight
                shapeableImageView.layoutParams.width = _item.previewWidth
                shapeableImageView.setImageDrawable(_drawable)
            }
        }

        // Requests a layout pass so the changed layoutParams take effect.
        itemView.requestLayout()
    }
}
