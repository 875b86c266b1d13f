/*
 * Draws a rounded background block at the start of each line the span covers. Its fill color comes
 * from the resource id given at construction. Its width fits the text "PRO" plus 4 dp of padding
 * on each side. The paint's color is swapped for the fill and then restored, so the line's text
 * keeps its own color.
 */
package com.im.stealthtalk.ui.custom_elements.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.LineBackgroundSpan

import androidx.core.content.ContextCompat

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication

class eUserModeSpan(val colorBackground: Int) : LineBackgroundSpan {
    /**
     * Converts dp to pixels with the app's display density, rounded to nearest: at density 2.75,
     * dp(4) = 4 × 2.75 + 0.5 = 11.5, truncated to 11.
     */
    private fun dp(value: Int): Int {
        return (value * eApplication.ApplicationContext().resources.displayMetrics.density + 0.5f).toInt()
    }

    override fun drawBackground(
        _canvas: Canvas,
        _paint: Paint,
        _left: Int,
        _right: Int,
        _top: Int,
        _baseline: Int,
        _bottom: Int,
        _text: CharSequence,
        _start: Int,
        _end: Int,
        lineNumber: Int
    ) {
        eLog.DEBUG(
            _sender = "eUserModeSpan",
            _msg = "[drawBackground] _left/$_left, _top/$_top, _right/$_right, _bottom/$_bottom, _text/$_text, _start/$_start, _end/$_end, lineNumber/$lineNumber"
        )

        // Width of "PRO" measured with the line's own paint, plus 4 dp of padding on each side.
        val rw = _paint.measureText("PRO", 0, 3) + dp(4) * 2f

        val stridColor = _paint.color
        val rectF = RectF(_left.toFloat(), _top.toFloat(), rw, _bottom.toFloat())
        // colorBackground is treated as a color resource id and resolved to a color value here.
        _paint.color = ContextCompat.getColor(eApplication.ApplicationContext(), colorBackground)
        val radius = 15f
        // The corners use an x radius of 15 px and a y radius of 5 px.
        _canvas.drawRoundRect(rectF, radius, 5F, _paint)
        _paint.color = stridColor

    }

    companion object

}
