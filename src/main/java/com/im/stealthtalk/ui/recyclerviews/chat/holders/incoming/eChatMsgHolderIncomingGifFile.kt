/*
 * Binds an incoming GIF sent as a file attachment, reusing the generic file holder. The
 * constructor points the inherited view fields at this layout's ids. Bind runs the base binding
 * and registers a listener that swaps in the GIF preview once it arrives. It then shows the menu,
 * hides the decrypting spinner, and marks a delivered item seen through the history control.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.incoming

import android.view.View

import com.im.stealthtalk.R
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatHolderActionListener
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolderFile
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile

import pl.droidsonroids.gif.GifDrawable

class eChatMsgHolderIncomingGifFile : eChatMsgHolderFile {

    constructor(_itemView : View , _actionListener:eChatHolderActionListener) : super(_itemView, _actionListener) {

        secureIcon = itemView.findViewById(R.id.list_chat_item_file_incoming_image_secure_icon)
        shapeableImageView = itemView.findViewById(R.id.list_chat_item_file_incoming_shapeable_image_view)
        menuButton = itemView.findViewById(R.id.list_chat_item_file_incoming_image_file_menu)
        timeBlock = itemView.findViewById(R.id.list_chat_item_file_incoming_image_time_block)
        progressView = itemView.findViewById(R.id.list_chat_item_file_incoming_image_file_progress)
        commentView = itemView.findViewById(R.id.list_chat_item_file_incoming_image_comment)
        imagePrepareProgress = itemView.findViewById(R.id.list_chat_item_file_incoming_image_file_decrypting)
    }

    override fun Bind(_item: eChatItemFile) {

        super.Bind(_item)

        // Only a GifDrawable replaces the placeholder, and only while the holder is still bound to
        // this item. When one arrives, progress is hidden and the view takes the preview size.
        _item.PreviewListenerAdd {
            // The guard compares the base-class fields uidTRI and historyItemUid with the item
            // this lambda captured, so it only works while those fields hold the ids of the
            // currently bound item.
            if (it != null && it is GifDrawable && uidTRI == _item.uidTRI && historyItemUid == _item.itemUid) {
                imagePrepareProgress?.visibility = View.GONE
                menuButton?.visibility = View.VISIBLE
                progressView?.visibility = View.GONE
                shapeableImageView?.run {
                    this.layoutParams.height = _item.previewHeight
                    this.layoutParams.width = _item.previewWidth
                    this.setImageDrawable(it)
                }
            }
        }
        // Also set outside the listener, so the spinner is hidden and the menu shown even when no
        // GIF preview ever arrives.
        imagePrepareProgress?.visibility = View.GONE
        menuButton?.visibility = View.VISIBLE

        // Only the DELIVERED state triggers MarkItemSeen, and it runs on every such bind, whether
        // or not the preview has loaded.
        if (_item.state == eChatMessageState.SDS_STATE_DELIVERED) {
            eCore.Get().HistoryControl().MarkItemSeen(_item.uidTRI, _item.itemUid)
        }
    }

    companion object
}
