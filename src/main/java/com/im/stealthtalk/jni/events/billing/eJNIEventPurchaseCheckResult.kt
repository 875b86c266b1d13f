/*
 * Result of a purchase check, keyed by the same requestId as eJNIEventPurchaseCheck; result starts
 * at 0.
 */
package com.im.stealthtalk.jni.events.billing

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eJNIEventPurchaseCheckResult : eJNIEvent(eJNIEvent.TYPE_PURCHASE_CHECK_RESULT) {
    var requestId: Int = Int.INVALID_ID
    var result: Int = 0

}
