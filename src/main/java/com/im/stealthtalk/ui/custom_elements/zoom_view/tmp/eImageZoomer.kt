package com.im.stealthtalk.ui.custom_elements.zoom_view.tmp

import android.graphics.Matrix
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.OverScroller

/**
 * Pinch zoom, drag, fling and double-tap zoom for an ImageView with MATRIX scale type. The image
 * is fitted and centred in the view (base matrix); gestures change a second matrix on top of it,
 * which is kept so that the image never leaves a gap at an edge it could cover.
 * Update() fits the image again and drops the zoom; call it when the view's frame or drawable
 * changes.
 */
class eImageZoomer(private val imageView: ImageView) : View.OnTouchListener, eOnGestureListener {

    companion object {
        private const val MIN_SCALE = 1f
        private const val MID_SCALE = 1.75f
        private const val MAX_SCALE = 3f
    }

    private val baseMatrix = Matrix()
    private val suppMatrix = Matrix()
    private val drawMatrix = Matrix()
    private val displayRect = RectF()
    private val matrixValues = FloatArray(9)

    private val scroller = OverScroller(imageView.context)
    private var flingRunnable: Runnable? = null

    private val scaleDetector = ScaleGestureDetector(imageView.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleFactor = detector.scaleFactor
            if (scaleFactor.isNaN() || scaleFactor.isInfinite() || scaleFactor < 0) return false
            OnScale(scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(imageView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scaleDetector.isInProgress) return false
            OnDrag(-distanceX, -distanceY)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (scaleDetector.isInProgress) return false
            OnFling(e2.x, e2.y, -velocityX, -velocityY)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Zooms in around the tap, or back to the fitted image when already zoomed.
            SetScale(if (GetScale() < MID_SCALE) MID_SCALE else MIN_SCALE, e.x, e.y)
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean = imageView.performClick()
    })

    init {
        imageView.setOnTouchListener(this)
    }

    /* Public methods ================================================================================================================================ */

    fun Update() {
        val drawable = imageView.drawable
        val viewWidth = GetImageViewWidth()
        val viewHeight = GetImageViewHeight()

        CancelFling()
        suppMatrix.reset()
        baseMatrix.reset()

        if (drawable != null && drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            baseMatrix.setRectToRect(
                RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat()),
                RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat()),
                Matrix.ScaleToFit.CENTER
            )
        }

        CheckAndDisplayMatrix()
    }

    /* Private methods =============================================================================================================================== */

    private fun GetImageViewWidth(): Int = imageView.width - imageView.paddingLeft - imageView.paddingRight

    private fun GetImageViewHeight(): Int = imageView.height - imageView.paddingTop - imageView.paddingBottom

    private fun GetDrawMatrix(): Matrix {
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(suppMatrix)
        return drawMatrix
    }

    /**
     * Where the image is drawn in the view, or null without a drawable.
     */
    private fun GetDisplayRect(): RectF? {
        val drawable = imageView.drawable ?: return null
        displayRect.set(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        GetDrawMatrix().mapRect(displayRect)
        return displayRect
    }

    private fun GetScale(): Float {
        suppMatrix.getValues(matrixValues)
        return Math.sqrt(
            (matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X] + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]).toDouble()
        ).toFloat()
    }

    private fun SetScale(scale: Float, focusX: Float, focusY: Float) {
        val current = GetScale()
        if (current <= 0f) return
        val factor = scale.coerceIn(MIN_SCALE, MAX_SCALE) / current
        suppMatrix.postScale(factor, factor, focusX, focusY)
        CheckAndDisplayMatrix()
    }

    /**
     * Centres an image smaller than the view and stops a larger one from leaving a gap at an edge.
     */
    private fun CheckMatrixBounds() {
        val rect = GetDisplayRect() ?: return
        val viewWidth = GetImageViewWidth()
        val viewHeight = GetImageViewHeight()

        val deltaY = when {
            rect.height() <= viewHeight -> (viewHeight - rect.height()) / 2 - rect.top
            rect.top > 0 -> -rect.top
            rect.bottom < viewHeight -> viewHeight - rect.bottom
            else -> 0f
        }
        val deltaX = when {
            rect.width() <= viewWidth -> (viewWidth - rect.width()) / 2 - rect.left
            rect.left > 0 -> -rect.left
            rect.right < viewWidth -> viewWidth - rect.right
            else -> 0f
        }

        suppMatrix.postTranslate(deltaX, deltaY)
    }

    private fun CheckAndDisplayMatrix() {
        CheckMatrixBounds()
        imageView.imageMatrix = GetDrawMatrix()
    }

    private fun CancelFling() {
        scroller.forceFinished(true)
        flingRunnable?.let { imageView.removeCallbacks(it) }
        flingRunnable = null
    }

    /* Interface implementation ====================================================================================================================== */

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (imageView.drawable == null) return false

        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            CancelFling()
            // A pager around the view gets the gesture back in OnDrag when the image is at its
            // edge.
            v.parent?.requestDisallowInterceptTouchEvent(true)
        }

        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    override fun OnDrag(distanceX: Float, distanceY: Float) {
        suppMatrix.postTranslate(distanceX, distanceY)
        CheckAndDisplayMatrix()

        // Lets the parent take over a horizontal drag once the image cannot move further that way.
        val rect = GetDisplayRect() ?: return
        if (!scaleDetector.isInProgress &&
            (GetScale() <= MIN_SCALE || (distanceX >= 1f && rect.left >= 0f) || (distanceX <= -1f && rect.right <= GetImageViewWidth()))
        ) {
            imageView.parent?.requestDisallowInterceptTouchEvent(false)
        }
    }

    override fun OnFling(startX: Float, startY: Float, velocityX: Float, velocityY: Float) {
        val rect = GetDisplayRect() ?: return
        val viewWidth = GetImageViewWidth()
        val viewHeight = GetImageViewHeight()

        CancelFling()

        val flingStartX = Math.round(-rect.left)
        val flingStartY = Math.round(-rect.top)
        val minX: Int
        val maxX: Int
        val minY: Int
        val maxY: Int
        if (viewWidth < rect.width()) {
            minX = 0
            maxX = Math.round(rect.width() - viewWidth)
        } else {
            minX = flingStartX
            maxX = flingStartX
        }
        if (viewHeight < rect.height()) {
            minY = 0
            maxY = Math.round(rect.height() - viewHeight)
        } else {
            minY = flingStartY
            maxY = flingStartY
        }
        // Nothing to fling when the image fits the view both ways.
        if (minX == maxX && minY == maxY) return

        scroller.fling(flingStartX, flingStartY, velocityX.toInt(), velocityY.toInt(), minX, maxX, minY, maxY, 0, 0)

        var currentX = flingStartX
        var currentY = flingStartY
        val runnable = object : Runnable {
            override fun run() {
                if (scroller.isFinished) return
                if (scroller.computeScrollOffset()) {
                    val newX = scroller.currX
                    val newY = scroller.currY
                    suppMatrix.postTranslate((currentX - newX).toFloat(), (currentY - newY).toFloat())
                    CheckAndDisplayMatrix()
                    currentX = newX
                    currentY = newY
                    imageView.postOnAnimation(this)
                }
            }
        }
        flingRunnable = runnable
        imageView.postOnAnimation(runnable)
    }

    override fun OnScale(scale: Float, focusX: Float, focusY: Float) {
        SetScale(GetScale() * scale, focusX, focusY)
    }
}
