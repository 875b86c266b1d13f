/*
 * Shows a dialog with its own layout, telling the user that an action is restricted and offering
 * links to learn more and to upgrade. Init hands the view built by BodyInit to the base class as
 * the body. onCreateDialog gives the window a transparent background, and onResume resizes it. The
 * upgrade button either starts the enterprise billing activity through an activity result
 * launcher, whose OK result may carry a URL that is then opened, or opens a subscription login
 * page in the browser.
 */
package com.im.stealthtalk.ui.custom_elements.alert_dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.activities.settings.account.billing.aEnterpriseBilling
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.eUtilsUrl
import com.im.stealthtalk.utils.eUtilsConst

class eAlertDialogUserActionRestricted  : eAlertDialogBase(R.id.alert_dialog_user_action_restricted) {

    //------------------------------------------------------------------------

    private val startActivityBilling = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->

        eLog.DEBUG(javaClass.simpleName, "[startActivityBilling]")

        // Only an OK result is acted on; the returned intent's bundle_extra_text, when present, is
        // treated as a URL and opened.
        if (activityResult.resultCode == Activity.RESULT_OK) {

            eLog.DEBUG(eAlertDialogUserActionRestricted::class.java.simpleName, "[startActivityBilling] RESULT_OK")

            activityResult.data?.let { it ->

                it.getStringExtra("bundle_extra_text")?.let { url ->

                    eUtilsUrl.URLOpen(url)
                }
            }
        }
    }

    //------------------------------------------------------------------------

    private fun BodyInit(): View {

        // The layout is inflated with a null parent, so its root layout params are not applied;
        // the window size is set later in onResume.
        val alertDialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.alert_dialog_user_action_restricted, null)
        // The cast assumes the layout's root view is a ConstraintLayout.
        val alertDialogViewGroup = alertDialogView as ConstraintLayout

        // Title
        val alertDialogRestrictedTitle : TextView? = alertDialogViewGroup.findViewById(R.id.alert_dialog_user_action_restricted_title)
        alertDialogRestrictedTitle?.let { it ->
            it.text = eLocalizationControl.Get("action_restricted_dialog_title")
        }

        // Explanation
        alertDialogViewGroup.findViewById<TextView>(R.id.alert_dialog_user_action_restricted_explanation)?.let { it ->
            it.text = eLocalizationControl.Get("action_restricted_dialog_explanation")
        }

        // Close
        alertDialogViewGroup.findViewById<TextView>(R.id.alert_dialog_user_action_restricted_cancel)?.let { it ->

            it.setOnClickListener { view ->

                dismiss()
            }

            it.text = eLocalizationControl.Get("action_restricted_dialog_close_button")
        }

        // Learn more
        alertDialogViewGroup.findViewById<TextView>(R.id.alert_dialog_user_action_restricted_learn_more)?.let { it ->

            // Hyperlink
            val content = SpannableString(eLocalizationControl.Get("action_restricted_dialog_learn_more_button"))
            // Underlining the whole string, from 0 to its length, makes the button read as a
            // hyperlink.
            content.setSpan(UnderlineSpan(), 0, content.length, 0)
            it.text = content

            // Click
            it.setOnClickListener { view ->

                eUtilsUrl.URLOpen("https://messenger.example/subscriptions")
                dismiss()
            }
        }

        // Upgrade
        alertDialogViewGroup.findViewById<TextView>(R.id.alert_dialog_user_action_restricted_upgrade)?.let { it ->

            it.text = eLocalizationControl.Get("action_restricted_dialog_upgrade_button")

            it.setOnClickListener { view ->

                if (eUtilsConst.IsEnterprise) {

                    val intent =  Intent(requireActivity(), aEnterpriseBilling::class.java)
                    // Without a current account, the billing screen receives PRO_1 as the user
                    // mode.
                    val userMode = eCore.Get().AccountsCtrl().AccountCurrent()?.userMode ?: eUserMode.PRO_1
                    intent.putExtra("bundle_extra_id", userMode)
                    // The launch goes through the launcher registered when the fragment is built,
                    // so the billing result is delivered to startActivityBilling.
                    startActivityBilling.launch(intent)
                } else {

                    // Master release builds open the production account login page; all other
                    // builds open the staging subscription login page.
                    val url = if(eUtilsConst.IsMasterRelease) "https://account.messenger.example/site/login" else  "https://staging.messenger.example/subscriptions/site/login"
                    eUtilsUrl.URLOpen(url)
                }
                dismiss()
            }
        }
        return alertDialogViewGroup
    }

    //------------------------------------------------------------------------

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background leaves all visible background to the inflated layout.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        return dialog
    }

    //------------------------------------------------------------------------

    override fun onResume() {
        super.onResume()
        // Width is 75% of the display width, so a 1080 px display gives 810 px; height wraps the
        // content and the window is centered.
        dialog?.window?.apply {

            val widthPercentage = 0.75
            val width = (eUtilsEnvironment.displayMetrics.widthPixels * widthPercentage).toInt()
            val height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            setLayout(width, height)
            setGravity(Gravity.CENTER)
        }
    }

    //------------------------------------------------------------------------

    protected override fun Init() {
        // This dialog can be dismissed by a back press or an outside touch, unlike the
        // non-cancellable dialogs above.
        setCancelable(true)
        // Init body
        DialogBody(BodyInit())
    }
}
