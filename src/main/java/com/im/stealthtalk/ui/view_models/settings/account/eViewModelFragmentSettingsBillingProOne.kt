/*
 * The Pro plan page for PRO_1. It publishes only the purchases whose sku is one of the two listed
 * product ids, so when neither is found, observers get an empty list.
 */
package com.im.stealthtalk.ui.view_models.settings.account

import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore

class eViewModelFragmentSettingsBillingProOne : eViewModelFragmentSettingsBillingPro(eUserMode.PRO_1) {
    override fun AvailablePurchaseUpdate() {
        purchasesInfoLiveData.value =
            eCore
            .Get()
            .PurchaseControl()
            .PurchasesInfo()
            .filter {
                eLog.DEBUG("eViewModelFragmentSettingsBillingProOne", "[AvailablePurchaseUpdate] " + it.sku)

                it.sku == "stealthtalk_pro_1_month" || it.sku == "stealthtalk_pro_12_month"
            }
    }

    companion object
}
