/*
 * Row view for a name and a value; it inflates list_about_item into itself and fills the two text
 * views from the constructor arguments.
 */
package com.im.stealthtalk.ui.custom_elements;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.utils.eUtils;

public class eAboutItem extends RelativeLayout
{
    public eAboutItem(Context context, String name, String value)
    {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the layout's children directly to this RelativeLayout.
        layoutInflater.inflate(R.layout.list_about_item, this);
        eUtils.SetText(this, R.id.about_item_name, name);
        eUtils.SetText(this, R.id.about_item_value, value);
    }
}
