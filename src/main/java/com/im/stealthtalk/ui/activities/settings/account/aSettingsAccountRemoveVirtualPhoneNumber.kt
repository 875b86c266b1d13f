/*
 * Lets the user remove the account while choosing to keep or delete the virtual phone number.
 * Views are bound in OnCreateView, localized texts are filled in OnLocalizationUpdated, and click
 * handling is wired in OnViewCreated. The delete button starts disabled. Tapping either option
 * card highlights that card, unhighlights the other, enables the button and binds it to the
 * matching view model action; the activity then finishes.
 */
package com.im.stealthtalk.ui.activities.settings.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.view_models.settings.account.eViewModelSettingsAccountRemoveVirtualPhoneNumber

class aSettingsAccountRemoveVirtualPhoneNumber : eActivity<eViewModelSettingsAccountRemoveVirtualPhoneNumber>(eViewModelSettingsAccountRemoveVirtualPhoneNumber::class.java) {
    companion object {
        @JvmStatic
        fun Start(_context: Context) {
            _context.startActivity(Intent(_context, aSettingsAccountRemoveVirtualPhoneNumber::class.java))
        }
    }

    /**
     * These view references stay null until OnCreateView binds them from the inflated layout.
     */
    private var title: TextView? = null
    private var subTitle: TextView? = null
    private var vpn: TextView? = null
    private var vpnKeepLayout: ConstraintLayout? = null
    private var vpnKeepTitle: TextView? = null
    private var vpnKeepComment: TextView? = null
    private var vpnDeleteLayout: ConstraintLayout? = null
    private var vpnDeleteTitle: TextView? = null
    private var vpnDeleteComment: TextView? = null
    private var delete: Button? = null

    override fun OnCreateView(bundle: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater): View? {
        FeaturesAdd(2)
        FeaturesRemove(4)
        FeaturesRemove(128)
        return _layoutInflater.inflate(R.layout.activity_settings_account_remove_virtual_phone_number, _container, false)?.apply {
            title = findViewById(R.id.activity_settings_account_remove_virtual_phone_number_title)
            subTitle = findViewById(R.id.activity_settings_account_remove_virtual_phone_number_sub_title)
            vpn = findViewById(R.id.activity_settings_account_remove_virtual_phone_number_vpn)
            vpnKeepLayout = findViewById(R.id.activity_settings_account_remove_virtual_phone_number_vpn_keep)
            vpnKeepTitle = findViewById(R.id.activity_settings_account_remove_virtual_phone_number_vpn_keep_title)
            vpnKeepComment = findViewById(R.id.activity_settings_account_remove_virtual_phone_number_vpn_keep_comment)
            vpnDeleteLayout = findViewById(R.id.activity_settings_account_remove_virtual_phone_number_vpn_delete)
            vpnDeleteTitle = findViewById(R.id.activity_settings_account_remove_virtual_phone_number_vpn_delete_title)
            vpnDeleteComment = findViewById(R.id.activity_settings_account_remove_virtual_phone_number_vpn_delete_comment)
            delete = findViewById(R.id.activity_settings_account_remove_virtual_phone_number_delete)
        }
    }

    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()
        SetTitle(eLocalizationControl.Get("settings_account_remove_vpn_caption"))
        // The localized title is a format string that receives the view model's phone number, so
        // it is rebuilt each time this method runs.
        title?.text = String.format(eLocalizationControl.Get("settings_account_remove_vpn_title"), GetViewModel().PhoneNumber())
        subTitle?.text = eLocalizationControl.Get("settings_account_remove_vpn_sub_title")

        vpnKeepTitle?.text = eLocalizationControl.Get("settings_account_remove_vpn_keep_title")
        vpnKeepComment?.text = eLocalizationControl.Get("settings_account_remove_vpn_keep_comment")

        vpnDeleteTitle?.text = eLocalizationControl.Get("settings_account_remove_vpn_delete_title")
        vpnDeleteComment?.text = eLocalizationControl.Get("settings_account_remove_vpn_delete_comment")

        delete?.text = eLocalizationControl.Get("settings_account_remove_vpn_delete")
    }

    override fun OnViewCreated(bundle: Bundle?, _contentView: View) {
        super.OnViewCreated(bundle, _contentView)
        vpn?.text = GetViewModel().PhoneNumber()
        // The button stays disabled until one of the two cards is tapped, so a removal cannot
        // start without a choice.
        delete?.isEnabled = false
        vpnKeepLayout?.apply {
            setOnClickListener {
                // The tapped card gets the current background and the other gets the plain one, so
                // only one card looks selected at a time.
                vpnKeepLayout!!.setBackgroundResource(R.drawable.billing_plan_background_current)
                vpnDeleteLayout?.setBackgroundResource(R.drawable.billing_plan_background)

                delete?.isEnabled = true
                // Each selection replaces the button's listener. After tapping keep and then
                // delete, the button runs RemoveAccountAndDeleteVpn, so the last choice wins.
                delete?.setOnClickListener {
                    GetViewModel().RemoveAccountAndKeepVpn()
                    // finish() follows the view model call directly, and nothing here checks an
                    // outcome.
                    finish()
                }
            }
        }

        // This mirrors the keep handler with the backgrounds swapped and the delete action bound
        // instead.
        vpnDeleteLayout?.apply {
            setOnClickListener {
                vpnKeepLayout?.setBackgroundResource(R.drawable.billing_plan_background)
                vpnDeleteLayout!!.setBackgroundResource(R.drawable.billing_plan_background_current)

                delete?.isEnabled = true
                delete?.setOnClickListener {
                    GetViewModel().RemoveAccountAndDeleteVpn()
                    finish()
                }
            }
        }
    }
}
