/*
 * Standard contact view with a 40-unit circle that remembers the last address-book record passed
 * to either Update overload. When OnBitmapChanged later receives a bitmap, it passes that bitmap
 * to the record's LogoSmallRounded. Before the first Update the record is null, and bitmaps are
 * dropped. Verification icons come from eUtilsContact.VerificationStateIcon.
 */
package com.im.stealthtalk.ui.custom_elements.contact_view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.address_book_control.eABRecord
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.ui.utils.eUtilsContact

open class eContactViewDefault @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                         defStyleAttr: Int = 0) : eContactView(context,
        attrs, defStyleAttr, R.layout.contact_view_default) {
    override fun GetCircleDiameter(): Int {
        return 40
    }

    override fun GetOnlineRingResourceId(): Int {
        return R.drawable.online_status_ring_on
    }

    override fun GetVerificationStatusResourceId(_verificationType: eVerificationType, isSelected: Boolean): Int {
        return eUtilsContact.VerificationStateIcon(_verificationType, isSelected)
    }

    private var record: eABRecord? = null
    override fun OnBitmapChanged(bitmap: Bitmap?) {
        if (record != null) {
            record!!.LogoSmallRounded(bitmap)
        }
    }

    override fun Update(record: eABRecord?) {
        // `also` stores the record before super.Update runs, so the field is already set while the
        // superclass handles it.
        super.Update(record.also { this.record = it })
    }

    override fun Update(record: eABRecord?, _partnerVerification: eVerificationType, isSelected: Boolean) {
        super.Update(record.also { this.record = it }, _partnerVerification, isSelected)
    }

    companion object
}
