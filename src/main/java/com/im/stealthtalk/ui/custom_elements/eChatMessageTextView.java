/*
 * Text view for chat message bodies that enables clickable links by installing LinkMovementMethod
 * after construction.
 */
package com.im.stealthtalk.ui.custom_elements;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class eChatMessageTextView extends AppCompatTextView
{

    private View.OnClickListener onClicklistener = null;
    private View.OnLongClickListener onLongClicklistener = null;

    public eChatMessageTextView(Context context)
    {
        this(context, null);
    }

    public eChatMessageTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public eChatMessageTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // to recognise the touch event on clickable span
        this.post(() -> {
            // Runs from post, so it takes effect after the constructor returns; invalidate then
            // redraws with the new movement method.
            setMovementMethod(LinkMovementMethod.getInstance());
            invalidate();
        });
    }

    public void SetText(String text)
    {
        // Delegates to setText, so text set this way keeps the view's default buffer type.
        setText(text);
    }
}
