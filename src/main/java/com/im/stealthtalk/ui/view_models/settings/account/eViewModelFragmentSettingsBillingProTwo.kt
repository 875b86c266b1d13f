/*
 * The Pro plan page for PRO_2. It filters PurchaseControl's purchases down to the two listed skus.
 * Ids are compared as exact strings, so any spelling difference leaves that product out.
 */
package com.im.stealthtalk.ui.view_models.settings.account

import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore

class eViewModelFragmentSettingsBillingProTwo : eViewModelFragmentSettingsBillingPro(eUserMode.PRO_2) {
    override fun AvailablePurchaseUpdate() {
        purchasesInfoLiveData.value =
            eCore
            .Get()
            .PurchaseControl()
            .PurchasesInfo()
            .filter {
                eLog.DEBUG("eViewModelFragmentSettingsBillingProTwo", "[AvailablePurchaseUpdate] " + it.sku)

                it.sku == "stealthtalk_max_1_month" || it.sku == "stealthtalk_max_12_months"
            }
    }

    companion object
}
