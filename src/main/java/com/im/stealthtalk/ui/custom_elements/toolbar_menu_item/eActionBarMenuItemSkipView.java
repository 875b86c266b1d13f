package com.im.stealthtalk.ui.custom_elements.toolbar_menu_item;

import android.content.Context;
import android.util.AttributeSet;

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;

/**
 * Action bar button labelled "skip", but only the three-argument constructor sets the text, so the
 * other two leave it empty.
 */
public class eActionBarMenuItemSkipView extends eActionBarMenuItemView{

    public eActionBarMenuItemSkipView(Context context){
        super(context);
    }

    public eActionBarMenuItemSkipView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public eActionBarMenuItemSkipView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        setText(eLocalizationControl.Get("skip"));
    }
}
