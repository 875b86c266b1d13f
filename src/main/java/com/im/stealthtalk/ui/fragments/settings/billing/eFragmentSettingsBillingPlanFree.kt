/*
 * Fills the free-plan card with file transfer quotas, the current transfer limit with its renewal
 * time, the group call limit and a help button. Every value arrives through a view-model observer
 * registered in onViewCreated. The limit and its renewal time arrive separately, so each is cached
 * in a field, and CheckLimit builds the combined text only when both are positive. The billing
 * state toggles the spacer and the limit line. Fixed captions are refreshed in
 * OnLocalizationUpdated.
 */
package com.im.stealthtalk.ui.fragments.settings.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.billing.enums.eBillingState
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.utils.eTimestampBilling
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.eUtilsUrl
import com.im.stealthtalk.ui.view_models.settings.account.eViewModelFragmentSettingsBillingFree

class eFragmentSettingsBillingPlanFree
    : eFragment<Any, eViewModelFragmentSettingsBillingFree>(null, eViewModelFragmentSettingsBillingFree::class.java)
{
    // private: internal
    private var limit: Long = 0L
    private var limitRenewDt: Long = 0L

    // private: components
    private var spaceView: FrameLayout? = null
    private var quotaTitle: TextView? = null
    private var quotaPerFile: TextView? = null
    private var quotaPerMonth: TextView? = null
    private var caption: TextView? = null
    private var helpButton: ImageView? = null
    private var limitView: TextView? = null
    private var groupCallLimit: TextView? = null
    private var groupCallLimitTitle: TextView? = null

    // private methods
    private fun CheckLimit()
    {
        eLog.DEBUG(TAG, "[CheckLimit] limit/$limit, limitRenewDt/$limitRenewDt")
        // If either value is zero or negative, the limit text is left unchanged. For example, a
        // limit update arriving while limitRenewDt is still 0 does nothing, and the later
        // renewal-time update produces the text.
        if (limit > 0 && limitRenewDt > 0) {
            limitView?.let { _limitView ->
                // compute view text parameters
                var limitParam = eUtilsFile.FormatSize(limit)

                // show limit timer
                limitRenewDt.apply {
                    // The localized pattern receives the formatted size first and the formatted
                    // expiration date second. A pattern with more specifiers than that throws when
                    // formatted.
                    limitParam = String.format(eLocalizationControl.Get("billing_file_transfer_current_limit"),
                        limitParam, eTimestampBilling.ExpirationDateFormat(this)
                    )
                }

                // update limit text view
                _limitView.text = limitParam
            }
        }
    }

    private fun OnBillingStateUpdate(billingState: eBillingState)
    {
        eLog.DEBUG(TAG, "[OnBillingStateUpdate] _billingState/$billingState")
        // INVALID and BLOCKED show the spacer and the limit line, and OK hides them. Any other
        // state leaves visibility as it was. The limit line can be visible before CheckLimit has
        // set any text.
        when(billingState)
        {
            eBillingState.INVALID,
            eBillingState.BLOCKED ->
            {
                spaceView?.visibility = View.VISIBLE
                limitView?.visibility = View.VISIBLE
            }

            eBillingState.OK ->
            {
                spaceView?.visibility = View.GONE
                limitView?.visibility = View.GONE
            }

            else -> {  }
        }
    }

    private fun OnGroupCallLimitUpdate(_limit: Int)
    {
        // The localized pattern is formatted with the integer limit as its only argument.
        groupCallLimit?.text =
            String.format(eLocalizationControl.Get("billing_group_call_limit"), _limit)
    }

    private fun OnLimitRenewDtUpdate(value: Long)
    {
        // Stores the value first so CheckLimit sees it, then re-evaluates in case the limit is
        // already known.
        limitRenewDt = value
        CheckLimit()
    }

    private fun OnLimitUpdate(value: Long)
    {
        // Counterpart of OnLimitRenewDtUpdate: stores the value, then tries to compose the text.
        limit = value
        CheckLimit()
    }

    private fun OnQuotaPerFileUpdated(value: Long)
    {
        eLog.DEBUG(TAG, "[OnQuotaPerFileUpdated] _quotaPerFile/$value")
        // The update is skipped if the view has not been found.
        quotaPerFile?.let { _quotaPerFile ->
            // update widget's text
            _quotaPerFile.text =
                String.format(eLocalizationControl.Get("billing_file_transfer_quota_file"), eUtilsFile.FormatSize(value))
        }
    }

    private fun OnQuotaPerMonthUpdate(value: Long)
    {
        eLog.DEBUG(TAG, "[OnQuotaPerMonthUpdate] _quotaPerMonth/$value")
        // The quota size is formatted by eUtilsFile.FormatSize before being inserted into the
        // localized pattern.
        quotaPerMonth?.let { _quotaPerMonth ->
            // update widget's text
            _quotaPerMonth.text =
                String.format(eLocalizationControl.Get("billing_file_transfer_quota_month"), eUtilsFile.FormatSize(value))
        }
    }

    // override: eFragment
    override fun OnLocalizationUpdated()
    {
        // Static captions are set here rather than in onCreateView, so they follow localization
        // changes.
        super.OnLocalizationUpdated()

        // update view text's
        caption?.text = eLocalizationControl.Get("billing_service_expired")
        quotaTitle?.text = eLocalizationControl.Get("billing_file_transfer_quota_title")
        // The let block only guards against null, so the title is set only when the view exists.
        groupCallLimitTitle?.let { _ -> groupCallLimitTitle?.text = eLocalizationControl.Get("billing_group_call_limit_title") }
    }

    override fun onCreateView(_inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        // Each lookup assumes the matching id exists in this layout, and the field stays null
        // where it does not.
        return _inflater.inflate(R.layout.fragment_settings_billing_free_plan, container, false).apply {
            // obtain components
            caption = findViewById(R.id.fragment_settings_billing_free_plan_caption)
            helpButton = findViewById(R.id.fragment_settings_billing_free_plan_help)
            quotaTitle = findViewById(R.id.fragment_settings_billing_free_plan_file_quota_title)
            quotaPerFile = findViewById(R.id.fragment_settings_billing_free_plan_file_quota_per_file)
            quotaPerMonth = findViewById(R.id.fragment_settings_billing_free_plan_file_quota_per_month)
            spaceView = findViewById(R.id.fragment_settings_billing_free_plan_space)
            limitView = findViewById(R.id.fragment_settings_billing_free_plan_limit)
            groupCallLimitTitle = findViewById(R.id.fragment_settings_billing_free_plan_call_title)
            groupCallLimit = findViewById(R.id.fragment_settings_billing_free_plan_call_limit)
        }
    }

    override fun onViewCreated(_rootView: View, savedInstanceState: Bundle?)
    {
        // The help button opens the subscriptions page through eUtilsUrl.URLOpen.
        super.onViewCreated(_rootView, savedInstanceState)
        // setup event handling
        helpButton?.setOnClickListener {
            eUtilsUrl.URLOpen("https://app.example/subscriptions")
        }

        // highlight fragment as "current"
        view?.setBackgroundResource(R.drawable.billing_plan_background_current)

        // View Model: setup
        GetViewModel().apply {
            ObserveBillingState(viewLifecycleOwner) { OnBillingStateUpdate(it) }
            ObserveQuotaPerFile(viewLifecycleOwner) { OnQuotaPerFileUpdated(it) }
            ObserveQuotaPerMonth(viewLifecycleOwner) { OnQuotaPerMonthUpdate(it) }
            // The file transfer limit and its renewal time both end in CheckLimit, so the order in
            // which they arrive does not matter.
            ObserveFileTransferLimit(viewLifecycleOwner) { OnLimitUpdate(it) }
            ObserveFileTransferRenewDt(viewLifecycleOwner) { OnLimitRenewDtUpdate(it) }
            ObserveGroupCallLimit(viewLifecycleOwner) { OnGroupCallLimitUpdate(it) }

            // initialize view model
            Init()
        }
    }

    // classes
    companion object
    {
        // private static fields
        private const val TAG = "eFragmentSettingsBillingPlanFree"
    }
}
