/*
 * Vertical, centered button built in code from an icon above a caption. The constructor reads the
 * icon size, image and background from styled attributes, falling back to Default_eCircleButton,
 * then adds the image view and the text view. Clickability and the click listener go only to the
 * icon, while the enabled state goes to both children.
 */
package com.im.stealthtalk.ui.custom_elements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.im.stealthtalk.R;

public class eCircleButton extends LinearLayout
{
    private ImageView imageView = null;
    private TextView titleView = null;

    public eCircleButton(Context context)
    {
        this(context, null);
    }

    public eCircleButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public eCircleButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);

        // R.style.Default_eCircleButton supplies values that neither the XML nor the theme sets.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.eCircleButton, defStyleAttr, R.style.Default_eCircleButton);
        try
        {
            // An unset size falls back to WRAP_CONTENT, which is passed straight into the icon's
            // LayoutParams.
            int iconWidth = typedArray.getDimensionPixelSize(R.styleable.eCircleButton_iconWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            int iconHeight = typedArray.getDimensionPixelSize(R.styleable.eCircleButton_iconHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Either drawable is null when unset, leaving the icon image or background empty.
            Drawable iconSrc = typedArray.getDrawable(R.styleable.eCircleButton_iconSrc);
            Drawable iconBackground = typedArray.getDrawable(R.styleable.eCircleButton_iconBackground);

            this.imageView = new AppCompatImageView(context);
            this.imageView.setImageDrawable(iconSrc);
            this.imageView.setBackground(iconBackground);
            this.addView(this.imageView, new LayoutParams(iconWidth, iconHeight));

            this.titleView = new TextView(context, null, 0, R.style.AppTheme_Text_SingleLine_CircleButtonText);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Top margin of half the default margin separates the caption from the icon.
            layoutParams.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.margin_default_half), 0, 0);
            this.titleView.setTextColor(ContextCompat.getColorStateList(context, R.color.call_button_text_color_selector));
            this.addView(this.titleView, layoutParams);
        }
        finally
        {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            typedArray.recycle();
        }
    }

    @Override
    public void setClickable(boolean clickable)
    {
        // super is not called, so the layout itself keeps its own clickable state; only the icon
        // changes.
        this.imageView.setClickable(clickable);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener)
    {
        // Only taps on the icon reach the listener; taps on the caption do not.
        this.imageView.setOnClickListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // Both children get the state, so the caption color selector can show it next to the icon.
        this.imageView.setEnabled(enabled);
        this.titleView.setEnabled(enabled);
    }

    public void SetImage(@DrawableRes int resId) {this.imageView.setImageResource(resId);}
    public void SetImage(@NonNull Bitmap bitmap) {this.imageView.setImageBitmap(bitmap);}
    public void SetImage(Drawable drawable) {this.imageView.setImageDrawable(drawable);}
    public void SetImageBackground(int resId) {this.imageView.setBackgroundResource(resId);}
    public void SetText(@Nullable CharSequence text) {this.titleView.setText(text);}
}
