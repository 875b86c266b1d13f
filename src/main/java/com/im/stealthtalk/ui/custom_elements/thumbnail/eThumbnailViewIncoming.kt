/*
 * Thumbnail for incoming messages. It uses the incoming GIF view and a plain ImageView. It fits
 * content into a box of 80% of the screen width minus 12 dp, and 40% of the screen height.
 */
package com.im.stealthtalk.ui.custom_elements.thumbnail

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.custom_elements.gif_view.eGifView
import com.im.stealthtalk.ui.custom_elements.gif_view.eGifViewIncoming
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

class eThumbnailViewIncoming(_context: Context,
                             _attrs: AttributeSet): eThumbnailView(_context, _attrs)
{

    init
    {
        eApplication.Instance().resources.displayMetrics.also { displayMetrics ->
            placeholderWidth = (displayMetrics.widthPixels * 0.8 - with(eExtensionsInt) { 12.DpToPixel() }).toInt()
            placeholderHeight = (displayMetrics.heightPixels * 0.4).toInt()
        }
    }

    override fun GetInstanceOfGifView(): eGifView
    {
        return eGifViewIncoming(context)
    }

    override fun GetInstanceOfImageView(): ImageView
    {
        return ImageView(context)
    }

    companion object
}
