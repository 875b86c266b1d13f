/*
 * A horizontal banner with one single-line text label that slides down by its own height and fades
 * out when hidden, and slides back up and fades in when shown. Visibility lives in the visible
 * flag, which starts from the XML attribute visible (true when absent) and changes through
 * SetVisible. SetVisible ignores requests that match the flag and passes the rest to
 * SetVisibleInternal, which either animates for 300 ms or jumps straight to the final values. Each
 * layout pass that reports changed bounds, and each state restore, re-applies the flag without
 * animation, so the hidden offset always uses the current height.
 */
package com.im.stealthtalk.ui.custom_elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.view.Gravity;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.im.stealthtalk.R;

public class eFastNavigationView extends LinearLayout
{
    /**
     * Runs as the end action of the hide animation, so the view becomes INVISIBLE only after it
     * has faded out and moved down.
     */
    private final Runnable invisibleAction = () -> setVisibility(INVISIBLE);
    private final TextView textView;
    /**
     * Holds the target state rather than what is on screen, so it already reads false while the
     * hide animation is still running.
     */
    private boolean visible;

    public eFastNavigationView(@NonNull Context context)
    {
        this(context, null);
    }

    public eFastNavigationView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public eFastNavigationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.fast_navigation_background);

        // No default style attribute or resource is passed, so the visible attribute can only come
        // from the layout XML.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.eFastNavigationView, 0, 0);
        visible = ta.getBoolean(R.styleable.eFastNavigationView_visible, true);

        // The style resource passed to the four-argument TextView constructor sets the label's
        // text appearance, and the colour set on the next line overrides that style's colour.
        textView = new TextView(context, null, 0, R.style.AppTheme_Text_SingleLine_Hint);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.background_app_bar));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        ta.recycle();
    }

    /**
     * Sets no guard of its own: layout and state restore call it directly, so the flag is applied
     * again even when it has not changed.
     */
    private void SetVisibleInternal(final boolean visible, boolean animated)
    {
        this.visible = visible;

        if (animated)
        {
            final ViewPropertyAnimator animator;

            if (visible)
            {
                // Shows the view before the fade-in starts, since a view that is still INVISIBLE
                // would not draw the animated frames.
                setVisibility(VISIBLE);
                animator = animate().alpha(1).translationY(0).setDuration(300);
            }
            else
            {
                // translationY(getHeight()) moves the view down by its full height, for example 48
                // px down for a 48 px tall view, so it slides off its own bounds while fading.
                animator = animate().alpha(0).translationY(getHeight()).setDuration(300).withEndAction(invisibleAction);
            }

            animator.start();
        }
        else
        {
            // Cancels any running animation, which also drops its pending end action, so a
            // half-run hide cannot set INVISIBLE after this jump to visible.
            animate().cancel();

            if (visible)
            {
                setVisibility(VISIBLE);
                setTranslationY(0);
                setAlpha(1);
            }
            else
            {
                setVisibility(INVISIBLE);
                setTranslationY(getHeight());
                setAlpha(0);
            }
        }
    }

    public void SetText(@NonNull CharSequence text)
    {
        textView.setText(text);
    }

    public void SetVisible(boolean visible)
    {
        SetVisible(visible, true);
    }

    /**
     * Passing the state the flag already holds does nothing, so calling it twice does not restart
     * a running animation.
     */
    public void SetVisible(boolean visible, boolean animated)
    {
        if (this.visible == visible)
        {
            return;
        }

        SetVisibleInternal(visible, animated);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);

        // The hidden offset depends on getHeight(), which is only correct after layout, so the
        // view is re-placed without animation whenever its bounds change.
        if (changed)
        {
            SetVisibleInternal(visible, false);
        }
    }

    @Override
    protected void onRestoreInstanceState(@Nullable Parcelable state)
    {
        // A state that is not this view's own type goes to the superclass unchanged and the flag
        // keeps its current value.
        if (!(state instanceof eFastNavigationState))
        {
            super.onRestoreInstanceState(state);
            return;
        }

        final eFastNavigationState savedState = (eFastNavigationState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // Applies the saved flag at once, with no animation, so a restored view does not visibly
        // slide into place.
        SetVisibleInternal(savedState.visible, false);
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState()
    {
        final eFastNavigationState result = new eFastNavigationState(super.onSaveInstanceState());
        // Only the visibility flag is saved; the label text is not written to the state.
        result.visible = visible;

        return result;
    }

    /**
     * Parcel form of the saved state: the superclass state is written first and the visible flag
     * follows as one byte, 1 for true and 0 for false.
     */
    private static class eFastNavigationState extends AbsSavedState
    {
        public static final Parcelable.Creator<eFastNavigationState> CREATOR = new Creator<eFastNavigationState>()
        {
            @Override
            public eFastNavigationState createFromParcel(Parcel source)
            {
                return new eFastNavigationState(source);
            }

            @Override
            public eFastNavigationState[] newArray(int size)
            {
                return new eFastNavigationState[size];
            }
        };

        private boolean visible = false;

        private eFastNavigationState(Parcel source)
        {
            super(source);

            // Must read in the same order writeToParcel writes, super state first and then the
            // flag byte, or the values would be misread.
            visible = source.readByte() == 1;
        }

        private eFastNavigationState(Parcelable superState)
        {
            super(superState);
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);

            dest.writeByte((byte) (visible ? 1 : 0));
        }
    }
}
