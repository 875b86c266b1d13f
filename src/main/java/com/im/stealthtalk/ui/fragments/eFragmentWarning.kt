/*
 * Provides a shared base for warning screens: one layout holding an icon, a label and two buttons,
 * with subclasses supplying the content through abstract hooks. onCreateView inflates the layout,
 * stores the views in lateinit fields and sets the icon from IconSrcResourceId.
 * OnLocalizationUpdated fills the label and button texts from the text hooks. These fields are
 * read by that method and by the two button accessors, so all of them must run only after
 * onCreateView.
 */
package com.im.stealthtalk.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.view_models.eViewModelWarning

abstract class eFragmentWarning<eViewModelWarningType : eViewModelWarning>(_viewModelClazz: Class<eViewModelWarningType>) :
    eFragment<Any?, eViewModelWarningType>(null, _viewModelClazz) {

    private val TAG = "eFragmentWarning"

    /**
     * Assigned in onCreateView; reading any of them earlier throws.
     */
    private lateinit var icon: ImageView
    private lateinit var label: TextView
    private lateinit var buttonPrimary: Button
    private lateinit var buttonSecondary: Button

    /**
     * Read once per view creation, in onCreateView; the icon is not updated on localization
     * changes.
     */
    protected abstract fun IconSrcResourceId(): Int

    protected abstract fun LabelLocalizedText(): String?

    protected abstract fun ButtonPrimaryLocalizedText(): String?
    protected open fun ButtonSecondaryLocalizedText(): String? {
        return null
    }

    /**
     * Lets subclasses attach listeners or change the buttons once the view exists.
     */
    protected fun ButtonPrimary(): Button {
        return buttonPrimary
    }

    protected fun ButtonSecondary(): Button {
        return buttonSecondary
    }

    override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, _savedViewState: Bundle?): View? {

        eLog.DEBUG(TAG, "[onCreateView]")

        val view = _inflater.inflate(R.layout.fragment_warning, _container, false)

        // The fields must be set here, because the icon call right after reads icon.
        view?.apply {
            icon = findViewById(R.id.fragment_warning_icon)
            label = findViewById(R.id.fragment_warning_label)
            buttonPrimary = findViewById(R.id.fragment_warning_button_primary)
            buttonSecondary = findViewById(R.id.fragment_warning_button_secondary)
        }

        icon.setImageResource(IconSrcResourceId())
        return view
    }

    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()

        eLog.DEBUG(TAG, "[OnLocalizationUpdated]")

        // Each text is set from its hook on every call, so a hook returning null clears that
        // view's text.
        label.text = LabelLocalizedText()
        buttonPrimary.text = ButtonPrimaryLocalizedText()
        buttonSecondary.text = ButtonSecondaryLocalizedText()
    }
}
