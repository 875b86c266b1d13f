/*
 * Text button for the action bar, built on eActionBarMenuItemView, that differs from it only by
 * its label.
 */
package com.im.stealthtalk.ui.custom_elements.toolbar_menu_item;

import android.content.Context;
import android.util.AttributeSet;

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;

/**
 * Action bar button labelled "skip"; every constructor sets the localized text.
 */
public class eActionBarMenuItemSkipView extends eActionBarMenuItemView{

    public eActionBarMenuItemSkipView(Context context){
        super(context);
        setText(eLocalizationControl.Get("skip"));
    }

    /**
     * Each constructor calls its matching base constructor instead of chaining through this(...),
     * so the two-argument form gets the base class's default text style, and every form repeats
     * the setText call.
     */
    public eActionBarMenuItemSkipView(Context context, AttributeSet attrs){
        super(context, attrs);
        setText(eLocalizationControl.Get("skip"));
    }

    public eActionBarMenuItemSkipView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        setText(eLocalizationControl.Get("skip"));
    }
}
