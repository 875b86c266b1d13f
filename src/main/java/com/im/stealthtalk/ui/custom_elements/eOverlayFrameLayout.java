/*
 * A FrameLayout that, once inflated, finds a child named by its overlay_st attribute and hands all
 * of its own touch events to an eOverlayHelper built around that child. When the attribute is
 * missing, or no view with that id is found, there is no helper and touches go to the normal
 * FrameLayout handling. GetHelper gives access to the helper and returns null before inflation
 * finishes or when no overlay view was found.
 */
package com.im.stealthtalk.ui.custom_elements;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.utils.eOverlayHelper;

public class eOverlayFrameLayout extends FrameLayout
{
    private final int overlayId;
    private eOverlayHelper helper;

    public eOverlayFrameLayout(@NonNull Context context)
    {
        this(context, null);
    }

    public eOverlayFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public eOverlayFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.eOverlayFrameLayout);
        try
        {
            // -1 marks an unset attribute; findViewById with -1 does not match an ordinary id, so
            // the helper stays null.
            overlayId = ta.getResourceId(R.styleable.eOverlayFrameLayout_overlay_st, -1);
        }
        finally
        {
            ta.recycle();
        }
    }

    public eOverlayHelper GetHelper()
    {
        return helper;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // Done here and not in the constructor because child views from XML exist only after
        // inflation has finished.
        final View view = findViewById(overlayId);
        if (view != null)
        {
            helper = new eOverlayHelper(getContext(), view);
            // Every helper made by this layout uses a collapse factor of 0.8.
            helper.SetCollapseFactor(0.8f);
        }
        else
        {
            helper = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (helper != null)
        {
            // The helper's result becomes the return value, so it decides alone whether this
            // layout consumes the touch.
            return helper.onTouch(this, event);
        }

        return super.onTouchEvent(event);
    }
}
