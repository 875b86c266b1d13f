/*
 * Shows one "pro" billing plan card in settings and lets the user buy or extend it. The view model
 * pushes plan data (quotas, limits, purchase periods, current/upgrade/downgrade state, virtual
 * phone countries) through observers registered in onViewCreated, and each handler writes into
 * view references cached in onCreateView. The selected period tab picks an entry of purchasesInfo
 * by index, and that entry decides the price text and what the main button does. When no purchases
 * are offered, the button falls back to BillingProlong, which either starts the enterprise billing
 * activity (its result is handled by startActivityBilling) or opens a login page.
 */
package com.im.stealthtalk.ui.fragments.settings.billing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.google.android.material.tabs.TabLayout
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.billing.types.ePurchaseInfo
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.activities.settings.account.billing.aEnterpriseBilling
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.utils.eTimestampBilling
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.eUtilsUrl
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.DpToPixel
import com.im.stealthtalk.ui.view_models.settings.account.eViewModelFragmentSettingsBillingPro
import com.im.stealthtalk.utils.eUtilsConst

/**
 * Generic over the view model class so subclasses can supply a specialised
 * eViewModelFragmentSettingsBillingPro; userMode sets the caption and icon and is passed to the
 * enterprise billing screen.
 */
open class eFragmentSettingsBillingPlanPro<eViewModelClass : eViewModelFragmentSettingsBillingPro>(
    private val userMode: eUserMode,
    _viewModelClazz: Class<eViewModelClass>
) :
    eFragment<Any, eViewModelClass>(null, _viewModelClazz) {
    private var caption: TextView? = null
    private var helpButton: ImageView? = null
    private var quotaTitle: TextView? = null
    private var quotaPerFile: TextView? = null
    private var quotaPerMonth: TextView? = null
    private var spaceView: FrameLayout? = null
    private var expirationLabel: TextView? = null
    private var limitView: TextView? = null
    /**
     * Latest file-transfer limit, kept so CheckLimit can combine it with limitRenewDt; both start
     * at 0, meaning not yet known.
     */
    private var limit: Long = 0
    private var limitRenewDt: Long = 0
    private var groupCallLimitTitle: TextView? = null
    private var groupCallLimit: TextView? = null
    private var virtualPhoneIcon: ImageView? = null
    private var virtualPhoneTitle: TextView? = null
    private var VirtualPhoneLimit: TextView? = null
    private var periodsTitle: TextView? = null
    private var periodsView: TabLayout? = null
    private var priceView: TextView? = null
    private var button: Button? = null

    // purchases
    private var purchasesInfo: List<ePurchaseInfo>? = null

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created; calling it later, for example in a click handler, throws.
     */
    private val startActivityBilling: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            eLog.DEBUG(javaClass.simpleName, "[startActivityBilling]")
            // Only RESULT_OK is handled; a cancelled or failed billing screen is ignored silently.
            if (result.resultCode == Activity.RESULT_OK) {
                eLog.DEBUG(javaClass.simpleName, "[startActivityBilling] RESULT_OK")
                // If the billing screen returns a URL under "bundle_extra_text", it is opened; a
                // missing extra does nothing.
                result.data?.getStringExtra("bundle_extra_text")?.let {
                    eUtilsUrl.URLOpen(it)
                }
            }
        }

    /**
     * Only the static titles are refreshed here; labels holding values are formatted with
     * localized templates when their data arrives, so they keep the language in use at that
     * moment.
     */
    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()
        quotaTitle?.text = eLocalizationControl.Get("billing_file_transfer_quota_title")
        groupCallLimitTitle?.text = eLocalizationControl.Get("billing_group_call_limit_title")
        virtualPhoneTitle?.text =
            eLocalizationControl.Get("billing_plan_registration_virtual_phone_number_title")
        periodsTitle?.text = eLocalizationControl.Get("billing_plan_pro_periods_title")
    }

    private fun OnBillingPlanAvailable(_isAvailable: Boolean) {
        eLog.DEBUG(javaClass.simpleName, "[OnBillingPlanAvailable] _isAvailable/$_isAvailable")
        // Hides the whole card, not just its contents, when the plan is unavailable.
        view?.let { it.visibility = if (_isAvailable) View.VISIBLE else View.GONE }
    }

    private fun OnBillingExpirationDTUpdate(_expirationDT: Long) {
        // A value of 0 or less leaves the label's previous text unchanged rather than clearing it.
        if (_expirationDT > 0)
            expirationLabel?.let {
                it.text = String.format(
                    eLocalizationControl.Get("billing_current_plan_expiration_dt"),
                    eTimestampBilling.ExpirationDateFormat(_expirationDT)
                )
            }
    }

    private fun OnQuotaPerFileUpdated(_quotaPerFile: Long) {
        eLog.DEBUG(javaClass.simpleName, "[OnQuotaPerFileUpdated] _quotaPerFile/$_quotaPerFile")
        quotaPerFile?.let {
            it.text = String.format(
                eLocalizationControl.Get("billing_file_transfer_quota_file"),
                eUtilsFile.FormatSize(_quotaPerFile)
            )
        }
    }

    private fun OnQuotaPerMonthUpdate(_quotaPerMonth: Long) {
        eLog.DEBUG(javaClass.simpleName, "[OnQuotaPerMonthUpdate] _quotaPerMonth/$_quotaPerMonth")
        quotaPerMonth?.let {
            it.text = String.format(
                eLocalizationControl.Get("billing_file_transfer_quota_month"),
                eUtilsFile.FormatSize(_quotaPerMonth)
            )
        }
    }

    /**
     * Limit and renew date arrive through separate observers, so each update stores its value and
     * asks CheckLimit to try rendering both.
     */
    private fun OnLimitUpdate(_limit: Long) {
        limit = _limit
        CheckLimit()
    }

    private fun OnLimitRenewDtUpdate(_limitRenewDt: Long) {
        limitRenewDt = _limitRenewDt
        CheckLimit()
    }

    private fun CheckLimit() {
        eLog.DEBUG(
            javaClass.simpleName,
            "[CheckLimit] limit/$limit, limitRenewDt/$limitRenewDt"
        )
        // Text is written only once both values are positive; for example limit arriving first
        // with limitRenewDt still 0 shows nothing, and the later renew date update renders both.
        // If either later drops to 0 the old text stays.
        if (limit > 0 && limitRenewDt > 0) {
            limitView?.let {
                it.text = String.format(
                    eLocalizationControl.Get("billing_file_transfer_current_limit"),
                    eUtilsFile.FormatSize(limit),
                    eTimestampBilling.ExpirationDateFormat(limitRenewDt)
                )
            }
        }
    }

    private fun OnPurchasesUpdate(_purchases: List<ePurchaseInfo>?) {
        eLog.DEBUG(
            javaClass.simpleName,
            "[OnPurchasesUpdate] _purchases: ${_purchases?.joinToString { it.sku }}"
        )
        // Stored before the tabs are rebuilt so the tab listener, which reads purchasesInfo, sees
        // the new list.
        purchasesInfo = _purchases
        if (!_purchases.isNullOrEmpty()) {
            periodsTitle?.visibility = View.VISIBLE
            periodsView?.let {
                it.visibility = View.VISIBLE
                // Tabs are cleared first so repeated updates don't append duplicate periods; each
                // tab is labelled with its period in months.
                it.removeAllTabs()
                purchasesInfo?.listIterator()?.forEach { purchaseInfo ->
                    it.newTab()?.let { tab ->
                        tab.text = purchaseInfo.periodInMonth.toString()
                        it.addTab(tab)
                    }
                }
                it.selectTab(it.getTabAt(0))
                // Called directly so the price and button action for the first period are set even
                // if selecting tab 0 does not reach onTabSelected.
                PurchaseUpdate(0)
            }
            priceView?.visibility = View.VISIBLE
        } else {
            periodsTitle?.visibility = View.GONE
            periodsView?.visibility = View.GONE
            priceView?.visibility = View.GONE
            // With no purchases to choose from, the button goes back to the generic prolong or
            // upgrade flow.
            button?.setOnClickListener {
                BillingProlong()
            }
        }
    }

    /**
     * Binds price text and the button's purchase action to one entry; List.get throws for an
     * out-of-range index, which is why the tab listener checks the size first.
     */
    private fun PurchaseUpdate(_tabPosition: Int) {
        purchasesInfo?.get(_tabPosition)?.let { purchase ->
            priceView?.let {
                it.text = String.format(
                    eLocalizationControl.Get("billing_plan_pro_periods_price"),
                    purchase.periodInMonth.toString(),
                    purchase.price
                )
            }
            // The click handler casts the button's context to eActivity, so this card must be
            // hosted in one; the purchase id is the one captured for this tab.
            button?.setOnClickListener {
                GetViewModel().ApplyPurchase(
                    (it.context as eActivity<*>),
                    purchase.id
                )
            }
        }
    }

    /**
     * The template is formatted with an Int, so it is expected to contain an integer placeholder.
     */
    private fun OnGroupCallLimitUpdate(_limit: Int) {
        groupCallLimit?.let { view ->
            view.text = String.format(
                eLocalizationControl.Get("billing_group_call_limit"),
                _limit
            )
        }
    }

    /**
     * When true, also relabels the button as prolong and uses the current-plan background; when
     * false, only the three views are hidden and button text and background stay as they were.
     */
    private fun OnIsCurrentPlanUpdate(_isCurrentPlan: Boolean) {
        expirationLabel?.let {
            it.visibility = if (_isCurrentPlan) View.VISIBLE else View.GONE
        }
        spaceView?.let {
            it.visibility = if (_isCurrentPlan) View.VISIBLE else View.GONE
        }
        limitView?.let {
            it.visibility = if (_isCurrentPlan) View.VISIBLE else View.GONE
        }
        if (_isCurrentPlan) {
            button?.text = eLocalizationControl.Get("billing_current_plan_prolong")
            view?.setBackgroundResource(R.drawable.billing_plan_background_current)
        }
    }

    /**
     * The three current-plan views are hidden whatever the flag is, so if this and
     * OnIsCurrentPlanUpdate both fire, the one that runs last decides their visibility.
     */
    private fun OnUpgradeUpdate(_isModeFound: Boolean) {
        expirationLabel?.let {
            it.visibility = View.GONE
        }
        spaceView?.let {
            it.visibility = View.GONE
        }
        limitView?.let {
            it.visibility = View.GONE
        }
        if (_isModeFound) {
            button?.text = eLocalizationControl.Get("billing_current_plan_upgrade")
            view?.setBackgroundResource(R.drawable.billing_plan_background)
        }
    }

    /**
     * Same visibility handling as OnUpgradeUpdate; only the button text differs when a mode is
     * found.
     */
    private fun OnDowngradeUpdate(_isModeFound: Boolean) {
        expirationLabel?.let {
            it.visibility = View.GONE
        }
        spaceView?.let {
            it.visibility = View.GONE
        }
        limitView?.let {
            it.visibility = View.GONE
        }
        if (_isModeFound) {
            button?.text = eLocalizationControl.Get("billing_current_plan_downgrade")
            view?.setBackgroundResource(R.drawable.billing_plan_background)
        }
    }

    private fun OnSupportedCountriesUpdate(_countries: String?) {
        // Only null disables the virtual phone rows; an empty string still shows them with empty
        // text.
        val isVirtualPhoneEnabled = _countries != null
        virtualPhoneIcon?.let {
            it.visibility = if (isVirtualPhoneEnabled) View.VISIBLE else View.GONE
        }
        virtualPhoneTitle?.let {
            it.visibility = if (isVirtualPhoneEnabled) View.VISIBLE else View.GONE
        }
        VirtualPhoneLimit?.let {
            it.visibility = if (isVirtualPhoneEnabled) View.VISIBLE else View.GONE
            it.text = _countries
        }
    }

    /**
     * Enterprise builds open aEnterpriseBilling with the user mode value under "bundle_extra_id",
     * and the reply comes back through startActivityBilling; other builds open a login page in the
     * browser, picked by IsMasterRelease.
     */
    private fun BillingProlong() {
        if (eUtilsConst.IsEnterprise) {
            val intent = Intent(requireActivity(), aEnterpriseBilling::class.java)
            intent.putExtra("bundle_extra_id", userMode.ToValue())
            startActivityBilling.launch(intent)
        } else {
            eUtilsUrl.URLOpen(if (eUtilsConst.IsMasterRelease) "https://account.appvendor.example/site/login" else "https://dev.appvendor.example/subscription/site/login")
        }
    }

    /**
     * Only inflates the layout and caches view references; all data binding waits until
     * onViewCreated.
     */
    override fun onCreateView(
        _inflater: LayoutInflater,
        _container: ViewGroup?,
        _savedInstanceState: Bundle?
    ): View? {
        val rootView =
            _inflater.inflate(R.layout.fragment_settings_billing_pro_plan, _container, false)
        caption = rootView.findViewById(R.id.fragment_settings_billing_pro_plan_caption)
        helpButton = rootView.findViewById(R.id.fragment_settings_billing_pro_plan_help)
        expirationLabel = rootView.findViewById(R.id.fragment_settings_billing_pro_plan_expiration)
        quotaTitle = rootView.findViewById(R.id.fragment_settings_billing_pro_plan_file_quota_title)
        quotaPerFile =
            rootView.findViewById(R.id.fragment_settings_billing_pro_plan_file_quota_per_file)
        quotaPerMonth =
            rootView.findViewById(R.id.fragment_settings_billing_pro_plan_file_quota_per_month)
        spaceView = rootView.findViewById(R.id.fragment_settings_billing_pro_plan_space)
        limitView = rootView.findViewById(R.id.fragment_settings_billing_pro_plan_limit)
        groupCallLimitTitle = rootView.findViewById(R.id.fragment_settings_billing_pro_plan_call_title)
        groupCallLimit = rootView.findViewById(R.id.fragment_settings_billing_pro_plan_call_limit)
        virtualPhoneIcon = rootView.findViewById(R.id.fragment_settings_billing_pro_plan_virtual_phone_icon)
        virtualPhoneTitle = rootView.findViewById(R.id.fragment_settings_billing_pro_plan_virtual_phone_title)
        VirtualPhoneLimit = rootView.findViewById(R.id.fragment_settings_billing_pro_plan_virtual_phone_limit)
        periodsTitle =
            rootView.findViewById(R.id.fragment_settings_billing_pro_plan_billing_periods_title)
        periodsView =
            rootView.findViewById(R.id.fragment_settings_billing_pro_plan_billing_periods)
        priceView = rootView.findViewById(R.id.fragment_settings_billing_pro_plan_price)
        button = rootView.findViewById(R.id.fragment_settings_billing_pro_plan_button)

        return rootView
    }

    override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?) {
        super.onViewCreated(_rootView, _savedInstanceState)

        // The caption shows the localized user mode; enterprise builds also add the mode's icon at
        // the end with 8dp padding.
        caption?.let {
            it.text = userMode.Lcz()
            if (eUtilsConst.IsEnterprise) {
                it.compoundDrawablePadding = 8.DpToPixel().toInt()
                it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    userMode.ProModeIconResourceId(),
                    0
                )
            }
        }

        helpButton?.setOnClickListener {
            eUtilsUrl.URLOpen("https://appvendor.example/subscriptions")
        }

        // Default label and action until purchase or plan-state updates replace them.
        button?.let {
            it.text = eLocalizationControl.Get("billing_current_plan_upgrade")
            it.setOnClickListener {
                BillingProlong()
            }
        }

        // Only selection matters; a reselected tab already shows its price and action, and leaving
        // a tab needs no cleanup.
        val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    purchasesInfo?.let { _purchasesInfo ->
                        if (it.position < _purchasesInfo.size) PurchaseUpdate(it.position)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        }
        periodsView?.addOnTabSelectedListener(onTabSelectedListener)

        // Observers are bound to viewLifecycleOwner so they stop when the view is destroyed and
        // view references aren't touched afterwards; Init is called only after every handler is
        // attached.
        GetViewModel().let {
            it.ObserveBillingExpirationDT(viewLifecycleOwner, this::OnBillingExpirationDTUpdate)
            it.ObserveQuotaPerFile(viewLifecycleOwner, this::OnQuotaPerFileUpdated)
            it.ObserveQuotaPerMonth(viewLifecycleOwner, this::OnQuotaPerMonthUpdate)
            it.ObserveFileTransferLimit(viewLifecycleOwner, this::OnLimitUpdate)
            it.ObserveFileTransferRenewDt(viewLifecycleOwner, this::OnLimitRenewDtUpdate)
            it.ObservePurchasesInfo(viewLifecycleOwner, this::OnPurchasesUpdate)
            it.ObserveGroupCallLimit(viewLifecycleOwner, this::OnGroupCallLimitUpdate)
            it.ObserveIsCurrentPlan(viewLifecycleOwner, this::OnIsCurrentPlanUpdate)
            it.ObserveDowngrade(viewLifecycleOwner, this::OnDowngradeUpdate)
            it.ObserveUpgrade(viewLifecycleOwner, this::OnUpgradeUpdate)
            it.ObserveIsBillingPlanAvailable(viewLifecycleOwner, this::OnBillingPlanAvailable)
            it.ObserveVirtualPhoneCountries(viewLifecycleOwner, this::OnSupportedCountriesUpdate)
            it.Init()
        }
    }
}
