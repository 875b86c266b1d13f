/*
 * Image view that lets the user pan with one finger and pinch-zoom while keeping the image
 * covering a centered area inset by borders on each side. MeasureScale sets the smallest scale
 * that covers that area and allows up to eight times it. GetTransformations clamps the stored
 * shift so no edge of the scaled image enters the area, then builds the matrix from scale and
 * shift. Drags change shift directly and pinches change scale through the detector listener; both
 * set needUpdate so onTouchEvent pushes one new matrix per event.
 */
package com.im.stealthtalk.ui.custom_elements.zoom_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class eImageViewZoomable extends AppCompatImageView{

    /**
     * NONE, DRAG or ZOOM; only DRAG lets ACTION_MOVE pan the image.
     */
    private int state = NONE;
    /**
     * Set by a drag or a scale change, and cleared once onTouchEvent applies the new matrix.
     */
    private boolean needUpdate = false;
    /**
     * Inset that the image must always cover: x on the left and right, y on the top and bottom.
     */
    private final PointF borders = new PointF(0, 0);
    private final PointF lastPoint = new PointF();
    /**
     * Image offset before centering; GetTransformations writes the clamped value back, so later
     * drags start from a valid position.
     */
    private final PointF shift = new PointF();
    private float maxScale = 0;
    private float minScale = 0;
    /**
     * All three stay 0 until MeasureScale runs with a drawable present.
     */
    private float scale = 0;
    /**
     * One instance is reused and returned by GetTransformations, so each call overwrites what
     * earlier callers received.
     */
    private final Matrix matrix = new Matrix();
    private static final int NONE = -1;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private final ScaleGestureDetector scaleDetector;

    public eImageViewZoomable(Context context){
        this(context, null);
    }

    public eImageViewZoomable(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public eImageViewZoomable(Context context, AttributeSet attrs, int defaultStyle){
        super(context, attrs, defaultStyle);
        setClickable(true);
        setFocusableInTouchMode(true);
        setFocusable(true);
        scaleDetector = new ScaleGestureDetector(context, new eScaleListener());
        // The MATRIX scale type is what makes setImageMatrix control where the image is placed.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * Height of the covered area; it is negative when the borders exceed half the view, which
     * MeasureScale rejects.
     */
    private float GetAvailableHeight(){
        return getHeight() - 2 * borders.y;
    }

    protected float GetAvailableWidth(){
        return getWidth() - 2 * borders.x;
    }

    /**
     * Takes the branch that subtracts the borders, for drawing into a bitmap the size of the
     * covered area.
     */
    protected Matrix GetTransformations(){
        return GetTransformations(true);
    }

    private Matrix GetTransformations(boolean forUx){
        Drawable drawable = getDrawable();
        if(drawable == null){
            return matrix;
        }
        float viewWidth = GetAvailableWidth();
        float viewHeight = GetAvailableHeight();
        float drawableWidth = drawable.getIntrinsicWidth();
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without a size, and
        // such drawables are then treated as exactly filling the area.
        drawableWidth = drawableWidth == -1 ? viewWidth : drawableWidth;
        float drawableHeight = drawable.getIntrinsicHeight();
        drawableHeight = drawableHeight == -1 ? viewHeight : drawableHeight;
        float scaledImageWidth = scale * drawableWidth;
        float scaledImageHeight = scale * drawableHeight;
        // Centering offset of the scaled image within the area, negative when the image is larger;
        // for example, a 300-wide area and a 600-wide drawable at scale 0.75 give 450 and -75.
        float emptySpaceBetweenBorderAndImage = (viewWidth - scaledImageWidth) / 2;
        float emptySpaceBetweenBorderAndImageWidth = (viewHeight - scaledImageHeight) / 2;
        // The left edge is shift plus the centering offset and must stay at or left of borders.x,
        // while the right edge must stay at or right of width minus borders.x. With borders.x 0,
        // offset -75 and a scaled width of 450 in a 300 view, shift.x 100 gives a left edge of 25
        // and is clamped to 75.
        float currentX = shift.x;
        float currentY = shift.y;
        // Prevents the image from going off the edges.
        if(currentX + emptySpaceBetweenBorderAndImage > borders.x){
            currentX = borders.x - emptySpaceBetweenBorderAndImage;
        }
        if(currentX + scaledImageWidth + emptySpaceBetweenBorderAndImage < getWidth() - borders.x){
            currentX = getWidth() - borders.x - scaledImageWidth
                    - emptySpaceBetweenBorderAndImage;
        }
        if(currentY + emptySpaceBetweenBorderAndImageWidth > borders.y){
            currentY = borders.y - emptySpaceBetweenBorderAndImageWidth;
        }
        if(currentY + scaledImageHeight + emptySpaceBetweenBorderAndImageWidth
                < getHeight() - borders.y){
            currentY = getHeight() - borders.y - scaledImageHeight
                    - emptySpaceBetweenBorderAndImageWidth;
        }
        shift.set(currentX, currentY);
        // Applies the current scale, then the shift.
        matrix.setScale(scale, scale);
        // The true branch, used for the cropped bitmap, removes the borders so the origin is the
        // area's corner; the false branch, used with setImageMatrix, stays in view coordinates.
        if(forUx){
            matrix.postTranslate(
                    shift.x + emptySpaceBetweenBorderAndImage - borders.x,
                    shift.y + emptySpaceBetweenBorderAndImageWidth - borders.y);
        }else{
            matrix.postTranslate(
                    shift.x + emptySpaceBetweenBorderAndImage,
                    shift.y + emptySpaceBetweenBorderAndImageWidth);
        }
        return matrix;
    }

    /**
     * Calculate the necessary scale to cover the borders.
     */
    private void MeasureScale(){
        Drawable drawable = getDrawable();
        if(drawable == null){
            return;
        }
        float viewWidth = GetAvailableWidth();
        float viewHeight = GetAvailableHeight();
        // Borders wider than half the view leave no area to cover, so this throws instead of
        // computing a negative scale.
        if(viewWidth < 0 || viewHeight < 0){
            throw new IllegalArgumentException("Illegal borders");
        }
        float drawableWidth = drawable.getIntrinsicWidth();
        drawableWidth = drawableWidth == -1 ? viewWidth : drawableWidth;
        float drawableHeight = drawable.getIntrinsicHeight();
        drawableHeight = drawableHeight == -1 ? viewHeight : drawableHeight;
        float xRate = viewWidth / drawableWidth;
        float yRate = viewHeight / drawableHeight;
        // The larger ratio makes both sides cover the area: a 300x300 area and a 600x400 drawable
        // give rates 0.5 and 0.75, so scale 0.75 yields a 450x300 image.
        minScale = Math.max(xRate, yRate);
        scale = minScale;
        maxScale = minScale * 8;
        // Starting shift at the borders centers the image in the area once the centering offset is
        // added.
        shift.set(borders.x, borders.y);
    }

    /**
     * The scale is measured here only when the view is already laid out with no layout pending;
     * otherwise the next changed onLayout does it. This method does not push a new image matrix.
     */
    public void SetBorders(float horizontal, float vertical){
        if(horizontal < 0 || vertical < 0){
            throw new IllegalArgumentException("Wrong borders");
        }
        this.borders.set(horizontal, vertical);
        if(isLaidOut() && !isLayoutRequested()){
            MeasureScale();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom){
        // Measuring after super means getWidth and getHeight reflect the new bounds; an unchanged
        // layout keeps the current scale and shift.
        super.onLayout(changed, left, top, right, bottom);
        if(changed){
            MeasureScale();
            Matrix matrix = GetTransformations(false);
            setImageMatrix(matrix);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev){
        // Without a drawable, touches are not consumed and the gesture state resets.
        if(getDrawable() == null){
            state = NONE;
            return false;
        }
        // The detector sees every event first, so onScaleBegin can switch to ZOOM before the
        // switch below reads the state.
        scaleDetector.onTouchEvent(ev);
        float x = ev.getX();
        float y = ev.getY();
        float currentX, currentY;
        switch(ev.getActionMasked()){
            // When the user presses on the surface of the screen.
            case MotionEvent.ACTION_DOWN:
                state = DRAG;
                lastPoint.set(x, y);
                break;
            // When one of several contact points leaves the screen.
            case MotionEvent.ACTION_POINTER_UP:
                // getPointerCount still includes the pointer being lifted, so a count above two
                // means at least two fingers remain.
                if(ev.getPointerCount() > 2){
                    // We stay in ZOOM mode if there are still two contact points.
                    break;
                }
                // Any remaining pointer other than the lifted one takes over, and the drag
                // restarts from its position so the image does not jump.
                int activePointerIndex = ev.getActionIndex();
                int activePointerId = ev.getPointerId(activePointerIndex);
                activePointerIndex = -1;
                for(int i = 0; i < ev.getPointerCount(); i++){
                    if(ev.getPointerId(i) != activePointerId){
                        activePointerIndex = i;
                        break;
                    }
                }
                if(activePointerIndex != -1){
                    state = DRAG;
                    lastPoint.set(ev.getX(activePointerIndex), ev.getY(activePointerIndex));
                }else{
                    state = NONE;
                }
                break;
            // When the user moves a finger across the screen.
            case MotionEvent.ACTION_MOVE:
                // During ZOOM, finger movement changes only the scale, through the detector.
                if(state != DRAG){
                    break;
                }
                needUpdate = true;
                // Shift grows by the finger's movement since the last event, and clamping happens
                // later in GetTransformations.
                currentX = x - lastPoint.x;
                currentY = y - lastPoint.y;
                shift.offset(currentX, currentY);
                lastPoint.set(x, y);
                break;
        }
        // A drag and a scale change from the same event are applied together in one matrix update.
        if(needUpdate){
            needUpdate = false;
            Matrix matrix = GetTransformations(false);
            setImageMatrix(matrix);
        }
        return true;
    }

    // A gesture scaler listener.
    private class eScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector){
            // Entering ZOOM stops ACTION_MOVE from panning until a pointer lifts.
            state = ZOOM;
            return super.onScaleBegin(detector);
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector){
            // The new scale is clamped to the range from minScale to maxScale; for example, scale
            // 0.75 with factor 0.9 gives 0.675, which is raised back to 0.75 and then treated as
            // no change.
            float scaleFactor = detector.getScaleFactor();
            float nextScale = scale * scaleFactor;
            nextScale = Math.max(nextScale, minScale);
            nextScale = Math.min(nextScale, maxScale);
            if(scale == nextScale){
                return true;
            }
            scale = nextScale;
            needUpdate = true;
            // Returning true marks the event as handled, so the detector measures the next factor
            // from the current span.
            return true;
        }
    }
}
