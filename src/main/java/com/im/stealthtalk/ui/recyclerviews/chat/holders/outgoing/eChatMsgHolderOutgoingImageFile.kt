/*
 * Binds an outgoing file message whose content is an image, reusing the file-holder base class
 * with this layout's views. The init block points the inherited view fields at this layout's ids.
 * Bind first shows an image-preparing indicator and hides the menu and transfer progress. When the
 * item's preview listener delivers a Bitmap, it reverses that state and shows the bitmap at the
 * preview size.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.outgoing

import android.graphics.Bitmap
import android.view.View

import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatHolderActionListener
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolderFileOutgoing
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile

class eChatMsgHolderOutgoingImageFile(
    _itemView: View,
    _actionListener: eChatHolderActionListener
) : eChatMsgHolderFileOutgoing(_itemView, _actionListener) {
    companion object {}

    /**
     * Every inherited field is accessed with safe calls below, so a field left null simply skips
     * its steps.
     */
    init {
        secureIcon = itemView.findViewById(R.id.list_chat_item_file_outgoing_image_secure_icon)
        shapeableImageView = itemView.findViewById(R.id.list_chat_item_file_outgoing_shapeable_image_view)
        menuButton = itemView.findViewById(R.id.list_chat_item_file_outgoing_image_file_menu)
        timeBlock = itemView.findViewById(R.id.list_chat_item_file_outgoing_image_time_block)
        progressView = itemView.findViewById(R.id.list_chat_item_file_outgoing_image_progress)
        commentView = itemView.findViewById(R.id.list_chat_item_file_outgoing_image_comment)
        imagePrepareProgress = itemView.findViewById(R.id.list_chat_item_file_outgoing_image_file_decrypting)
    }

    override fun Bind(_item: eChatItemFile) {
        eLog.DEBUG("eChatMsgHolderOutgoingImageFile", "[Bind] uidTRI/"+_item.uidTRI+" itemUid/"+_item.itemUid+", fileName/"+_item.fileName)
        super.Bind(_item)

        // These three views stay in the preparing state until a Bitmap preview arrives.
        imagePrepareProgress?.setVisibility(View.VISIBLE)
        menuButton?.setVisibility(View.GONE)
        progressView?.setVisibility(View.GONE)

        // Any value that is not a Bitmap, including null, is ignored and leaves the preparing
        // indicator visible.
        _item.PreviewListenerAdd { bitmap ->
            if (bitmap is Bitmap) {
                eLog.DEBUG("eChatMsgHolderOutgoingImageFile", "[Bind] preview available uidTRI/"+_item.uidTRI+" itemUid/"+_item.itemUid+", fileName/"+_item.fileName)
                imagePrepareProgress?.setVisibility(View.GONE)
                menuButton?.setVisibility(View.VISIBLE)
                progressView?.setVisibility(View.VISIBLE)

                shapeableImageView?.let {
                    it.layoutParams.height = _item.previewHeight
                    it.layoutParams.width = _item.previewWidth
                    it.setImageBitmap(bitmap)
                }
            }
        }
    }
}
