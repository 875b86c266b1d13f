/*
 * Displays an outgoing generic file message. The init block points the view fields inherited from
 * eChatMsgHolderFileOutgoing at this layout's ids. Bind lets the base class bind first, then
 * forces the progress view visible, hides the image views and fills in the file name, a
 * size-and-state line and the caption area.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.outgoing

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatHolderActionListener
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolderFileOutgoing
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile
import com.im.stealthtalk.ui.utils.eUtilsFile

class eChatMsgHolderOutgoingFile(
    _itemView: View,
    _actionListener: eChatHolderActionListener
) : eChatMsgHolderFileOutgoing(_itemView, _actionListener) {

    private var fileNameView: TextView?
    private var statusView: TextView?
    private var errorView: TextView?
    private var captionLayout: LinearLayout?

    init {
        // These base-class fields are assigned here so that the base Bind works on this layout's
        // views, and they must be set before any Bind call.
        secureIcon = itemView.findViewById(R.id.list_chat_item_file_outgoing_secure_icon)

        shapeableImageView =
            itemView.findViewById(R.id.list_chat_item_file_outgoing_shapeable_image_view)
        menuButton = itemView.findViewById(R.id.list_chat_item_file_outgoing_file_menu)

        timeBlock = itemView.findViewById(R.id.list_chat_item_file_outgoing_time_block)

        progressView = itemView.findViewById(R.id.list_chat_item_file_outgoing_progress)

        commentView = itemView.findViewById(R.id.list_chat_item_file_outgoing_comment)
        imagePrepareProgress =
            itemView.findViewById(R.id.list_chat_item_file_outgoing_image_file_decrypting)
        fileNameView = itemView.findViewById(R.id.list_chat_item_file_outgoing_file_name)

        statusView = itemView.findViewById(R.id.list_chat_item_file_outgoing_status)
        errorView = itemView.findViewById(R.id.list_chat_item_file_outgoing_error)
        captionLayout = itemView.findViewById(R.id.list_chat_item_file_outgoing_caption_layout)
    }

    override fun Bind(_item: eChatItemFile) {
        eLog.DEBUG(
            TAG_NAME,
            "[Bind] uidTRI/${_item.uidTRI} itemUid/${_item.itemUid}, " +
                    "fileName/${_item.fileName}"
        )

        // super.Bind runs first, so the visibility changes below override whatever the base chose
        // for these views.
        super.Bind(_item)
        progressView?.visibility = View.VISIBLE
        imagePrepareProgress?.visibility = View.GONE
        shapeableImageView?.visibility = View.GONE

        fileNameView?.text = _item.fileName
        // The size text and the localized transfer state are joined by one space, giving "<size>
        // <state>".
        statusView?.text = String.format(
            "%s %s",
            eUtilsFile.FormatSize(_item.fileSize),
            _item.fileTransferState.Lcz()
        )
        // The error view is hidden on every bind of this holder.
        errorView?.visibility = View.GONE
        // The caption layout is hidden when the text is null, empty or only whitespace.
        captionLayout?.visibility =
            if (_item.text.isNullOrBlank().not()) View.VISIBLE else View.GONE

    }

    companion object {
        private const val TAG_NAME = "eChatMsgHolderOutgoingFile"
    }
}
