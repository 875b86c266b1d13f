/*
 * Plays an animated GIF from raw bytes. GifUpdate decodes the bytes into a Movie and requests
 * layout, onMeasure and Scale fit the movie into the given space, and onDraw picks the frame from
 * elapsed time and schedules the next draw. Fitting sets the view's scaleX and scaleY, and
 * subclasses may clip the canvas through DrawCorners before each frame.
 */
package com.im.stealthtalk.ui.custom_elements.gif_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Movie
import android.util.AttributeSet
import android.util.Size
import android.view.View
import com.im.stealthtalk.api.types.eLog

abstract class eGifView @JvmOverloads constructor(_context: Context, set: AttributeSet?=null, defStyleAttr: Int=0) : View(_context, set, defStyleAttr) {
    private var gifMovie : Movie? = null
    private var startTime : Long = 0
    private var duration : Long = 0
    private var scaleFactor : Float = 1f

    /**
     * Read by subclasses when they build their clip path.
     */
    protected var isCornersRounded: Boolean = true

    companion object {
        private const val TAG : String = "eGifView"
    }

    // Fits the movie into w x h while keeping its aspect ratio
    private fun ScaleFactorUpdate(w: Int, h: Int) {
        eLog.DEBUG(TAG,"[ScaleFactorUpdate] w/" + w + ", h/" + h)

        gifMovie?.let {
            // Zero sizes leave the previous factor in place.
            if (w > 0 && h > 0)
            {
                it.apply {
                    // Fits the longer side first, then shrinks the factor if the other side
                    // overflows: a 100x200 movie in a 120x300 box gives 300/200 = 1.5, but 1.5*100
                    // = 150 > 120, so the factor becomes 120/100 = 1.2.
                    if (height() > width())
                    {
                        scaleFactor = h.toFloat() / height().toFloat()
                        if (scaleFactor * width().toFloat() > w.toFloat())
                            scaleFactor = w.toFloat() / width().toFloat()
                    }
                    else
                    {
                        scaleFactor = w.toFloat() / width().toFloat()
                        if (scaleFactor * height().toFloat() > h.toFloat())
                            scaleFactor = h.toFloat() / height().toFloat()
                    }
                }

                // The whole view is scaled, so the measured size stays the movie's own size.
                scaleX = scaleFactor
                scaleY = scaleFactor
            }
        }
        eLog.DEBUG(TAG,"[ScaleFactorUpdate] scaleFactor/" + scaleFactor)
    }

    fun GifUpdate(list: ByteArray?) {
        eLog.DEBUG(TAG,"[GifUpdate]")
        // Cleared first so that a null array or a failed decode leaves nothing to draw.
        gifMovie = null
        duration = 0
        try {
            list?.let {
                gifMovie = Movie.decodeByteArray(list, 0, list.size)
                duration = (gifMovie?.duration() ?: 0).toLong()
                ScaleFactorUpdate(w = measuredWidth, h = measuredHeight)
                eLog.DEBUG(TAG,"[GifUpdate] duration/" + duration + ", w/" + gifMovie!!.width() + " h/" + gifMovie!!.height())
            }
        } catch (ex: Exception) {
            eLog.ERROR(TAG,"[GifUpdate] error/" + ex.localizedMessage)
        }
        // Lets onMeasure refit the new movie to the parent's space.
        requestLayout()
    }

    fun Scale(w: Int, h: Int) : Size
    {
        eLog.DEBUG(TAG,"[Scale] w/${gifMovie?.width()} * h/${gifMovie?.height()}")
        eLog.DEBUG(TAG,"[Scale] _containerWidth/$w * h/$h")
        ScaleFactorUpdate(w = w, h = h)
        gifMovie?.let {
            // With a factor of 1.2 a 100x200 movie gives 120x240, and with no movie the result is
            // 0x0.
            val tgtWidth  : Int = (it.width()  * scaleFactor).toInt()
            val tgtHeight : Int = (it.height() * scaleFactor).toInt()
            return Size(tgtWidth, tgtHeight)
        }
        return Size(0,0)
    }

    fun DisableRoundedCorners()
    {

    }

    protected open fun DrawCorners(canvas: Canvas?)
    {

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val now : Long = System.currentTimeMillis()
        // Set once at the first draw, and frame positions count from it.
        if (startTime == 0L) {
            startTime = now
        }
        DrawCorners(canvas)
        gifMovie?.let {
            // Loops by taking elapsed time modulo duration: 2500 ms into a 1000 ms movie shows
            // position 500, and a zero duration shows the start.
            it.setTime(if (duration != 0L) ((now - startTime) % duration).toInt() else 0)
            it.draw(canvas, 0f, 0f)
            // Keeps frames coming while a movie is set.
            postInvalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        eLog.DEBUG(TAG,"[onMeasure] mode width/" + MeasureSpec.toString(widthMeasureSpec))
        eLog.DEBUG(TAG,"[onMeasure] mode height/" + MeasureSpec.toString(heightMeasureSpec))
        if (gifMovie != null) {
            // Only these modes give a size to fit into, and otherwise the old factor stays.
            if ((MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST)
                || (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY))
            {
                ScaleFactorUpdate(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec) )
            }
            setMeasuredDimension(gifMovie!!.width(), gifMovie!!.height())
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

}
