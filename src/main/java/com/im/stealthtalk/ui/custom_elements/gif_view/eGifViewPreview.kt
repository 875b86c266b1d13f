/*
 * Shows the GIF without clipping, since it keeps the base class's empty DrawCorners.
 */
package com.im.stealthtalk.ui.custom_elements.gif_view

import android.content.Context
import android.util.AttributeSet

class eGifViewPreview @JvmOverloads constructor(_context: Context, set: AttributeSet?=null, defStyleAttr: Int=0) : eGifView(_context, set, defStyleAttr) {

    companion object

}
