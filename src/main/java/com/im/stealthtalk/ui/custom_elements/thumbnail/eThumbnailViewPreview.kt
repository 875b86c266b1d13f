/*
 * Full-screen preview that uses the whole display as its placeholder. It pairs the preview GIF
 * view with a zoomable image view.
 */
package com.im.stealthtalk.ui.custom_elements.thumbnail

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.im.stealthtalk.eApplication
import com.im.stealthtalk.ui.custom_elements.gif_view.eGifView
import com.im.stealthtalk.ui.custom_elements.gif_view.eGifViewPreview
import com.im.stealthtalk.ui.custom_elements.zoom_view.tmp.eImageZoomable

class eThumbnailViewPreview(_context: Context, _attrs: AttributeSet) :
    eThumbnailView(_context, _attrs) {

    init {
        // On a 1080×2400 display, a 2000×1000 image gets factor 1080/2000 = 0.54. That makes it
        // 540 px tall, well under 2400.
        eApplication.Instance().resources.displayMetrics.also { displayMetrics ->
            this.placeholderWidth = displayMetrics.widthPixels
            this.placeholderHeight = displayMetrics.heightPixels
        }
    }

    override fun GetInstanceOfGifView(): eGifView {
        return eGifViewPreview(context)
    }

    override fun GetInstanceOfImageView(): ImageView {
        return eImageZoomable(context)
    }

    companion object

}
