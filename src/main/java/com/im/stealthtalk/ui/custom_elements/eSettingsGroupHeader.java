/*
 * A settings section header inflated from settings_group_header, using the Roboto Medium font. It
 * keeps a localization token instead of display text and looks the token up again in
 * eLocalizationControl each time OnLocalizationUpdated is called, so the header can follow a
 * language change.
 */
package com.im.stealthtalk.ui.custom_elements;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;
import com.im.stealthtalk.ui.utils.eUtils;
import com.im.stealthtalk.ui.utils.eUtilsFonts;

public class eSettingsGroupHeader extends RelativeLayout
{
	/**
	 * Localization key for the title, not the text itself; the shown text comes from
	 * eLocalizationControl.Get.
	 */
	protected String titleToken = null;
	
    public eSettingsGroupHeader(Context context, int id, String title)
    {
        super(context);
    	((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.settings_group_header, this);
        
    	setId(id);

    	eUtils.SetTypeface(this, R.id.settings_group_header_title, eUtilsFonts.GetRobotoMediumFont());

    	titleToken = title;
    	
    	// Called once here so the header shows its text as soon as it is built, not only after the
    	// first language change.
    	OnLocalizationUpdated();
    }

    public void OnLocalizationUpdated()
    {
    	// Looks the token up again on every call, so calling it after a language switch shows the
    	// title in the new language.
    	eUtils.SetText(this, R.id.settings_group_header_title, eLocalizationControl.Get(titleToken));
    }
}
