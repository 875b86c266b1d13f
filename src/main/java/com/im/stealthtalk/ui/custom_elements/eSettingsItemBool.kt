/*
 * Settings row with an icon, a localized title and a check box that shows a boolean state. The
 * four-argument constructor inflates the layout, assigns the id, finds the three views and sets
 * the title from the token. The XML constructors do not inflate, so there the view fields stay
 * null and the null-safe calls on them do nothing. setEnabled recolors the title, icon and box
 * together.
 */
package com.im.stealthtalk.ui.custom_elements

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

class eSettingsItemBool @JvmOverloads constructor(
    _context: Context, _attrs: AttributeSet? = null, _styleAttr: Int = 0
) : FrameLayout(_context, _attrs, _styleAttr) {
    /**
     * Assigned only in the four-argument constructor.
     */
    private lateinit var titleToken: String
    private var icon: ImageView? = null
    private var title: TextView? = null
    private var switcher: AppCompatCheckBox? = null

    companion object {}

    constructor(
        _context: Context, _viewId: Int, _imageResourceId: Int, _titleToken: String
    ) : this(_context)
    {
        // Inflate the layout from XML
        LayoutInflater.from(_context).inflate(R.layout.settings_item_bool, this)
        // Set view ID.
        id = _viewId
        // Set the text and image views based on parameters.
        titleToken = _titleToken
        icon = findViewById(R.id.settings_item_bool_icon)
        title = findViewById(R.id.settings_item_bool_title)
        switcher = findViewById(R.id.settings_item_bool_switch)
        // The box does not toggle on its own taps; its state is set through CheckUpdate.
        if ( null != switcher ) { switcher!!.isClickable = false }
        setBackgroundResource(R.drawable.pressed_state_background)
        icon?.setImageResource(_imageResourceId)

        OnLocalizationUpdated()
    }

    fun CheckUpdate(_state : Boolean) { switcher?.isChecked = _state }
    /**
     * Returns false when no check box was found.
     */
    fun IsChecked() : Boolean { return if (null != switcher) { switcher!!.isChecked } else { false } }
    // Updates the title text from the localization token.
    fun OnLocalizationUpdated() { title?.text = eLocalizationControl.Get(titleToken) }
    // Enable/disable view.
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        switcher?.isEnabled = enabled

        // When enabled, the title, icon and box use the primary colors; when disabled, all three
        // use background_overlay.
        if ( enabled )
        {
            title?.setTextColor(ContextCompat.getColor(context, R.color.primary_text))
            icon?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.primary_icon))
            switcher?.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.primary_icon))
        }
        else
        {
            title?.setTextColor(ContextCompat.getColor(context, R.color.background_overlay))
            icon?.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.background_overlay))
            switcher?.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.background_overlay))

        }
    }




}
