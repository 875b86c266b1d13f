/*
 * Binds an incoming file message shown as a file row rather than as an image. The constructor
 * fills the view fields inherited from eChatMsgHolderFileIncoming plus four of its own. Bind runs
 * the base binding first and then forces this layout's state. Progress is shown, the image preview
 * and its decrypting spinner are hidden, the error is hidden, and the caption row is shown only
 * for non-blank text.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.incoming

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.im.stealthtalk.R
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatHolderActionListener
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolderFileIncoming
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile
import com.im.stealthtalk.ui.utils.eUtilsFile

class eChatMsgHolderIncomingFile : eChatMsgHolderFileIncoming {

    private var fileNameView: TextView? = null
    private var statusView: TextView? = null
    private var errorView: TextView? = null
    private var captionLayout: LinearLayout? = null

    constructor(_itemView : View , _actionListener:eChatHolderActionListener) : super(_itemView, _actionListener) {

        // These fields are inherited and read by the base class; findViewById returns null for an
        // id missing from this layout, leaving the field null.
        secureIcon = itemView.findViewById(R.id.list_chat_item_file_incoming_secure_icon)
        shapeableImageView = itemView.findViewById(R.id.list_chat_item_file_incoming_shapeable_image_view)
        menuButton = itemView.findViewById(R.id.list_chat_item_file_incoming_file_menu)
        timeBlock = itemView.findViewById(R.id.list_chat_item_file_incoming_time_block)
        progressView = itemView.findViewById(R.id.list_chat_item_file_incoming_file_progress)
        commentView = itemView.findViewById(R.id.list_chat_item_file_incoming_comment)
        imagePrepareProgress = itemView.findViewById(R.id.list_chat_item_file_incoming_image_file_decrypting)
        fileNameView = itemView.findViewById(R.id.list_chat_item_file_incoming_file_name)
        statusView = itemView.findViewById(R.id.list_chat_item_file_incoming_status)
        errorView = itemView.findViewById(R.id.list_chat_item_file_incoming_error)
        captionLayout = itemView.findViewById(R.id.list_chat_item_file_incoming_caption_layout)
    }

    override fun Bind(_item: eChatItemFile) {

        super.Bind(_item)

        // Set after super.Bind so these values override whatever the base binding may have set on
        // the same views.
        progressView?.visibility = View.VISIBLE
        shapeableImageView?.visibility = View.GONE
        imagePrepareProgress?.visibility = View.GONE

        // Status reads as the formatted size, one space, then the localized transfer state held by
        // the base holder.
        statusView?.text = "${eUtilsFile.FormatSize(_item.fileSize)} ${fileTransferState.Lcz()}"

        fileNameView?.text = _item.fileName
        
        errorView?.visibility = View.GONE

        // isNullOrBlank treats null, empty and whitespace-only text alike, so a caption of only
        // spaces keeps the row hidden.
        captionLayout?.visibility = 
            if (!_item.text.isNullOrBlank()) View.VISIBLE else View.GONE
    }

    companion object
}
