package com.im.stealthtalk.ui.custom_elements

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.utils.eUtils

// Class represents Settings List entry.
// Such element contains settings_item_icon image element and settings_item_title text view.
@SuppressLint("ViewConstructor")
class eSettingsItem(
    _context: Context?, _viewId: Int, _imageResourceId: Int, _titleToken: String
) : RelativeLayout(_context) {

    private var titleToken: String
    init {
        // Inflate the layout from XML
        LayoutInflater.from(_context).inflate(R.layout.settings_item, this)

        // Set view ID and make the item clickable.
        id = _viewId
        // Clickable is set so the pressed-state background can respond to touches.
        isClickable = true

        // Store the title token and set the image.
        titleToken = _titleToken
        // The title is not set here; it appears only after OnLocalizationUpdated or
        // TitleTokenUpdate is called.
        eUtils.SetImage(this, R.id.settings_item_icon, _imageResourceId)

        setBackgroundResource(R.drawable.pressed_state_background)
    }
    // Updates the title text from the localization token.
    fun OnLocalizationUpdated() { eUtils.SetText(this, R.id.settings_item_title, eLocalizationControl.Get(titleToken)) }

    /**
     * Swapping the token refreshes the title at once through the localization lookup.
     */
    fun TitleTokenUpdate(_titleToken : String)
    {
        titleToken = _titleToken
        OnLocalizationUpdated()
    }

}
