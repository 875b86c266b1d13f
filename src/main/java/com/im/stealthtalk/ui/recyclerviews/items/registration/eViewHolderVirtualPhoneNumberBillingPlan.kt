/*
 * Binds one eAccountSettings billing plan into a registration list row. The init block looks up
 * the row's TextViews once and sends clicks and long clicks to the holder's action listener by
 * adapter position. Bind then fills the plan name, a combined price line, the file transfer
 * quotas, the group call limit and the virtual number countries, mostly through localized format
 * strings from eLocalizationControl. Every view is nullable and written through safe calls, so a
 * layout without one of these ids just skips that field.
 */
package com.im.stealthtalk.ui.recyclerviews.items.registration

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.accounts.types.eAccountSettings
import com.im.stealthtalk.api.controls.accounts.types.eCountryRecords
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.recycler_view_generic.eViewHolder
import com.im.stealthtalk.ui.recycler_view_generic.listeners.eHolderActionListener
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.utils.eUtilsConst

import java.util.Locale

class eViewHolderVirtualPhoneNumberBillingPlan(_itemView: View, _actionListener: eHolderActionListener) : eViewHolder<eAccountSettings, eHolderActionListener>(_itemView, _actionListener)
{
    companion object
    {
    }

    /**
     * The views are resolved once here rather than on each Bind, so a recycled holder reuses the
     * same references for every plan it shows.
     */
    private val billingPlanNameView: TextView?
    private val billingPlanPriceView: TextView?

    private val fileTransferTitleView: TextView?
    private val fileTransferLimitPerFileView: TextView?
    private val fileTransferLimitPerMonthView: TextView?

    private val groupCallTitleView: TextView?
    private val groupCallLimitView: TextView?

    private val virtualPhoneNumberView: TextView?
    private val virtualPhoneNumberCountriesView: TextView?

    init
    {
        billingPlanNameView = itemView.findViewById(R.id.registration_virtual_phone_number_billing_caption)
        billingPlanPriceView = itemView.findViewById(R.id.registration_virtual_phone_number_billing_price)

        fileTransferTitleView = itemView.findViewById(R.id.registration_virtual_phone_number_billing_file_quota_title)
        fileTransferLimitPerFileView = itemView.findViewById(R.id.registration_virtual_phone_number_billing_file_quota_per_file)
        fileTransferLimitPerMonthView = itemView.findViewById(R.id.registration_virtual_phone_number_billing_file_quota_per_month)

        groupCallTitleView = itemView.findViewById(R.id.registration_virtual_phone_number_billing_call_title)
        groupCallLimitView = itemView.findViewById(R.id.registration_virtual_phone_number_billing_call_limit)

        virtualPhoneNumberView = itemView.findViewById(R.id.registration_virtual_phone_number_billing_virtual_title)
        virtualPhoneNumberCountriesView = itemView.findViewById(R.id.registration_virtual_phone_number_billing_virtual_countries)

        // A holder that is being removed or is not yet bound reports NO_POSITION, and its clicks
        // are ignored instead of being sent with an invalid index.
        _itemView.setOnClickListener {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION)
                GetActionListener().OnHolderClick(bindingAdapterPosition)
        }
        // The listener's return value decides whether the long press is consumed; without a valid
        // position the handler returns false, so the event is left unhandled.
        _itemView.setOnLongClickListener {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION)
                return@setOnLongClickListener GetActionListener().OnHolderLongClick(bindingAdapterPosition)
            false
        }
    }

    override fun Bind(_item: eAccountSettings)
    {
        super.Bind(_item)
        // The symbol depends only on eUtilsConst.IsEnterprise, not on anything in the prices
        // themselves.
        val preferredCurrencySymbol = if (eUtilsConst.IsEnterprise) "£" else "$"
        var billingPlanPrice = ""
        // The entries are concatenated in list order with the same format, each taking the symbol,
        // cost and months count; an empty prices list leaves the string empty.
        for (price in _item.prices)
            billingPlanPrice += String.format(eLocalizationControl.Get("registration_billing_price_format"), preferredCurrencySymbol, price.cost.toString(), price.monthsCount.toString())
        // Drop the trailing separator left by the last price entry
        if (billingPlanPrice.isNotEmpty())
        {
            // Example: if each entry ends in ", ", two prices give "$5 / 1, $20 / 6, ", trim
            // leaves "$5 / 1, $20 / 6," and removeSuffix drops that one comma.
            billingPlanPrice = billingPlanPrice.trim()
            if (billingPlanPrice.endsWith(","))
                billingPlanPrice = billingPlanPrice.removeSuffix(",")
        }
        // Copied into a val so the let block below reads a fixed value.
        val billingPlanPriceText = billingPlanPrice
        billingPlanNameView?.setText(_item.userMode.Lcz())
        billingPlanPriceView?.let {
            // An empty price line hides the view entirely rather than leaving a blank gap.
            it.visibility = if (billingPlanPriceText.isNotEmpty()) View.VISIBLE else View.GONE
            it.text = billingPlanPriceText
        }

        fileTransferTitleView?.text = eLocalizationControl.Get("billing_file_transfer_quota_title")
        fileTransferLimitPerFileView?.let {
            val format = eLocalizationControl.Get("billing_file_transfer_quota_file")
            // The byte limit is passed through eUtilsFile.FormatSize first, and the result fills
            // the format's single placeholder.
            val txt = String.format(format, eUtilsFile.FormatSize(_item.fileSizeToSendMax))
            it.text = txt
        }
        fileTransferLimitPerMonthView?.let {
            val format = eLocalizationControl.Get("billing_file_transfer_quota_month")
            val txt = String.format(format, eUtilsFile.FormatSize(_item.fileSizeTotalPerMonthMax))
            it.text = txt
        }
        groupCallTitleView?.text = eLocalizationControl.Get("billing_group_call_limit_title")
        groupCallLimitView?.let {
            val format = eLocalizationControl.Get("billing_group_call_limit")
            val txt = String.format(format, _item.callParticipantsCountMax)
            it.text = txt
        }
        virtualPhoneNumberView?.text = eLocalizationControl.Get("billing_plan_registration_virtual_phone_number_title")
        // Each region's country code is looked up as "+" plus the code, and the name is shown in
        // the app's current locale. An unknown code adds an empty entry between the default ", "
        // separators, and a null settings or regions value sets the text to null.
        virtualPhoneNumberCountriesView?.text = _item.phoneNumberSettings?.regions?.joinToString { region ->
            val countryRecord = eCountryRecords.FindByCountryCode("+${region.country}")
            countryRecord?.iso?.let { iso ->
                Locale("", iso).getDisplayCountry(eLocalizationControl.LocaleCurrent())
            } ?: ""
        }
    }
}
