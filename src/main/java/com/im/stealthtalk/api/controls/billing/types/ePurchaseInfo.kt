/*
 * Plain holder of one purchase option: numeric id, period in months, price as text and its SKU.
 */
package com.im.stealthtalk.api.controls.billing.types

class ePurchaseInfo(
    val id: Int,
    val periodInMonth: Int,
    val price: String,
    val sku: String
) {
    companion object;
}
