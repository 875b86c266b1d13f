/*
 * Displays an outgoing GIF sent as a file. The init block points the view fields of
 * eChatMsgHolderFile at the image-file layout ids. Bind runs the base Bind and registers a preview
 * callback that swaps in the GIF once it is ready. It then shows the menu and reports progress as
 * extracted, and clicks on the progress view go to the item's OnIconClick.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.outgoing

import android.view.View
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.file_transfer.enums.eFileTransferState
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatHolderActionListener
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolderFile
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile
import pl.droidsonroids.gif.GifDrawable

class eChatMsgHolderOutgoingGifFile(
    _itemView: View,
    _actionListener: eChatHolderActionListener
) : eChatMsgHolderFile(_itemView, _actionListener) {

    init {
        secureIcon = itemView.findViewById(R.id.list_chat_item_file_outgoing_image_secure_icon)

        shapeableImageView =
            itemView.findViewById(R.id.list_chat_item_file_outgoing_shapeable_image_view)
        menuButton = itemView.findViewById(R.id.list_chat_item_file_outgoing_image_file_menu)

        timeBlock = itemView.findViewById(R.id.list_chat_item_file_outgoing_image_time_block)

        progressView = itemView.findViewById(R.id.list_chat_item_file_outgoing_image_progress)

        commentView = itemView.findViewById(R.id.list_chat_item_file_outgoing_image_comment)
        imagePrepareProgress =
            itemView.findViewById(R.id.list_chat_item_file_outgoing_image_file_decrypting)
    }

    override fun Bind(_item: eChatItemFile) {
        super.Bind(_item)

        _item.PreviewListenerAdd { _drawable: Any? ->
            if (_drawable != null && _drawable is GifDrawable && uidTRI == _item.uidTRI && historyItemUid == _item.itemUid) {
                imagePrepareProgress?.visibility = View.GONE
                menuButton?.visibility = View.VISIBLE
                progressView?.visibility = View.GONE

                // The size is copied from the preview dimensions only when the view has
                // layoutParams.
                shapeableImageView?.layoutParams?.let { params ->
                    params.height = _item.previewHeight
                    params.width = _item.previewWidth
                }
                shapeableImageView?.setImageDrawable(_drawable)
            }
        }

        // These run whether or not the callback has fired yet.
        imagePrepareProgress?.visibility = View.GONE
        menuButton?.visibility = View.VISIBLE
        progressView?.setOnClickListener { _item.OnIconClick() }
        // Progress is reported as EXTRACTED at 100 whatever the item's own transfer state is.
        progressView?.StateUpdate(eFileTransferState.EXTRACTED, 100)
    }

    companion object
}
