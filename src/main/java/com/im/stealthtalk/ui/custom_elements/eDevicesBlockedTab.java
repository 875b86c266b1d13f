/*
 * Custom tab view with a single medium-weight label, given a caller-chosen view id.
 */
package com.im.stealthtalk.ui.custom_elements;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.utils.eUtils;
import com.im.stealthtalk.ui.utils.eUtilsFonts;

public class eDevicesBlockedTab extends RelativeLayout
{
    public eDevicesBlockedTab(Context context, int id, String text)
    {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.item_tab_devices_blocked, this);
        // aSettingsBlockedDevices passes blocked_devices_tab_alerts or blocked_devices_tab_devices
        // here.
        this.setId(id);
        eUtils.SetTypeface(this, R.id.item_tab_text, eUtilsFonts.GetRobotoMediumFont());
        eUtils.SetText(this, R.id.item_tab_text, text);
    }
}
