/*
 * Event under EVENT_APPROVE_CODE_FROM_SMS that holds one approve code string, fixed at
 * construction.
 */
package com.im.stealthtalk.events.lobby

import com.im.stealthtalk.events.eEvent

class eEventApproveCodeFromSMS constructor(val approveCode: String): eEvent(eEvent.EVENT_APPROVE_CODE_FROM_SMS) {
}
