/*
 * A settings divider row whose content is inflated from the
 * settings_group_divider_without_padding_top layout into this RelativeLayout, whichever of the
 * three constructors is used.
 */
package com.im.stealthtalk.ui.custom_elements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.im.stealthtalk.R;

public class eSettingsGroupDividerWithoutPaddingTop extends RelativeLayout
{
	public eSettingsGroupDividerWithoutPaddingTop(Context context)
	{
        super(context);
        this.CreateView(context);
    }

    public eSettingsGroupDividerWithoutPaddingTop(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.CreateView(context);
    }

    public eSettingsGroupDividerWithoutPaddingTop(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.CreateView(context);
    }

    /**
     * Inflates with this view as the parent, so the layout's views are added as children right
     * away; each constructor calls it once, after the superclass is set up.
     */
    protected void CreateView(Context context)
    {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.settings_group_divider_without_padding_top, this);
    }
}
