/*
 * Shows an outgoing image message with an optional caption inside a rounded image view. Bind
 * records the item's ids and resets the recycled views. It sizes the image from the preview
 * dimensions, or from the placeholder maximums when no preview has been extracted. It then
 * registers a preview listener on the item, which hides the progress indicator and shows the
 * bitmap once one arrives. OnViewDetachedFromWindow uses the ids stored by the last Bind to remove
 * that item's preview listener through HistoryControl.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.outgoing

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatHolderActionListener
import com.im.stealthtalk.ui.recyclerviews.chat.holders.base.eChatMsgHolder
import com.im.stealthtalk.ui.recyclerviews.chat.items.outgoing.eChatItemMsgImageOutgoing
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eChatMsgHolderOutgoingImage(_itemView : View, _holderActionListener : eChatHolderActionListener) : eChatMsgHolder<eChatItemMsgImageOutgoing, eChatHolderActionListener>(_itemView, _holderActionListener) {
    // region Companion object
    companion object {}
    // endregion

    // region Properties
    private val shapeableImageView : ShapeableImageView = _itemView.findViewById(R.id.list_chat_item_image_outgoing_shapeable_image)
    private val captionView : TextView = _itemView.findViewById(R.id.list_chat_item_image_outgoing_image_caption)

    /**
     * Ids of the last bound item, stored so detach can remove the right preview listener; they
     * stay INVALID_ID until the first Bind.
     */
    private var uidTRI : Int = Int.INVALID_ID
    private var itemUid : Int = Int.INVALID_ID
    // endregion

    // region Ctor
    init {
        // Long click goes to the shared base listener; a plain click forwards the current position
        // only while the holder is still bound, since bindingAdapterPosition is NO_POSITION
        // otherwise.
        shapeableImageView.setOnLongClickListener(itemLongClickListener)

        shapeableImageView.setOnClickListener {
            if ( bindingAdapterPosition != RecyclerView.NO_POSITION) {
                ({ GetActionListener() }() as eChatHolderActionListener).OnHolderClick( bindingAdapterPosition)
            }
        }
    }
    // endregion

    override fun Bind(_item: eChatItemMsgImageOutgoing) {
        super.Bind(_item)

        // Logged before the assignment below, so the ids shown are those of the previously bound
        // item.
        eLog.DEBUG("eChatMsgHolderOutgoingImage", "[Bind] uidTRI/"+uidTRI+", itemUid/"+itemUid)
        uidTRI = _item.uidTRI
        itemUid = _item.itemUid

        SetProgress(true)

        // Clears the recycled bitmap so the previous message's image never shows while this item's
        // preview is pending.
        shapeableImageView.setImageBitmap(null)
        shapeableImageView.setVisibility(View.VISIBLE)

        if(_item.isPreviewExtracted) {
            shapeableImageView.layoutParams.height = _item.previewHeight
            shapeableImageView.layoutParams.width = _item.previewWidth
        } else {
            // The placeholder sizes are force-unwrapped, so Bind throws if eUtilsEnvironment has
            // not set them.
            shapeableImageView.layoutParams.height =
                eUtilsEnvironment.placeholderMaxHeight!!.toInt()
            shapeableImageView.layoutParams.width =
                eUtilsEnvironment.placeholderMaxWidth!!.toInt()
        }

        // Only the bottom-right corner is made square; the other corners keep whatever the
        // existing shape model defines.
        shapeableImageView.shapeAppearanceModel = shapeableImageView.shapeAppearanceModel
            .toBuilder()
            .setBottomRightCorner(CornerFamily.ROUNDED,0f)
            .build()

        // A null or blank caption hides the caption view, but the text is still assigned below.
        if (_item.text.isNullOrBlank()) {
            captionView.setVisibility(View.GONE)
        } else {
            captionView.setVisibility(View.VISIBLE)
        }
        captionView.setText(_item.text)

        // Null and non-Bitmap previews are ignored and leave the progress showing; the size is
        // applied again because Bind may have used the placeholder size.
        _item.PreviewListenerAdd{ preview ->
            preview?.let {
                if (it is Bitmap) {
                    SetProgress(false)
                    shapeableImageView.layoutParams.height = _item.previewHeight
                    shapeableImageView.layoutParams.width = _item.previewWidth
                    shapeableImageView.setImageBitmap(it)
                }
            }
        }
    }

    override fun OnViewDetachedFromWindow() {
        super.OnViewDetachedFromWindow()
        eLog.DEBUG("eChatMsgHolderOutgoingImage", "[OnViewDetachedFromWindow] uidTRI/"+uidTRI+", itemUid/"+itemUid)
        eCore.Get().HistoryControl().ItemPreviewListenerRemove(uidTRI, itemUid)
    }
}
