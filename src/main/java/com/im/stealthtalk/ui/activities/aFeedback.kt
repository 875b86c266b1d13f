/*
 * Shows the feedback screen on the eActivity base with an eViewModelCall model: the base calls
 * OnCreateView to get the layout, then calls OnLocalizationUpdated, which sets the action bar
 * title from the localization lookup.
 */
package com.im.stealthtalk.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.view_models.eViewModelCall

internal class aFeedback : eActivity<eViewModelCall>(eViewModelCall::class.java)
{
    override fun OnCreateView(
        _savedInstanceState: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater
    ): View? {
        FeaturesAdd(2)
        // The view is returned unattached because attachToRoot is false, so the base decides where
        // the layout goes.
        return _layoutInflater.inflate(R.layout.activity_feedback, _container, false)
    }


    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()
        // The title is looked up by key on each call and not cached, so it follows the current
        // localization.
        SetTitle(eLocalizationControl.Get("afeedback_actionbar_title"))
    }
}
