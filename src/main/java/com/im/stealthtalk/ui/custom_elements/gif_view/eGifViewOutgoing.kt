/*
 * Clips the GIF to the view bounds with every corner rounded except the bottom-right. The path is
 * rebuilt on each size change and applied in DrawCorners before each frame.
 */
package com.im.stealthtalk.ui.custom_elements.gif_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

class eGifViewOutgoing @JvmOverloads constructor(_context: Context, set: AttributeSet?=null, defStyleAttr: Int=0) : eGifView(_context, set, defStyleAttr) {
    companion object
    private var cornersPath : Path? = null

    override fun DrawCorners(canvas: Canvas?)
    {
        cornersPath?.let {
            canvas?.clipPath(it)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        cornersPath = Path()
        // With rounding off the radius is 0, and the clip is just the plain bounds.
        val _cornerRadius: Float = if (isCornersRounded) 8f else 0f
        // Pairs run clockwise from top-left, so the zero third pair squares the bottom-right
        // corner.
        cornersPath?.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), floatArrayOf(
            _cornerRadius, _cornerRadius, _cornerRadius, _cornerRadius,
            0f, 0f, _cornerRadius, _cornerRadius
        ), Path.Direction.CW)
    }
}
