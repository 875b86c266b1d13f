/*
 * Binds an incoming GIF message. Bind records which item the holder now shows, clears the image
 * and turns progress on. It then sizes the view to the extracted preview or to a square
 * placeholder and registers a preview listener. When that listener later delivers a GifDrawable
 * for the same item, the holder hides progress, applies the preview size and drawable, and marks
 * the item read if it was delivered when bound. The caption is shown only for non-blank text.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.incoming

import android.view.View
import android.widget.TextView

import com.google.android.material.imageview.ShapeableImageView
import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolderIncoming
import com.im.stealthtalk.ui.recyclerviews.chat.items.incoming.eChatItemMsgGifIncoming
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

import pl.droidsonroids.gif.GifDrawable

class eChatMsgHolderIncomingGif : eChatMsgHolderIncoming<eChatItemMsgGifIncoming> {

    private val captionView: TextView
    private var shapeableImageView : ShapeableImageView
    /**
     * Captured at bind time, so the later preview callback decides whether to mark the item read
     * from the state seen when bound.
     */
    private var isItemDelivered = false
    /**
     * itemUid and uidTRI together identify the currently bound item; Bind overwrites them and the
     * preview callback compares against them.
     */
    private var itemUid: Int
    private var uidTRI:Int

    constructor(_itemView : View , _holderActionListener: eChatMsgHolderIncoming.eChatIncomingHolderActionListener) : super(_itemView, _holderActionListener) {
        captionView = _itemView.findViewById(R.id.list_chat_item_image_incoming_image_caption)
        shapeableImageView = _itemView.findViewById(R.id.list_chat_item_image_incoming_shapeable_image)
        itemUid = Int.INVALID_ID
        uidTRI  = Int.INVALID_ID
    }

    override fun Bind(_item: eChatItemMsgGifIncoming) {
        super.Bind(_item)

        uidTRI = _item.uidTRI
        itemUid = _item.itemUid
        isItemDelivered = _item.state == eChatMessageState.SDS_STATE_DELIVERED

        this.SetProgress(true)
        // Clearing the image stops a recycled holder from showing the previous item's GIF while
        // this preview loads.
        shapeableImageView.setImageBitmap(null)
        shapeableImageView.visibility = View.VISIBLE

        if (_item.isPreviewExtracted) {
            shapeableImageView.layoutParams.height = _item.previewHeight
            shapeableImageView.layoutParams.width  = _item.previewWidth
        }
        else
        {
            // Square placeholder until the preview is extracted
            shapeableImageView.layoutParams.height = eUtilsEnvironment.placeholderMaxWidth.toInt()
            shapeableImageView.layoutParams.width  = eUtilsEnvironment.placeholderMaxWidth.toInt()
        }

        // Null or non-GIF previews are ignored, and the holder stays in the progress state. The
        // callback is ignored once the holder has been bound to another item.
        val boundItemUid = _item.itemUid
        // The lambda compares these captured copies with the fields, which the next Bind
        // overwrites: for example, if the holder is bound to uid 5 and then rebound to 9, a late
        // uid 5 preview fails itemUid == boundItemUid.
        val boundUidTRI = _item.uidTRI
        _item.PreviewListenerAdd {
            if (it != null && it is GifDrawable && itemUid == boundItemUid && uidTRI == boundUidTRI) {
                this.SetProgress(false)
                shapeableImageView.layoutParams.height = _item.previewHeight
                shapeableImageView.layoutParams.width  = _item.previewWidth
                shapeableImageView.setImageDrawable(it)
                if (isItemDelivered) {
                    MarkItemRead(uidTRI, itemUid)
                }
            }
        }

        if (!_item.text.isNullOrBlank()) {
            captionView.visibility = View.VISIBLE
            captionView.text = _item.text
        } else {
            captionView.visibility = View.GONE
        }

        // The layout params were changed in place, which does not by itself start a layout pass,
        // so the row is asked to remeasure.
        itemView.requestLayout()
    }
}
