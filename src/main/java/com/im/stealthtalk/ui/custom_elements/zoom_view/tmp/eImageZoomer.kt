package com.im.stealthtalk.ui.custom_elements.zoom_view.tmp

import android.graphics.Matrix
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView

import kotlin.math.abs

/**
 * Zooms the image of an ImageView with MATRIX scale type by pinch or double tap, and moves the
 * zoomed image by drag or fling. At zoom 1 the whole image fits the view, centred; a zoomed image
 * is kept over the view so that no edge it could cover is left empty.
 * Update() fits the image again; call it when the view's size or drawable changes.
 */
class eImageZoomer(private val imageView: ImageView) : eOnGestureListener {

    companion object {
        /**
         * Limit over the fit: 4 means four times the size at which the whole image fits.
         */
        private const val ZOOM_MAX = 4f
        private const val ZOOM_DOUBLE_TAP = 2f
    }

    private val matrix = Matrix()
    // Scale that fits the whole drawable into the view
    private var fit = 1f
    // Zoom on top of the fit, from 1 to ZOOM_MAX
    private var zoom = 1f
    // Where the image's top-left corner is drawn inside the view's padding
    private var x = 0f
    private var y = 0f
    private var glide: Runnable? = null

    private val pinchDetector = ScaleGestureDetector(imageView.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            OnScale(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val tapDetector = GestureDetector(imageView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // distanceX is the previous position minus the current one, so it is negated to move
            // the image with the finger. While a pinch is in progress, the pinch takes over.
            if (!pinchDetector.isInProgress) OnDrag(-distanceX, -distanceY)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (!pinchDetector.isInProgress) OnFling(e2.x, e2.y, velocityX, velocityY)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            ZoomTo(if (zoom > 1f) 1f else ZOOM_DOUBLE_TAP, e.x, e.y)
            return true
        }
    })

    init {
        imageView.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) StopGlide()
            // A zoomed image or a pinch keeps the gesture from a pager around the view
            view.parent?.requestDisallowInterceptTouchEvent(zoom > 1f || event.pointerCount > 1)
            pinchDetector.onTouchEvent(event)
            tapDetector.onTouchEvent(event)
            // Returning true takes every event, so the view's own click handling gets none.
            true
        }
    }

    fun Update() {
        StopGlide()
        val drawable = imageView.drawable
        fit = if (drawable == null || drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) 1f
              else minOf(ContentWidth() / drawable.intrinsicWidth, ContentHeight() / drawable.intrinsicHeight)
        zoom = 1f
        Apply()
    }

    private fun ContentWidth(): Float = (imageView.width - imageView.paddingLeft - imageView.paddingRight).toFloat()

    private fun ContentHeight(): Float = (imageView.height - imageView.paddingTop - imageView.paddingBottom).toFloat()

    // Centres an image side shorter than the view, otherwise keeps it over the whole view
    private fun Place(_start: Float, _size: Float, _room: Float): Float =
        if (_size <= _room) (_room - _size) / 2 else _start.coerceIn(_room - _size, 0f)

    private fun Apply() {
        val scale = fit * zoom
        val drawable = imageView.drawable
        // In 1000 px of room, a 300 px wide image sits at 350, and a 2000 px one is held between
        // -1000 and 0.
        x = Place(x, (drawable?.intrinsicWidth ?: 0) * scale, ContentWidth())
        y = Place(y, (drawable?.intrinsicHeight ?: 0) * scale, ContentHeight())
        matrix.setScale(scale, scale)
        matrix.postTranslate(x, y)
        imageView.imageMatrix = matrix
    }

    // Zooms to _zoom, kept from 1 to ZOOM_MAX, so that the image point under the focus stays there
    private fun ZoomTo(_zoom: Float, _focusX: Float, _focusY: Float) {
        val next = _zoom.coerceIn(1f, ZOOM_MAX)
        val focusX = _focusX - imageView.paddingLeft
        val focusY = _focusY - imageView.paddingTop
        // Keeps the image point under the focus fixed. Focus 100, x 0 and zoom 1 to 2 give x = 100
        // - 100 * 2 = -100. zoom is never below 1, so the divisor is never zero.
        x = focusX - (focusX - x) * next / zoom
        y = focusY - (focusY - y) * next / zoom
        zoom = next
        Apply()
    }

    private fun StopGlide() {
        glide?.let { imageView.removeCallbacks(it) }
        glide = null
    }

    override fun OnDrag(distanceX: Float, distanceY: Float) {
        x += distanceX
        y += distanceY
        Apply()
    }

    // The image glides on from the fling's speed, slowing each frame, until it stops or a touch stops it
    override fun OnFling(startX: Float, startY: Float, velocityX: Float, velocityY: Float) {
        StopGlide()
        // At zoom 1 the whole image fits, so there is nothing to glide over.
        if (zoom <= 1f) return
        // A sixtieth of the fling speed per frame, times 0.9 each frame. For example, 3000 px/s
        // gives 50 px, then 45, and so on, about 500 px in all.
        var stepX = velocityX / 60
        var stepY = velocityY / 60
        glide = object : Runnable {
            override fun run() {
                OnDrag(stepX, stepY)
                stepX *= 0.9f
                stepY *= 0.9f
                if (abs(stepX) + abs(stepY) > 1f) imageView.postOnAnimation(this) else glide = null
            }
        }.also { imageView.postOnAnimation(it) }
    }

    override fun OnScale(scale: Float, focusX: Float, focusY: Float) {
        ZoomTo(zoom * scale, focusX, focusY)
    }
}
