/*
 * Shows a forwarded image or GIF message as a sized thumbnail with an optional caption. The image
 * view is sized from the message's preview dimensions, or as a placeholder square, before the
 * preview arrives. A preview listener registered on the message later sets the drawable or bitmap
 * and resizes to match. Items that are not eChatItemMessageWithPreview leave both views as they
 * were.
 */
package com.im.stealthtalk.ui.recyclerviews.items.forward_preview

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessageWithPreview
import com.im.stealthtalk.ui.types.eForwardItem
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import pl.droidsonroids.gif.GifDrawable

class eForwardPreviewImageViewHolder(_itemView: View) : eViewHolder<eForwardItem, Any>(_itemView)
{
    private var imageView: ShapeableImageView? = null
    private var captionView: TextView? = null

    init {
        imageView = _itemView.findViewById(R.id.forward_item_image_shapeable_image)
        captionView = _itemView.findViewById(R.id.forward_item_image_caption)
    }

    override fun Bind(_item: eForwardItem) {
        super.Bind(_item)

        eLog.DEBUG(TAG, "[Bind] isImage/${_item.historyItem.IsImage()}, isgif/${_item.historyItem.IsGif()}")

        if(_item.historyItem is eChatItemMessageWithPreview)
        {
            val msgWithPreview = _item.historyItem as eChatItemMessageWithPreview
            imageView?.apply {
                // Once the preview is extracted, its stored size is used; otherwise a square of
                // placeholderMaxWidth per side (truncated to whole pixels) holds the space until
                // the preview arrives.
                if (msgWithPreview.isPreviewExtracted) {
                    layoutParams.height = msgWithPreview.previewHeight
                    layoutParams.width = msgWithPreview.previewWidth
                }
                else
                {
                    layoutParams.height = eUtilsEnvironment.placeholderMaxWidth.toInt()
                    layoutParams.width = eUtilsEnvironment.placeholderMaxWidth.toInt()
                }

                // Null previews are ignored. A GifDrawable is set as a drawable so it can animate,
                // a Bitmap via setImageBitmap; any other type is ignored and the size update still
                // applies.
                msgWithPreview.PreviewListenerAdd { preview ->
                    if (preview != null) {
                        layoutParams?.height = msgWithPreview.previewHeight
                        layoutParams?.width = msgWithPreview.previewWidth

                        if (preview is GifDrawable) {
                            setImageDrawable(preview)
                        } else if (preview is Bitmap) {
                            setImageBitmap(preview)
                        }
                    }
                }
            }

            captionView?.apply {
                // Only a null text hides the caption; an empty string keeps it visible but blank.
                visibility = if(_item.historyItem.text != null) View.VISIBLE else View.GONE
                text = _item.historyItem.text
            }
        }
    }

    companion object
    {
        private const val TAG = "eForwardPreviewImageViewHolder"
    }
}
