package com.im.stealthtalk.ui.recyclerviews.chat.holders.incoming

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.im.stealthtalk.R
import com.im.stealthtalk.ui.custom_elements.chat_time_block.eChatTimeBlock
import com.im.stealthtalk.ui.custom_elements.eChatItemFileProgress
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatHolderActionListener
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolderFileIncoming
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile

class eChatMsgHolderIncomingImageFile(
    _itemView: View,
    _actionListener: eChatHolderActionListener
) : eChatMsgHolderFileIncoming(_itemView, _actionListener)
{
    companion object {
    }

    init {
        secureIcon      = _itemView.findViewById<TextView>(R.id.list_chat_item_file_incoming_image_secure_icon)
        shapeableImageView = _itemView.findViewById<ShapeableImageView>(R.id.list_chat_item_file_incoming_shapeable_image_view)
        menuButton      = _itemView.findViewById<ImageView>(R.id.list_chat_item_file_incoming_image_file_menu)
        timeBlock       = _itemView.findViewById<eChatTimeBlock>(R.id.list_chat_item_file_incoming_image_time_block)
        commentView     = _itemView.findViewById<TextView>(R.id.list_chat_item_file_incoming_image_comment)
        progressView    = _itemView.findViewById<eChatItemFileProgress>(R.id.list_chat_item_file_incoming_image_file_progress)

        imagePrepareProgress = _itemView.findViewById<ProgressBar>(R.id.list_chat_item_file_incoming_image_file_decrypting)
    }

    override fun Bind(_item: eChatItemFile)
    {
        super.Bind(_item)

        imagePrepareProgress?.visibility = View.VISIBLE

        menuButton?.visibility = View.GONE
        progressView?.visibility = View.GONE

        _item.PreviewListenerAdd { _previewData ->

            if (_previewData is Bitmap) {
                imagePrepareProgress?.visibility = View.GONE

                menuButton?.visibility = View.VISIBLE
                progressView?.visibility = View.VISIBLE

                shapeableImageView?.run {
                    layoutParams.height = _item.previewHeight
                    layoutParams.width = _item.previewWidth
                    setImageBitmap(_previewData)
                }
            }
        }
    }
}
