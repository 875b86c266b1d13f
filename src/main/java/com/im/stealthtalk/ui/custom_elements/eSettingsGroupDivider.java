/*
 * A settings divider view that fills itself from the settings_group_divider layout each time it is
 * built, whether created in code or inflated from XML with attributes and a style.
 */
package com.im.stealthtalk.ui.custom_elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.im.stealthtalk.R;

/**
 * Inflates the group divider layout into itself from every constructor.
 */
public class eSettingsGroupDivider extends RelativeLayout
{
    public eSettingsGroupDivider(Context context)
    {
        super(context);
        this.CreateView(context);
    }

    public eSettingsGroupDivider(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.CreateView(context);
    }

    public eSettingsGroupDivider(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.CreateView(context);
    }

    protected void CreateView(Context context)
    {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as the root, the layout's views are attached directly under this
        // RelativeLayout, and their layout params are read as RelativeLayout params.
        inflater.inflate(R.layout.settings_group_divider, this);
    }
}
