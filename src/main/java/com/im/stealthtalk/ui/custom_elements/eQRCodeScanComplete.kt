/*
 * Shows a recognized contact's name and phone in a fixed layout. The constructor inflates the
 * layout, sets a localized caption from a token and keeps the two text views. SetParams then fills
 * them, and a null value appears as empty text.
 */
package com.im.stealthtalk.ui.custom_elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.utils.eUtils

class eQRCodeScanComplete @JvmOverloads constructor(
    _context: Context, _attrs: AttributeSet? = null, _styleAttr: Int = 0
) : LinearLayout(_context, _attrs, _styleAttr) {

    private val nameTextView: TextView
    private val phoneTextView: TextView

    init {
        LayoutInflater.from(_context).inflate(R.layout.qr_code_recognized, this)
        eUtils.SetText(this, R.id.add_contact_to_finish_scan_frame, eLocalizationControl.Get("contact_add_to_finish_scan_frame"))


        nameTextView = findViewById<TextView>(R.id.qr_code_recognized_name)
        phoneTextView = findViewById<TextView>(R.id.tv_add_contact_phone)
    }
    fun SetParams(name: String?, phone: String?)
    {
        nameTextView.setText(name)
        phoneTextView.setText(phone)
    }
}
