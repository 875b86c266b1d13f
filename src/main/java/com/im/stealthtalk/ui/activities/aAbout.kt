/*
 * Shows a fixed about screen: it inflates its layout in OnCreateView and sets the action bar title
 * from the localization table whenever the localization hook runs.
 */
package com.im.stealthtalk.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.view_models.eViewModelCall

class aAbout : eActivity<eViewModelCall?>(eViewModelCall::class.java) {
    //region eActivity implementation
    override fun OnCreateView(
        _savedInstanceState: Bundle?,
        _container: ViewGroup,
        _layoutInflater: LayoutInflater
    ): View? {
        // setup features defaults
        FeaturesAdd(
            2
        )

        // With attachToRoot false, _container only supplies layout parameters, and the returned
        // view is left for the caller to attach.
        return _layoutInflater.inflate(
            /* resource = */ R.layout.activity_about,
            /* root = */ _container,
            /* attachToRoot = */ false
        )
    }

    /**
     * The title comes from the key about_actionbar_title at each call, so it follows whatever
     * language the table currently holds.
     */
    override fun OnLocalizationUpdated() {
        SetTitle(eLocalizationControl.Get("about_actionbar_title"))
    }
    //endregion
}
