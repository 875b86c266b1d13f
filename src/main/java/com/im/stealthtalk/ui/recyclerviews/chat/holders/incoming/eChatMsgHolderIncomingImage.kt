/*
 * Binds an incoming image message. The constructor finds the image and caption views and sends
 * taps on the image to OnHolderClick with the current adapter position. Bind clears the old
 * bitmap, turns progress on, sizes the view to the placeholder maximums and registers a preview
 * listener. When that listener receives a Bitmap, it hides progress, resizes the view to the
 * preview size and shows the bitmap. Any other preview value, including null, leaves the
 * placeholder and progress in place.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.incoming

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView
import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolderIncoming
import com.im.stealthtalk.ui.recyclerviews.chat.items.incoming.eChatItemMsgImageIncoming
import com.im.stealthtalk.ui.utils.eUtilsEnvironment

class eChatMsgHolderIncomingImage : eChatMsgHolderIncoming<eChatItemMsgImageIncoming> {

    private val shapeableImageView : ShapeableImageView
    private val captionView: TextView

    constructor(_itemView : View , _holderActionListener: eChatMsgHolderIncoming.eChatIncomingHolderActionListener) : super(_itemView, _holderActionListener) {
        shapeableImageView = _itemView.findViewById(R.id.list_chat_item_image_incoming_shapeable_image)
        captionView = _itemView.findViewById(R.id.list_chat_item_image_incoming_image_caption)
        itemView.findViewById<ShapeableImageView>(R.id.list_chat_item_image_incoming_shapeable_image).setOnClickListener {
            // Taps are ignored while bindingAdapterPosition is NO_POSITION, such as while the row
            // is being removed.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) GetActionListener().OnHolderClick(bindingAdapterPosition)
        }
    }

    override fun Bind(_item: eChatItemMsgImageIncoming) {
        super.Bind(_item)

        this.SetProgress(true)
        shapeableImageView.setImageBitmap(null)
        shapeableImageView.visibility = View.VISIBLE

        // Visibility uses isNullOrBlank while the text is assigned as is, so whitespace-only text
        // is set but stays hidden.
        captionView.visibility = if (_item.text.isNullOrBlank()) View.GONE else View.VISIBLE
        captionView.text = _item.text

        // This placeholder uses separate maximum height and width, unlike the square placeholder
        // in the GIF message holder.
        shapeableImageView.layoutParams.height = eUtilsEnvironment.placeholderMaxHeight.toInt()
        shapeableImageView.layoutParams.width  = eUtilsEnvironment.placeholderMaxWidth.toInt()

        _item.PreviewListenerAdd {
            if (it != null && it is Bitmap) {
                this.SetProgress(false)
                shapeableImageView.layoutParams.height = _item.previewHeight
                shapeableImageView.layoutParams.width  = _item.previewWidth
                shapeableImageView.setImageBitmap(it)
            }
        }
    }
}
