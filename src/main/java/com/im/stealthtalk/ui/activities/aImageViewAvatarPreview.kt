/*
 * Hosts an eFragmentAvatarPreview and serves as its action listener. The fragment asks the
 * activity for source and destination image URIs, which come from two intent extras, and reports
 * back through OnImageSaved. That call sets RESULT_OK and closes the screen for whoever launched
 * it.
 */
package com.im.stealthtalk.ui.activities

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.fragments.eFragmentAvatarPreview
import com.im.stealthtalk.ui.view_models.eViewModelCall

internal class aImageViewAvatarPreview : eActivity<eViewModelCall>(eViewModelCall::class.java), eFragmentAvatarPreview.eAvatarPreviewActionListener
{
    companion object {
        const val KEY_DESTINATION = "KEY_DESTINATION"
        const val KEY_SOURCE = "KEY_SOURCE"
    }


    // Both getters return null only when the intent is null; a missing extra throws at the !! and
    // a non-Uri Parcelable fails the cast, so the launcher must put both keys as Uri values.
    override fun GetImageDestination(): Uri? {
        return intent?.let { it.getParcelableExtra<Parcelable>(KEY_DESTINATION)!! as Uri }
    }

    override fun GetImageSource(): Uri? {
        return intent?.let { it.getParcelableExtra<Parcelable>(KEY_SOURCE)!! as Uri }
    }


    override fun OnCreateView(
        _savedInstanceState: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater
    ): View? {
        FeaturesAdd(2)
        return _layoutInflater.inflate(R.layout.activity_image_avatar_preview, _container, false)
    }


    override fun OnImageSaved() {
        // RESULT_OK is set with no data intent, so the caller learns only that the save step
        // finished.
        setResult(Activity.RESULT_OK)
        finish()
    }


    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()
        SetTitle(eLocalizationControl.Get("zoom_image_avatar_preview_actionbar_title"))
    }
}
