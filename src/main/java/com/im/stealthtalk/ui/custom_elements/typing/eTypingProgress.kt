/*
 * Draws a three-dot typing indicator whose dots swell and shrink in turn. draw paints each dot at
 * a radius taken from scales, then posts ParamsUpdate to run 50 ms later on the UI thread.
 * ParamsUpdate advances each dot's clock and calls invalidateSelf, which brings another draw, so
 * the loop runs as long as the drawable keeps being drawn. Start must run before the dots move,
 * since it sets isStarted and the paint color. Stop puts every dot back at rest scale with its
 * first delay.
 */
package com.im.stealthtalk.ui.custom_elements.typing

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat

import com.im.stealthtalk.R
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eConfig
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

/**
 * isChat only chooses the horizontal placement of the three dots in draw.
 */
class eTypingProgress(isChat: Boolean) : Drawable() {

    private val scales = FloatArray(3)
    /**
     * Delay in ms before each dot's first pulse. ParamsUpdate sets an entry to 0 once that dot
     * ends a cycle, and Stop restores these values.
     */
    private val startTimes = floatArrayOf(0f, 150f, 300f)
    private val elapsedTimes = floatArrayOf(0f, 0f, 0f)
    /**
     * Rest scale; times display density it gives the radius in pixels, so a dot ranges from 1.33
     * to 2.33 times density.
     */
    private val defScale = 1.33f
    private var lastUpdateTime: Long = 0L
    private var isStarted = false
    private val interpolator: DecelerateInterpolator = DecelerateInterpolator()
    private val paint: Paint?
    private val isChat: Boolean

    fun isChat(): Boolean {
        return isChat
    }

    private fun ParamsUpdate() {
        if (isStarted) {
            val newTime = System.currentTimeMillis()
            var dt = newTime - lastUpdateTime
            lastUpdateTime = newTime
            // Clamping keeps a long gap between updates from jumping the dots far ahead; a 120 ms
            // gap advances them by only 50 ms.
            if (dt > 50) {
                dt = 50
            }
            for (i in 0..2) {
                elapsedTimes[i] += dt.toFloat()
                val realtime = elapsedTimes[i] - startTimes[i]
                // A cycle is 320 ms growing, 320 ms shrinking, then 160 ms at rest. For example,
                // realtime 160 gives input 0.5, which the default decelerate curve maps to 0.75,
                // so the scale is 2.08.
                if (realtime > 0) {
                    if (realtime <= 320) {
                        val interpolation = realtime / 320
                        val ip = interpolator.getInterpolation(interpolation)
                        scales[i] = ip + defScale
                    } else if (realtime <= 640) {
                        val interpolation = (realtime - 320) / 320
                        val ip = interpolator.getInterpolation(interpolation)
                        scales[i] = 1 - ip + defScale
                    } else {
                        // At 800 ms this dot's clock restarts from zero with no delay. Each dot
                        // reaches this point at its own time, so the 150 ms stagger between dots
                        // carries into later cycles.
                        if (realtime >= ((320 + 320) + 160)) {
                            elapsedTimes[i] = 0f
                            startTimes[i] = 0f
                            scales[i] = defScale
                        } else {
                            scales[i] = defScale
                        }
                    }
                } else {
                    scales[i] = defScale
                }
            }
            invalidateSelf()
        }
    }

    fun Start() {
        // Repeated calls do nothing. lastUpdateTime is reset so that the first update does not
        // count the time spent stopped.
        if (!isStarted) {
            lastUpdateTime = System.currentTimeMillis()
            isStarted = true
            paint!!.color = ContextCompat.getColor(
                eApplication.ApplicationContext(),
                R.color.secondary_text
            )
            paint.alpha = 255
            invalidateSelf()
        }
    }

    /**
     * Nothing is invalidated here, so the dots keep their last drawn sizes until the next draw.
     * Updates already posted see isStarted false and return without change.
     */
    fun Stop() {
        for (i in 0..2) {
            elapsedTimes[i] = 0f
            scales[i] = defScale
        }
        startTimes[0] = 0f
        startTimes[1] = 150f
        startTimes[2] = 300f
        isStarted = false
    }

    override fun draw(canvas: Canvas) {
        if (isChat) {
            canvas.drawCircle(
                eExtensionsInt.DpToPixel(9),
                eExtensionsInt.DpToPixel(9),
                scales[0] * eConfig.density,
                paint!!
            )
            canvas.drawCircle(
                eExtensionsInt.DpToPixel(15),
                eExtensionsInt.DpToPixel(9),
                scales[1] * eConfig.density,
                paint
            )
            canvas.drawCircle(
                eExtensionsInt.DpToPixel(21),
                eExtensionsInt.DpToPixel(9),
                scales[2] * eConfig.density,
                paint
            )
        } else {
            canvas.drawCircle(
                eExtensionsInt.DpToPixel(3),
                eExtensionsInt.DpToPixel(9),
                scales[0] * eConfig.density,
                paint!!
            )
            canvas.drawCircle(
                eExtensionsInt.DpToPixel(9),
                eExtensionsInt.DpToPixel(9),
                scales[1] * eConfig.density,
                paint
            )
            canvas.drawCircle(
                eExtensionsInt.DpToPixel(15),
                eExtensionsInt.DpToPixel(9),
                scales[2] * eConfig.density,
                paint
            )
        }
        // One update is posted on every draw, whether or not the animation is started.
        eUtilsUiThread.PostDelayed(Runnable { ParamsUpdate() }, 50)
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(filter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSPARENT
    }

    /**
     * 26 by 16 dp holds the chat layout, whose rightmost dot is centered at 21 dp with a radius of
     * at most 2.33 dp.
     */
    override fun getIntrinsicWidth(): Int {
        return eExtensionsInt.DpToPixel(26).toInt()
    }

    override fun getIntrinsicHeight(): Int {
        return eExtensionsInt.DpToPixel(16).toInt()
    }

    init {
        this.isChat = isChat
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    companion object
}
