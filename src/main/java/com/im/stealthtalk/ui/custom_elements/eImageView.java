/*
 * An ImageView that calls an optional eOnLayoutListener with the same arguments each time it is
 * laid out, so outside code can react to its final size and position.
 */
package com.im.stealthtalk.ui.custom_elements;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class eImageView extends AppCompatImageView
{
    /**
     * Only one listener is kept; setting a new one replaces the old, and passing null stops the
     * callbacks.
     */
    private eOnLayoutListener onLayoutListener;

    public eImageView(@NonNull Context context)
    {
        this(context, null);
    }

    public eImageView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public eImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void SetOnLayoutListener(eOnLayoutListener listener)
    {
        onLayoutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        if (onLayoutListener != null)
        {
            // Runs after super.onLayout, so the listener sees the view's bounds as they are after
            // this layout pass.
            onLayoutListener.OnLayout(changed, left, top, right, bottom);
        }
    }
}
