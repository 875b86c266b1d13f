/*
 * Edit text that reports cursor and selection changes to a single optional listener and can take
 * focus from touch.
 */
package com.im.stealthtalk.ui.custom_elements;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class eEditText extends AppCompatEditText
{

    public interface eSelectionChangedListener
    {
        void OnSelectionChanged(int selStart, int selEnd);
    }


    /**
     * Only one listener is held; each new set call replaces the old one.
     */
    private eSelectionChangedListener selectionChangedListener = null;

    public eEditText(Context context)
    {
        this(context, null);
    }

    public eEditText(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public eEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Lets a touch give the field focus directly.
        this.setFocusableInTouchMode(true);
    }

    public void SetSelectionChangedListener(eSelectionChangedListener selectionChangedListener)
    {
        this.selectionChangedListener = selectionChangedListener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd)
    {
        // Copied into a local so the null check and the call use the same reference.
        final eSelectionChangedListener selectionChangedListener = this.selectionChangedListener;
        // Selection changes with no listener set are dropped.
        if (selectionChangedListener == null) return;
        selectionChangedListener.OnSelectionChanged(selStart, selEnd);
    }
}
