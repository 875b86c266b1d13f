/*
 * Contact view sized for account entries, with a 40-unit circle and the default contact layout.
 * AvatarUpdate draws a given bitmap rounded to the diameter multiplied by scale, or the default
 * avatar when the bitmap is null. It marks the selected account by setting verificationStatusIcon
 * directly. Online status is applied once at construction.
 */
package com.im.stealthtalk.ui.custom_elements.contact_view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType

import kotlin.math.roundToInt

class eContactViewAccount @JvmOverloads constructor(
        _context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : eContactView(_context, attrs, defStyleAttr, R.layout.contact_view_default) {
    override fun GetCircleDiameter(): Int {
        return 40
    }

    private var isDefault = false
    override fun GetOnlineRingResourceId(): Int {
        return R.drawable.online_status_ring_on
    }

    override fun GetVerificationStatusResourceId(verificationType: eVerificationType, isSelected: Boolean): Int {
        return if (isDefault) R.drawable.ic_drawer_account_selected else R.color.transparent
    }

    fun AvatarUpdate(bitmap: Bitmap?, isSelected: Boolean) {
        if (bitmap != null) {
            // With a scale of 2.5 the requested size is 40 × 2.5 = 100.
            contactView?.UpdateRound(bitmap, (GetCircleDiameter() * scale).roundToInt())
        } else {
            contactView.setImageResource(R.drawable.default_avatar)
        }
        // Uses transparent as the "no icon" resource, so an unselected account shows nothing in
        // that slot.
        verificationStatusIcon.setImageResource(if (isSelected) R.drawable.ic_drawer_account_selected else R.color.transparent)
    }

    init {
        OnlineStatusSet()
    }

    companion object
}
