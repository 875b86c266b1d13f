/*
 * Wraps the Play Billing client for one-time in-app products. Init builds the client and connects,
 * and a successful setup queries both product details and purchases the user already owns. Product
 * details become the purchasesInfo list, which the UI reads through PurchasesInfo() and picks from
 * by id in PurchaseStart to launch the store's purchase flow. Each purchased item, whether it
 * comes from the flow's listener or from the owned-purchases query, goes through HandlePurchase,
 * which keeps one eOperationPurchase per purchase token in operations. Those operations get
 * forwarded app and JNI events and are dropped through the eOperationOwner callbacks when they
 * complete or fail.
 */
package com.im.stealthtalk.api.controls.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.google.android.gms.common.GoogleApiAvailability
import com.im.stealthtalk.api.controls.billing.types.eOperationPurchase
import com.im.stealthtalk.api.controls.billing.types.ePurchaseInfo
import com.im.stealthtalk.api.eIdGenerator
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventListener
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.utils.eUtilsConst

public class ePurchaseControl: eEventListener, eOperationOwner {
    companion object {
        /**
         * Product ids requested from the store; QuerySKU gives the *_1_MONTH ids a period of 1 and
         * the *_1_YEAR ids a period of 12, which later decides their display order.
         */
        const val PURCHASE_1_MONTH              = "stealthtalk_pro_1_month"
        const val PURCHASE_1_YEAR               = "stealthtalk_pro_12_month"
        const val PURCHASE_MAX_1_MONTH          = "stealthtalk_max_1_month"
        const val PURCHASE_MAX_1_YEAR           = "stealthtalk_max_12_months"
        const val PURCHASE_ELITE_1_MONTH        = "stealthtalk_elite_1_month"
        const val PURCHASE_ELITE_1_YEAR         = "stealthtalk_elite_12_months"
    }

    /**
     * Set on the client in Init, so it receives the outcome of every flow started by
     * PurchaseStart.
     */
    private val purchasesUpdatedListener    = object: PurchasesUpdatedListener {
        override fun onPurchasesUpdated(_billingResult: BillingResult, purchases: MutableList<Purchase>?) {
            eLog.DEBUG("ePurchaseControl", "[onPurchasesUpdated]")
            // An OK code with a null list matches none of the first two branches, so it falls
            // through to the generic log with code OK and nothing is handled.
            if (_billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (purchase in purchases) {
                    HandlePurchase(purchase)
                }
            } else if (_billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                eLog.DEBUG("ePurchaseControl", "[onPurchasesUpdated] Handle an error caused by a user cancelling the purchase flow.")
            } else {
                eLog.DEBUG("ePurchaseControl", "[onPurchasesUpdated] error/${_billingResult.responseCode}")
            }
        }
    }

    private val billingClientStateListener  = object: BillingClientStateListener {
        override fun onBillingServiceDisconnected() {
            eLog.DEBUG("ePurchaseControl", "[onBillingServiceDisconnected]")
            // Reconnection is retried one second later on the UI thread for as long as disconnects
            // keep arriving; the client is reused, not rebuilt.
            eUtilsUiThread.PostDelayed({
                                           ConnectionStart()
                                       }, 1000)
        }

        override fun onBillingSetupFinished(_billingResult: BillingResult) {
            eLog.DEBUG("ePurchaseControl", "[onBillingSetupFinished]")
            // Any setup code other than OK is only logged, and no retry is scheduled from here.
            if (_billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                eLog.DEBUG("ePurchaseControl", "[onBillingSetupFinished] QuerySKUDetails")
                QuerySKU()
                QueryPurchases()
            }
        }
    }

    /**
     * Stays null when Init skips client creation, and every query and purchase path then returns
     * early or no-ops through the safe calls.
     */
    private var billingClient: BillingClient? = null
    /**
     * Rebuilt from scratch on each successful product-details response and returned by reference
     * from PurchasesInfo().
     */
    private var purchasesInfo: MutableList<ePurchaseInfo> = ArrayList<ePurchaseInfo>()
    /**
     * Only HandlePurchase adds to this list, and it adds only eOperationPurchase, which is what
     * the casts in OnEvent, OnJNIEventHandle and HandlePurchase rely on.
     */
    private var operations = ArrayList<eOperation>()
    /**
     * The raw details from the last successful response; PurchaseStart needs the matching entry
     * here to build the flow parameters.
     */
    private var skuList: MutableList<SkuDetails>? = null

    private fun ConnectionStart() {
        eLog.DEBUG("ePurchaseControl", "[ConnectionStart]")
        billingClient?.startConnection(billingClientStateListener)
    }

    private fun DumpSKUDetails(_details: SkuDetails) {
        eLog.DEBUG("ePurchaseControl","[DumpSKUDetails] description\t\t\t\t\t= ${_details.description}")
        eLog.DEBUG("ePurchaseControl","[DumpSKUDetails] freeTrialPeriod\t\t\t\t= ${_details.freeTrialPeriod}")
        eLog.DEBUG("ePurchaseControl","[DumpSKUDetails] introductoryPrice\t\t\t\t= ${_details.introductoryPrice}")
        eLog.DEBUG("ePurchaseControl","[DumpSKUDetails] introductoryPriceAmountMicros\t= ${_details.introductoryPriceAmountMicros}")
        eLog.DEBUG("ePurchaseControl","[DumpSKUDetails] introductoryPriceCycles\t\t= ${_details.introductoryPriceCycles}")
        eLog.DEBUG("ePurchaseControl","[DumpSKUDetails] introductoryPricePeriod\t\t= ${_details.introductoryPricePeriod}")
        eLog.DEBUG("ePurchaseControl","[DumpSKUDetails] originalJson\t\t\t\t\t= ${_details.originalJson}")
        eLog.DEBUG("ePurchaseControl","[DumpSKUDetails] originalPrice\t\t\t\t\t= ${_details.originalPrice}")
        eLog.DEBUG("ePurchaseControl","[DumpSKUDetails] originalPriceAmountMicros\t\t= ${_details.originalPriceAmountMicros}")
        eLog.DEBUG("ePurchaseControl","[DumpSKUDetails] price\t\t\t\t\t\t\t= ${_details.price}")
        eLog.DEBUG("ePurchaseControl","[DumpSKUDetails] priceAmountMicros\t\t\t\t= ${_details.priceAmountMicros}")
        eLog.DEBUG("ePurchaseControl","[DumpSKUDetails] priceCurrencyCode\t\t\t\t= ${_details.priceCurrencyCode}")
        eLog.DEBUG("ePurchaseControl","[DumpSKUDetails] sku\t\t\t\t\t\t\t= ${_details.sku}")
        eLog.DEBUG("ePurchaseControl","[DumpSKUDetails] subscriptionPeriod\t\t\t= ${_details.subscriptionPeriod}")
        eLog.DEBUG("ePurchaseControl","[DumpSKUDetails] title\t\t\t\t\t\t\t= ${_details.title}")
        eLog.DEBUG("ePurchaseControl","[DumpSKUDetails] ----------------------------------------------------\n\n")
    }

    /**
     * Only PURCHASED items start work; pending or other states are just logged and left alone.
     */
    private fun HandlePurchase(_purchase: Purchase) {
        eLog.DEBUG("ePurchaseControl", "[HandlePurchase] ${_purchase.skus.joinToString { it }}")
        if (_purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            eLog.DEBUG("ePurchaseControl", "[HandlePurchase] PURCHASED")

            //Are we already working for this token?
            if(operations.any { (it as eOperationPurchase).purchaseToken.equals(_purchase.purchaseToken) }) {
                return
            }

            //create new operation
            if(billingClient == null) {
                return
            }

            // The operation is given this control as owner, so its completion or failure comes
            // back through OnOperationComplete or OnOperationFail.
            val purchase = eOperationPurchase(this, eIdGenerator.Generate(), _purchase.skus, _purchase.purchaseToken, billingClient!!)
            // An operation that fails to start is stopped and never tracked, so it receives no
            // forwarded events.
            if(purchase.Start()) {
                operations.add(purchase)
            } else {eLog.DEBUG("ePurchaseControl", "[HandlePurchase] can't start operation")
                purchase.Stop()
            }
        } else {
            eLog.DEBUG("ePurchaseControl", "[HandlePurchase] state is ${_purchase.purchaseState}")
        }
    }

    private fun IsGooglePlayServicesAvailable(): Boolean {
       // isGooglePlayServicesAvailable returns 0, ConnectionResult.SUCCESS, only when the services
       // can be used.
       return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(eApplication.Instance()) == 0
    }

    private fun QueryPurchases() {
        // When the client is missing or not ready, the method returns without scheduling a retry;
        // it runs again only after the next successful setup.
        if(billingClient == null || !billingClient!!.isReady()) {
            return
        }

        val purchasesResponseListener = object : PurchasesResponseListener {
            override fun onQueryPurchasesResponse(
                _billingResult: BillingResult,
                _purchases: MutableList<Purchase>
            ) {
                eLog.DEBUG(
                    "ePurchaseControl",
                    "[onQueryPurchasesResponse] responseCode/${_billingResult.responseCode}"
                )

                if (_billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    eLog.DEBUG(
                        "ePurchaseControl",
                        "[onQueryPurchasesResponse] purchasesList size/${_purchases.size}"
                    )
                    for (purchase in _purchases) {
                        HandlePurchase(purchase)
                    }
                } else {
                    // A non-OK response is retried once per second until an OK response arrives.
                    eUtilsUiThread.PostDelayed({
                        QueryPurchases()
                    }, 1000)
                }
            }
        }
        // Only in-app items are queried, matching the type used in QuerySKU.
        billingClient?.queryPurchasesAsync(BillingClient.SkuType.INAPP, purchasesResponseListener)
    }

    private fun QuerySKU() {
        // A null client passes this check, but the final query call then does nothing.
        if(billingClient != null && !billingClient!!.isReady()) {
            return
        }

        //create sku list
        val skuList = ArrayList<String>()
        skuList.add(PURCHASE_1_MONTH)
        skuList.add(PURCHASE_1_YEAR)
        skuList.add(PURCHASE_MAX_1_MONTH)
        skuList.add(PURCHASE_MAX_1_YEAR)
        skuList.add(PURCHASE_ELITE_1_MONTH)
        skuList.add(PURCHASE_ELITE_1_YEAR)

        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.INAPP)

        val skuDetailsListener = object: SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(_billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
                eLog.DEBUG("ePurchaseControl", "[onSkuDetailsResponse] responseCode = ${_billingResult.responseCode}")
                if (_billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                    // The list is cleared before being refilled, so a repeated response replaces
                    // the entries instead of appending to them.
                    purchasesInfo.clear()

                    // The raw details are kept so PurchaseStart can hand the exact SkuDetails
                    // object to the billing flow.
                    this@ePurchaseControl.skuList = skuDetailsList
                    this@ePurchaseControl.skuList?.let {
                        for(skuDetails in it) {
                            DumpSKUDetails(skuDetails)

                            // Ids not listed in the when branches leave this null and are skipped.
                            var purchaseInfo: ePurchaseInfo? = null
                            when(skuDetails.sku) {
                                PURCHASE_1_MONTH ->         {purchaseInfo = ePurchaseInfo(eIdGenerator.Generate(), 1, skuDetails.price, skuDetails.sku)}
                                PURCHASE_1_YEAR ->          {purchaseInfo = ePurchaseInfo(eIdGenerator.Generate(), 12, skuDetails.price, skuDetails.sku)}
                                PURCHASE_MAX_1_MONTH ->     {purchaseInfo = ePurchaseInfo(eIdGenerator.Generate(), 1, skuDetails.price, skuDetails.sku)}
                                PURCHASE_MAX_1_YEAR ->      {purchaseInfo = ePurchaseInfo(eIdGenerator.Generate(), 12, skuDetails.price, skuDetails.sku)}
                                PURCHASE_ELITE_1_MONTH ->   {purchaseInfo = ePurchaseInfo(eIdGenerator.Generate(), 1, skuDetails.price, skuDetails.sku)}
                                PURCHASE_ELITE_1_YEAR ->    {purchaseInfo = ePurchaseInfo(eIdGenerator.Generate(), 12, skuDetails.price, skuDetails.sku)}
                            }
                            if(purchaseInfo != null) {
                                //make sure, we haven't added it before
                                if(! purchasesInfo.any { it.sku.equals(purchaseInfo.sku) }) {
                                    purchasesInfo.add(purchaseInfo)
                                }
                            }
                        }
                    }

                    // Sorting by period puts monthly entries first, and the stable sort keeps the
                    // response order among equal periods: periods [12, 1, 12, 1] become [1, 1, 12,
                    // 12].
                    if(purchasesInfo.size > 1) {
                        purchasesInfo.sortBy { it.periodInMonth }
                    }
                    eLog.DEBUG("ePurchaseControl", "[onSkuDetailsResponse] sorted/${purchasesInfo.joinToString { it.periodInMonth.toString() }}")
                } else {
                    //try once per second.
                    eUtilsUiThread.PostDelayed({
                        QuerySKU()
                    }, 1000)
                }
            }
        }
        // The result arrives asynchronously, so purchasesInfo stays empty or stale until the
        // listener above runs.
        billingClient?.querySkuDetailsAsync(params.build(), skuDetailsListener)
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // PUBLIC EXPOSED METHODS
    //////////////////////////////////////////////////////////////////////////////////////////////
    public fun Init() {
        eLog.DEBUG("ePurchaseControl", "[Init]")
        if(IsGooglePlayServicesAvailable()) {
            // Enterprise and debug builds never create the client, so purchases are unavailable
            // there.
            if (!eUtilsConst.IsEnterprise && !eUtilsConst.IsDebug) {
                billingClient =
                    BillingClient.newBuilder(eApplication.Instance()).setListener(purchasesUpdatedListener)
                        .enablePendingPurchases().build()
                ConnectionStart()
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // LISTENERS
    //////////////////////////////////////////////////////////////////////////////////////////////
    override fun OnEvent(_event: eEvent) {
        // Each tracked purchase operation sees every app event; OnJNIEventHandle below does the
        // same for native events.
        for(operation in operations) {
            (operation as eOperationPurchase).OnEvent(_event)
        }
    }
    fun OnJNIEventHandle(_event: eJNIEvent) {
        for(operation in operations) {
            (operation as eOperationPurchase).OnJNIEventHandle(_event)
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // eOperationOwner implementation
    //////////////////////////////////////////////////////////////////////////////////////////////
    override fun OnOperationComplete(_operation: eOperation) {
        eLog.DEBUG("ePurchaseControl", "[OnOperationComplete]")
        // Completion and failure both just stop tracking the operation, which frees its token for
        // a later HandlePurchase call.
        operations.remove(_operation)
    }
    override fun OnOperationFail(_operation: eOperation) {
        eLog.ERROR("ePurchaseControl", "[OnOperationFail]")
        operations.remove(_operation)
    }

    /**
     * The id must come from the current purchasesInfo list, and its product must also appear in
     * skuList; if either lookup fails, nothing happens and nothing is reported to the caller.
     */
    fun PurchaseStart(_context: eActivity<*>, _id: Int) {
        eLog.DEBUG("ePurchaseControl", "[PurchaseStart] _id/$_id, sku/${purchasesInfo.find { it.id == _id }?.sku}")
        var sku = purchasesInfo.find { it.id == _id }
        if(sku != null) {
            val skuToBuy = skuList?.firstOrNull { it.sku == sku.sku }
            if(skuToBuy != null) {

                val flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuToBuy)
                    .build()

                // launchBillingFlow only opens the flow; the actual purchase result arrives later
                // in purchasesUpdatedListener. A null client gives a null result here, which is
                // handled like a failure code.
                val result = billingClient?.launchBillingFlow(_context, flowParams)
                if(result == null || result.responseCode != BillingClient.BillingResponseCode.OK) {
                    eLog.DEBUG("ePurchaseControl", "[PurchaseStart] responseCode/${result?.responseCode}")
                }
            }
        }
    }

    /**
     * Callers get the live list, so a later product-details response changes what they see,
     * including the ids used by PurchaseStart.
     */
    public fun PurchasesInfo(): List<ePurchaseInfo> {return purchasesInfo}
}
