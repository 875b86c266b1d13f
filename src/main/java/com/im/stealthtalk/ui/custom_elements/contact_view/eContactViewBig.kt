/*
 * Large contact view using the contact_view_big layout with an 80-unit circle and the action-bar
 * online ring. It takes its verification icon from eUtilsContact.VerificationStateIcon based on
 * the partner's verification type and selection.
 */
package com.im.stealthtalk.ui.custom_elements.contact_view

import android.content.Context
import android.util.AttributeSet

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.ui.utils.eUtilsContact

class eContactViewBig @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0) : eContactView(context,
        attrs, defStyleAttr, R.layout.contact_view_big) {
    override fun GetCircleDiameter(): Int {
        return 80
    }

    override fun GetOnlineRingResourceId(): Int {
        return R.drawable.online_status_ring_on_actionbar
    }

    override fun GetVerificationStatusResourceId(_verificationType: eVerificationType, isSelected: Boolean): Int {
        return eUtilsContact.VerificationStateIcon(_verificationType, isSelected)
    }

    companion object
}
