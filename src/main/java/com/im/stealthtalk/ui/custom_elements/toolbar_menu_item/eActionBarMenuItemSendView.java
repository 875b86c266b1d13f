/*
 * Action bar text button whose label is the localized "send" string, with all of its look and
 * layout coming from eActionBarMenuItemView.
 */
package com.im.stealthtalk.ui.custom_elements.toolbar_menu_item;

import android.content.Context;
import android.util.AttributeSet;

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;

public class eActionBarMenuItemSendView extends eActionBarMenuItemView{

    public eActionBarMenuItemSendView(Context context){
        this(context, null);
    }

    /**
     * The one- and two-argument forms funnel into the three-argument one with defStyle 0, which
     * goes straight to the base three-argument constructor.
     */
    public eActionBarMenuItemSendView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public eActionBarMenuItemSendView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        // The label is looked up and set once, at construction.
        setText(eLocalizationControl.Get("send"));
    }
}
