package com.im.stealthtalk.ui.recycler_view_generic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.ColorInt;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;

import com.im.stealthtalk.R;

/**
 * Draggable scroll bar thumb of an eRecyclerView. Dragging it scrolls the list to the same
 * fraction through eRecyclerView.ScrollToFraction and shows the returned hint in an
 * eFastScrollPopup. With auto-hide on, the bar slides off the edge a while after the last scroll.
 */
public class eFastScroller
{
    private final eRecyclerView recyclerView;
    private final eFastScrollPopup popup;

    private final int thumbHeight;
    private final int width;
    /**
     * Negative, so the touch area around the thumb is larger than the thumb itself.
     */
    private final int touchInset;
    private final int touchSlop;

    private final Paint thumb;
    private final Paint track;

    private final Rect tmpRect = new Rect();
    private final Rect invalidateRect = new Rect();
    private final Rect invalidateTmpRect = new Rect();

    /**
     * Top-left corner of the thumb; -1, -1 while it is hidden.
     */
    private final Point thumbPosition = new Point(-1, -1);
    /**
     * Slide of the whole bar while it hides: 0 when shown, the bar width when hidden.
     */
    private final Point offset = new Point(0, 0);

    private int touchOffset;
    private boolean isDragging;
    private boolean enableScroll;

    private boolean autoHideEnabled;
    private int autoHideDelay;
    private boolean animatingShow;
    private ObjectAnimator autoHideAnimator;
    private final Runnable hideRunnable = new Runnable() { @Override public void run() { if (!isDragging) Hide(); } };

    //#region constructor

    public eFastScroller(Context context, eRecyclerView _recyclerView, AttributeSet attrs)
    {
        Resources res = context.getResources();

        recyclerView = _recyclerView;
        popup = new eFastScrollPopup(res, _recyclerView);

        thumbHeight = DpToPixels(res, 48);
        width = DpToPixels(res, 8);
        touchInset = -DpToPixels(res, 24);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
        track = new Paint(Paint.ANTI_ALIAS_FLAG);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FastScrollRecyclerView, 0, 0);
        try
        {
            autoHideEnabled = a.getBoolean(R.styleable.FastScrollRecyclerView_fastScrollAutoHide, true);
            autoHideDelay = a.getInteger(R.styleable.FastScrollRecyclerView_fastScrollAutoHideDelay, 1500);
            enableScroll = a.getBoolean(R.styleable.FastScrollRecyclerView_fastScrollEnableScroll, false);
            thumb.setColor(a.getColor(R.styleable.FastScrollRecyclerView_fastScrollThumbColor, 0x8A000000));
            track.setColor(a.getColor(R.styleable.FastScrollRecyclerView_fastScrollTrackColor, 0x1F000000));
            popup.SetBgColor(a.getColor(R.styleable.FastScrollRecyclerView_fastScrollPopupBgColor, 0xFF000000));
            popup.SetTextColor(a.getColor(R.styleable.FastScrollRecyclerView_fastScrollPopupTextColor, 0xFFFFFFFF));
        }
        finally
        {
            a.recycle();
        }

        // Any scroll brings the bar back; auto-hide then starts counting again.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView _rv, int _dx, int _dy)
            {
                if (!recyclerView.isInEditMode()) Show();
            }
        });

        if (autoHideEnabled) PostAutoHideDelayed();
    }

    //#endregion

    //#region static helpers

    public static boolean IsRtl(Resources res)
    {
        return res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static int DpToPixels(Resources res, float dp)
    {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics()));
    }

    public static int SpToPixels(Resources res, float sp)
    {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, res.getDisplayMetrics()));
    }

    //#endregion

    //#region private methods

    private void CancelAutoHide()
    {
        recyclerView.removeCallbacks(hideRunnable);
    }

    private void PostAutoHideDelayed()
    {
        CancelAutoHide();
        recyclerView.postDelayed(hideRunnable, autoHideDelay);
    }

    private boolean IsNearThumb(int x, int y)
    {
        if (thumbPosition.x < 0 || thumbPosition.y < 0) return false;

        tmpRect.set(thumbPosition.x, thumbPosition.y, thumbPosition.x + width, thumbPosition.y + thumbHeight);
        tmpRect.inset(touchInset, touchInset);
        return tmpRect.contains(x, y);
    }

    private void Hide()
    {
        if (autoHideAnimator != null) autoHideAnimator.cancel();
        // Slides the bar out past the edge it sits on.
        autoHideAnimator = ObjectAnimator.ofInt(this, "offsetX", (IsRtl(recyclerView.getResources()) ? -1 : 1) * width);
        autoHideAnimator.setInterpolator(new FastOutLinearInInterpolator());
        autoHideAnimator.setDuration(200);
        autoHideAnimator.start();
    }

    private void Show()
    {
        if (!animatingShow)
        {
            if (autoHideAnimator != null) autoHideAnimator.cancel();

            autoHideAnimator = ObjectAnimator.ofInt(this, "offsetX", 0);
            autoHideAnimator.setInterpolator(new LinearOutSlowInInterpolator());
            autoHideAnimator.setDuration(150);
            autoHideAnimator.addListener(new AnimatorListenerAdapter()
            {
                @Override public void onAnimationCancel(Animator animation) { animatingShow = false; }
                @Override public void onAnimationEnd(Animator animation) { animatingShow = false; }
            });
            animatingShow = true;
            autoHideAnimator.start();
        }

        if (autoHideEnabled) PostAutoHideDelayed();
        else CancelAutoHide();
    }

    //#endregion

    //#region public methods

    public int GetThumbHeight() { return thumbHeight; }
    public int GetWidth() { return width; }
    public boolean GetEnableScroll() { return enableScroll; }
    public boolean IsDragging() { return isDragging; }

    /**
     * The view reports where the gesture went down and the latest y (for UP and CANCEL the last y
     * it saw).
     */
    public void HandleTouchEvent(MotionEvent event, int downX, int downY, int lastY)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                if (IsNearThumb(downX, downY)) touchOffset = downY - thumbPosition.y;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!isDragging && IsNearThumb(downX, downY) && Math.abs(lastY - downY) > touchSlop)
                {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                    isDragging = true;
                    // Takes up the touch slop, so the thumb does not jump when the drag starts.
                    touchOffset += (lastY - downY);
                    popup.AnimateVisibility(true);
                    Show();
                }
                if (isDragging)
                {
                    int top = 0;
                    int bottom = recyclerView.getHeight() - thumbHeight;
                    if (bottom <= top) break;

                    float boundedY = Math.max(top, Math.min(bottom, lastY - touchOffset));
                    String sectionName = recyclerView.ScrollToFraction((boundedY - top) / (bottom - top));
                    popup.SetSectionName(sectionName);
                    popup.AnimateVisibility(sectionName != null && !sectionName.isEmpty());
                    recyclerView.invalidate(popup.UpdateFastScrollerBounds(recyclerView, thumbPosition.y, offset.x));
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchOffset = 0;
                if (isDragging)
                {
                    isDragging = false;
                    popup.AnimateVisibility(false);
                    if (autoHideEnabled) PostAutoHideDelayed();
                }
                break;
        }
    }

    public void Draw(Canvas canvas)
    {
        if (thumbPosition.x < 0 || thumbPosition.y < 0) return;

        // Track over the full height, then the thumb on top of it, then the popup.
        canvas.drawRect(thumbPosition.x + offset.x, offset.y, thumbPosition.x + offset.x + width, recyclerView.getHeight() + offset.y, track);
        canvas.drawRect(thumbPosition.x + offset.x, thumbPosition.y + offset.y, thumbPosition.x + offset.x + width, thumbPosition.y + offset.y + thumbHeight, thumb);
        popup.Draw(canvas);
    }

    public void SetThumbPosition(int x, int y)
    {
        if (thumbPosition.x == x && thumbPosition.y == y) return;

        // Invalidates the bar column at the old and at the new position.
        invalidateRect.set(thumbPosition.x + offset.x, offset.y, thumbPosition.x + offset.x + width, recyclerView.getHeight() + offset.y);
        thumbPosition.set(x, y);
        invalidateTmpRect.set(thumbPosition.x + offset.x, offset.y, thumbPosition.x + offset.x + width, recyclerView.getHeight() + offset.y);
        invalidateRect.union(invalidateTmpRect);
        recyclerView.invalidate(invalidateRect);
    }

    /**
     * Property of the auto-hide animator ("offsetX"), reached by name.
     */
    public int getOffsetX() { return offset.x; }
    public void setOffsetX(int x)
    {
        if (offset.x == x) return;

        invalidateRect.set(thumbPosition.x + offset.x, offset.y, thumbPosition.x + offset.x + width, recyclerView.getHeight() + offset.y);
        offset.x = x;
        invalidateTmpRect.set(thumbPosition.x + offset.x, offset.y, thumbPosition.x + offset.x + width, recyclerView.getHeight() + offset.y);
        invalidateRect.union(invalidateTmpRect);
        recyclerView.invalidate(invalidateRect);
    }

    public void SetAutoHideDelay(int _delay)
    {
        autoHideDelay = _delay;
        if (autoHideEnabled) PostAutoHideDelayed();
    }

    public void SetAutoHideEnabled(boolean _enabled)
    {
        autoHideEnabled = _enabled;
        if (_enabled) PostAutoHideDelayed();
        else
        {
            CancelAutoHide();
            Show();
        }
    }

    /**
     * Lets the thumb take touches, so dragging it scrolls the list and shows the hint popup.
     */
    public void SetEnableAlphabeticalScroll(boolean _enabled) { enableScroll = _enabled; }

    public void SetPopupBgColor(@ColorInt int _color) { popup.SetBgColor(_color); }
    public void SetPopupTextColor(@ColorInt int _color) { popup.SetTextColor(_color); }

    public void SetThumbColor(@ColorInt int _color)
    {
        thumb.setColor(_color);
        recyclerView.invalidate(invalidateRect);
    }

    public void SetTrackColor(@ColorInt int _color)
    {
        track.setColor(_color);
        recyclerView.invalidate(invalidateRect);
    }

    //#endregion
}
