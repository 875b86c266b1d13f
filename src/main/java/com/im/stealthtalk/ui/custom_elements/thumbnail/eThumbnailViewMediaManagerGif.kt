/*
 * Fixed 56 dp square thumbnail that uses the preview GIF view and a plain ImageView. Its GIF child
 * fills the parent instead of wrapping its content.
 */
package com.im.stealthtalk.ui.custom_elements.thumbnail

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.im.stealthtalk.ui.custom_elements.gif_view.eGifView
import com.im.stealthtalk.ui.custom_elements.gif_view.eGifViewPreview
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

class eThumbnailViewMediaManagerGif(_context: Context,
                                    _attrs: AttributeSet): eThumbnailView(_context, _attrs)
{

    init
    {
        with(eExtensionsInt) {
            // Width and height both come from the same 56 dp conversion, so the placeholder is
            // always square.
            placeholderWidth = 56.DpToPixel().toInt()
            placeholderHeight = 56.DpToPixel().toInt()
        }
    }

    /**
     * Only start, top and bottom are constrained here. Unlike the default, the GIF is not pinned
     * on the end side.
     */
    override fun ConfiguredLayoutParams(): LayoutParams
    {
        return ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        ).also {
            it.startToStart = this.id
            it.topToTop = this.id
            it.bottomToBottom = this.id
        }
    }

    override fun GetInstanceOfGifView(): eGifView
    {
        return eGifViewPreview(context)
    }

    override fun GetInstanceOfImageView(): ImageView
    {
        return ImageView(context)
    }

    companion object
}
