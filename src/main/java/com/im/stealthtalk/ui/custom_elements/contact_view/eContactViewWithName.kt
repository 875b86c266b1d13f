/*
 * Vertical LinearLayout built in code, with a large contact view stacked above a single-line name
 * label. Update fills both from an address-book record. It also adds a pro-mode icon at the end of
 * the name when the record's user mode is PRO, and clears it otherwise, so reused views don't keep
 * an old icon. NameText sets only the name and removes any icon. IconUpdate swaps the avatar for a
 * drawable resource and then calls OnlineStatusSet on the inner view. Both children are centred
 * horizontally, and the name sits half a default margin in from each side and a quarter margin
 * below the avatar.
 */
package com.im.stealthtalk.ui.custom_elements.contact_view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.ui.utils.eUtilsFonts
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

class eContactViewWithName @JvmOverloads constructor(_context: Context, attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0) : LinearLayout(_context,
        attrs, defStyleAttr) {
    private val contactView: eContactViewBig
    private val contactNameView: TextView

    init {
        orientation = VERTICAL
        contactView = eContactViewBig(_context)
        val contactParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        contactParams.gravity = Gravity.CENTER_HORIZONTAL
        // The four-argument constructor applies the style resource as the default style, and the
        // settings below override it.
        contactNameView = TextView(_context, null, 0,
                R.style.AppTheme_Text_MultiLine_Common_Gray)
        contactNameView.maxLines = 1
        contactNameView.ellipsize = TextUtils.TruncateAt.END
        // TextView.setTextSize(float) treats the value as sp, so the name scales with the user's
        // font size.
        contactNameView.textSize = 20f
        contactNameView.gravity = Gravity.CENTER
        contactNameView.typeface = eUtilsFonts.GetRobotoMediumFont()
        contactNameView.setTextColor(ContextCompat.getColor(contactNameView.context,
                R.color.primary_text))
        val resources = _context.resources
        val marginSmall = resources.getDimensionPixelSize(R.dimen.margin_default_half)
        val topMargin = resources.getDimensionPixelSize(R.dimen.margin_default_quarter)
        val textParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textParams.setMargins(marginSmall, topMargin, marginSmall, 0)
        textParams.gravity = Gravity.CENTER_HORIZONTAL
        addView(contactView, contactParams)
        addView(contactNameView, textParams)
    }

    fun Update(_partner: eABRecord) {
        contactView.Update(_partner)
        contactNameView.text = _partner.FullName()
        if (_partner.UserMode().IsPRO()) {
            // The converted pixel value is truncated by toInt; for example, 8 dp at a density of
            // 1.5 gives 12.
            contactNameView.compoundDrawablePadding = eExtensionsInt.DpToPixel(8).toInt()
            contactNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    _partner.UserMode().ProModeIconResourceId(), 0)
        } else {
            contactNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    fun NameText(name: String?) {
        contactNameView.text = name
        // Clears the compound drawables so a pro icon left from an earlier Update does not stay
        // next to plain text.
        contactNameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
    }

    fun IconUpdate(iconRes: Int) {
        contactView.SetImageRes(iconRes)
        // OnlineStatusSet is called right after SetImageRes, every time the icon changes.
        contactView.OnlineStatusSet()
    }

}
