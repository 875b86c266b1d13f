/*
 * Shows the trial billing plan in settings: per-file and monthly file-transfer quotas, the current
 * transfer limit with its renewal date, and a group-call limit. onCreateView looks up the child
 * views and stores them in fields. onViewCreated then registers one observer per value on the view
 * model, and each observer formats its value into a TextView; Init is called only after all
 * observers are attached. The limit text needs two separately observed values, so both are kept in
 * fields and CheckLimit rebuilds the text whenever either one changes. The billing state decides
 * whether the spacer and limit text are visible.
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
import com.im.stealthtalk.ui.view_models.settings.account.eViewModelFragmentSettingsBillingTrial

class eFragmentSettingsBillingPlanTrial:
    eFragment<Any, eViewModelFragmentSettingsBillingTrial>(null,
    eViewModelFragmentSettingsBillingTrial::class.java) {
    //
    //  MARK: - Private properties -
    private var caption:                TextView? = null
    private var helpButton:             ImageView? = null
    private var quotaTitle:             TextView? = null
    private var quotaPerFile:           TextView? = null
    private var quotaPerMonth:          TextView? = null
    private var spaceView:              FrameLayout? = null
    private var limitView:              TextView? = null
    /**
     * Last observed transfer limit; it starts at 0, which keeps CheckLimit from writing the limit
     * text until a positive value arrives.
     */
    private var limit:                  Long = 0
    /**
     * Last observed renewal timestamp, kept beside limit because the two come through different
     * observers.
     */
    private var limitRenewDt:           Long = 0
    private var groupCallLimitTitle:    TextView? = null
    private var groupCallLimit:         TextView? = null
    
    //
    //  MARK: - Private methods -
    private fun CheckLimit() {
        eLog.DEBUG(TAG, "[CheckLimit] limit/$limit, limitRenewDt/$limitRenewDt")
        
        // Both values must be positive. For example, if a limit of 100 arrives while limitRenewDt
        // is still 0, the text stays unchanged until a renewal date comes in. A later change to
        // either value rewrites the text using the other's cached value.
        if (limit > 0 && limitRenewDt > 0) {
            limitView?.also {
                val limitSize: String = eUtilsFile.FormatSize(limit)
                val renewDate: String = eTimestampBilling.ExpirationDateFormat(limitRenewDt)
                // The localized template receives the formatted size first and the formatted
                // renewal date second.
                it.text = String.format(eLocalizationControl.Get("billing_file_transfer_current_limit"),
                    limitSize, renewDate)
            }
        }
    }
    
    private fun OnBillingStateUpdate(billingState: eBillingState) {
        eLog.DEBUG(TAG, "[OnBillingStateUpdate] _billingState/$billingState")
        
        when (billingState) {
            // The spacer and limit text always change visibility as a pair: INVALID and BLOCKED
            // show both, and OK hides both.
            eBillingState.INVALID, eBillingState.BLOCKED -> {
                spaceView?.visibility = View.VISIBLE
                limitView?.visibility = View.VISIBLE
            }
            eBillingState.OK -> {
                spaceView?.visibility = View.GONE
                limitView?.visibility = View.GONE
            }
            // Other states leave the views unchanged
            else -> {}
        }
    }
    
    private fun OnGroupCallLimitUpdate(value: Int) {
        // The count goes into a localized template, so the text is rebuilt only when the observed
        // value changes, not on a localization update.
        groupCallLimit?.text = String.format(eLocalizationControl.Get("billing_group_call_limit"),
            value)
    }
    
    /**
     * Stores its half of the pair and then re-checks, so the text always combines the newest date
     * with the cached limit.
     */
    private fun OnLimitRenewDtUpdate(dt: Long) {
        limitRenewDt = dt
        CheckLimit()
    }
    
    /**
     * Same pattern as OnLimitRenewDtUpdate: it stores the new limit and re-checks, so the text
     * combines the newest limit with the cached date.
     */
    private fun OnLimitUpdate(_limit: Long) {
        limit = _limit
        CheckLimit()
    }
    
    private fun OnQuotaPerFileUpdated(value: Long) {
        eLog.DEBUG(TAG, "[OnQuotaPerFileUpdated] _quotaPerFile/$value")
        quotaPerFile?.also {
            it.text = String.format(eLocalizationControl.Get("billing_file_transfer_quota_file"),
                eUtilsFile.FormatSize(value))
        }
    }
    
    private fun OnQuotaPerMonthUpdate(value: Long) {
        eLog.DEBUG(TAG, "[OnQuotaPerMonthUpdate] _quotaPerMonth/$value")
        quotaPerMonth?.also {
            it.text = String.format(eLocalizationControl.Get("billing_file_transfer_quota_month"),
                eUtilsFile.FormatSize(value))
        }
    }
    
    //
    //  MARK: - Protected methods -
    override fun OnLocalizationUpdated() {
        // Only the static titles are set here; texts that carry values are written by their
        // observer callbacks.
        super.OnLocalizationUpdated()
        caption?.text = eLocalizationControl.Get("billing_service_trial")
        quotaTitle?.text = eLocalizationControl.Get("billing_file_transfer_quota_title")
        groupCallLimitTitle?.text = eLocalizationControl.Get("billing_group_call_limit_title")
    }
    
    //
    //  MARK: - Public methods -
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment returns the view rather than adding it to the
        // container. An id that is not found leaves its field null, and later ?. calls then do
        // nothing.
        return inflater.inflate(R.layout.fragment_settings_billing_free_plan, container, false).apply {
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
    
    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        
        // Opens a fixed subscriptions address through eUtilsUrl.URLOpen.
        helpButton?.setOnClickListener {
            eUtilsUrl.URLOpen("https://messenger.example/subscriptions")
        }
        // view is the root returned by onCreateView, and it gets the current-plan background.
        view?.apply {
            this.setBackgroundResource(R.drawable.billing_plan_background_current)
        }
        
        GetViewModel().also {
            // Every observer is bound to viewLifecycleOwner, so its callbacks stop when the
            // fragment's view is destroyed and cannot reach views that no longer exist.
            it.ObserveBillingState(viewLifecycleOwner) {
                OnBillingStateUpdate(it)
            }
            it.ObserveQuotaPerFile(viewLifecycleOwner) {
                OnQuotaPerFileUpdated(it)
            }
            it.ObserveQuotaPerMonth(viewLifecycleOwner) {
                OnQuotaPerMonthUpdate(it)
            }
            it.ObserveFileTransferLimit(viewLifecycleOwner) {
                OnLimitUpdate(it)
            }
            it.ObserveFileTransferRenewDt(viewLifecycleOwner) {
                OnLimitRenewDtUpdate(it)
            }
            it.ObserveGroupCallLimit(viewLifecycleOwner) {
                OnGroupCallLimitUpdate(it)
            }
            it.Init()
        }
    }
    
    //
    //  MARK: - Static -
    companion object {
        private const val TAG = "eFragmentSettingsBillingPlanTrial"
    }
}
