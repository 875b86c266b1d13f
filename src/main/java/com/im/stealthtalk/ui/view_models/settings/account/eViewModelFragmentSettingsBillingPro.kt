/*
 * Builds the state of a settings screen for one paid plan, fixed by the user mode that a subclass
 * passes in. Init first decides whether the plan can be offered and publishes that. Only when it
 * can does Init ask the subclass to fill purchasesInfoLiveData, list the supported countries and
 * compare the account's mode with this plan. Fragments read every result through the Observe
 * methods. A user mode update event reruns only the plan comparison. LiveData setValue must run on
 * the main thread, so Init and OnEvent need that thread too.
 */
package com.im.stealthtalk.ui.view_models.settings.account

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.accounts.types.eCountryRecords
import com.im.stealthtalk.api.controls.billing.types.ePurchaseInfo
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.activities.eActivity

import java.util.Locale

abstract class eViewModelFragmentSettingsBillingPro(_userMode: eUserMode) :
    eViewModelFragmentSettingsBillingPlan(_userMode) {
    /**
     * Starts as false, while the downgrade, upgrade and availability flags start with no value, so
     * their observers get nothing until Init sets them.
     */
    private val isCurrentPlanLiveData = MutableLiveData(false)
    private val isDowngradeLiveData = MutableLiveData<Boolean>()
    private val isUpgradeLiveData = MutableLiveData<Boolean>()
    private val isBillingPlanAvailableLiveData = MutableLiveData<Boolean>()

    /**
     * Stays null until the countries are listed, and also when this mode has no settings or
     * regions.
     */
    private val virtualPhoneNumberCountriesLiveData = MutableLiveData<String?>(null)

    /**
     * Protected so that each subclass's AvailablePurchaseUpdate can write its own filtered list
     * here.
     */
    protected val purchasesInfoLiveData = MutableLiveData<List<ePurchaseInfo>>()

    /**
     * Sets exactly one of the three plan flags to true: current, downgrade or upgrade.
     */
    private fun CurrentPlanUpdate() {
        eLog.DEBUG(javaClass.simpleName, "[CurrentPlanUpdate] userMode/" + eCore.Get().AccountsCtrl().AccountCurrent()?.userMode)

        val accountCurrent = eCore.Get().AccountsCtrl().AccountCurrent()

        // With no account or no mode it returns at once, so isCurrentPlan stays false and the
        // other two flags keep whatever they held.
        val currentUserMode = accountCurrent?.userMode ?: return

        // A higher current user mode means this plan would be a downgrade
        when {
            currentUserMode == userMode -> isCurrentPlanLiveData.value = true
            // The ordinal test depends on the declaration order of eUserMode.
            currentUserMode.ordinal > userMode.ordinal -> isDowngradeLiveData.value = true
            else -> isUpgradeLiveData.value = true
        }
    }

    /**
     * Used only for virtual numbers. It finds the settings entry for this plan's mode, with false
     * when there is none or it has no regions. It then checks whether the cleaned number starts
     * with any region's country code followed by its carrier code.
     */
    private fun IsBillingPlanAvailable(): Boolean {
        eLog.DEBUG(javaClass.simpleName, "[IsBillingPlanAvailable] userMode/$userMode, pn/${eCore.Get().AccountsCtrl().AccountCurrent()?.phoneNumber}")

        val accountSettings = eCore.Get().AccountsCtrl().Settings().firstOrNull { it.userMode == userMode } ?: return false

        eLog.DEBUG(javaClass.simpleName, "[IsBillingPlanAvailable] regions/${accountSettings.phoneNumberSettings?.regions?.joinToString { "${it.country}${it.carrier}" }}")

        val regions = accountSettings.phoneNumberSettings?.regions ?: return false

        return regions.any {
            eLog.DEBUG(javaClass.simpleName, "[IsBillingPlanAvailable] check region carrier/${it.carrier}, country/${it.country}")

            // A region missing either part can never match.
            if (it.carrier == null || it.country == null) {
                return@any false
            }

            // Strip everything but digits and dots before matching the country + carrier prefix
            val cleanPhoneNumber = eCore.Get().AccountsCtrl().AccountCurrent()?.phoneNumber?.trim()?.replace("[^\\d.]".toRegex(), "") ?: return@any false

            // Example: "+1 (555) 123" cleans to "1555123"; a region with country "1" and carrier
            // "555" gives "1555", which is a prefix, so the plan is available.
            cleanPhoneNumber.startsWith(it.country + it.carrier)
        }
    }

    /**
     * Regions without a country are dropped. Each country code gets a "+" and is looked up in
     * eCountryRecords, and the record's ISO code becomes a country name in the current app locale.
     * Codes with no record are skipped, and the names are joined with ", ".
     */
    private fun VirtualPhoneNumberCountriesUpdate() {
        val accountSettings = eCore.Get().AccountsCtrl().Settings().firstOrNull { it.userMode == userMode }

        val countiesISOs = accountSettings?.phoneNumberSettings?.regions?.filter {
            it.country != null
        }
            ?.mapNotNull {
                val countryRecord = eCountryRecords.FindByCountryCode("+" + it.country)
                countryRecord?.iso?.let { it1 -> Locale("", it1).getDisplayCountry(eLocalizationControl.LocaleCurrent()) }

            }?.joinToString { it }

        eLog.DEBUG(javaClass.simpleName, "[VirtualPhoneNumberCountriesUpdate] supportedCountries/$countiesISOs")

        virtualPhoneNumberCountriesLiveData.value = countiesISOs
    }

    fun ApplyPurchase(_context: eActivity<*>, _id: Int) {
        eLog.DEBUG(javaClass.simpleName, "[ApplyPurchase] _id/$_id")

        // The purchase flow runs inside PurchaseControl and returns nothing here.
        eCore.Get().PurchaseControl().PurchaseStart(_context, _id)
    }

    protected abstract fun AvailablePurchaseUpdate()

    override fun Init() {
        super.Init()

        // Returning here leaves every LiveData unset, so none of the observers fire.
        if (!eCore.IsInitialized()) {
            return
        }

        // A missing account also gives "not true", so it counts as available without any region
        // check.
        val isBillingPlanAvailable = if (eCore.Get().AccountsCtrl().AccountCurrent()?.isPhoneNumberVirtual != true) {
            true
        } else {
            IsBillingPlanAvailable()
        }

        isBillingPlanAvailableLiveData.value = isBillingPlanAvailable

        // When the plan is unavailable, the purchase list, country names and plan flags are never
        // set.
        if (!isBillingPlanAvailable) {
            return
        }

        AvailablePurchaseUpdate()

        VirtualPhoneNumberCountriesUpdate()

        CurrentPlanUpdate()
    }

    fun ObserveDowngrade(_owner: LifecycleOwner, _observer: Observer<in Boolean>) {
        isDowngradeLiveData.observe(_owner, _observer)
    }

    fun ObserveIsBillingPlanAvailable(_owner: LifecycleOwner, _observer: Observer<in Boolean>) {
        isBillingPlanAvailableLiveData.observe(_owner, _observer)
    }

    fun ObserveIsCurrentPlan(_owner: LifecycleOwner, _observer: Observer<in Boolean>) {
        isCurrentPlanLiveData.observe(_owner, _observer)
    }

    fun ObservePurchasesInfo(_owner: LifecycleOwner, _observer: Observer<in List<ePurchaseInfo>?>) {
        purchasesInfoLiveData.observe(_owner, _observer)
    }

    fun ObserveUpgrade(_owner: LifecycleOwner, _observer: Observer<in Boolean>) {
        isUpgradeLiveData.observe(_owner, _observer)
    }

    fun ObserveVirtualPhoneCountries(_owner: LifecycleOwner, _observer: Observer<in String?>) {
        virtualPhoneNumberCountriesLiveData.observe(_owner, _observer)
    }

    override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            // A mode change rereads only the plan comparison; availability and purchases are not
            // recomputed.
            eEvent.EVENT_USER_MODE_UPDATE -> CurrentPlanUpdate()
            else -> super.OnEvent(_event)
        }
    }
}
