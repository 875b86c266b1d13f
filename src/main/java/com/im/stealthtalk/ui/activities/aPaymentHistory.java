/*
 * Activity that shows the payment history layout and sets its title from the localization table.
 */
package com.im.stealthtalk.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;
import com.im.stealthtalk.ui.view_models.eViewModelCall;

public class aPaymentHistory extends eActivity<eViewModelCall>
{
    public aPaymentHistory()
    {
        super(eViewModelCall.class);
    }

    @Override
    protected View OnCreateView(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater)
    {
        this.FeaturesAdd(2);
        return inflater.inflate(R.layout.activity_payment_history, container, false);
    }

    @Override
    protected void OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated();
        // Runs on every localization update, so the title follows a language change.
        setTitle(eLocalizationControl.Get("im_service_title"));
    }
}
