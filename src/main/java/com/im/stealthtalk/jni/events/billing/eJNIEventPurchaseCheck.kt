/*
 * Immutable purchase-check request; the same requestId field appears in
 * eJNIEventPurchaseCheckResult.
 */
package com.im.stealthtalk.jni.events.billing

import com.im.stealthtalk.jni.events.eJNIEvent

class eJNIEventPurchaseCheck(
    val requestId: Int,
    val productId: String,
    val purchaseToken: String
) : eJNIEvent(eJNIEvent.TYPE_PURCHASE_CHECK)
