/*
 * Event under EVENT_REGISTRATION_APPROVE_CODE_RESEND_RESULT that bundles three values fixed at
 * construction: the resend outcome, the approve-code method it applies to, and the Long
 * nextApproveCodeResendDT. Listeners read all three from one object, so the outcome and the
 * follow-up value always arrive together.
 */
package com.im.stealthtalk.events.lobby

import com.im.stealthtalk.api.controls.lobby_control.enums.eRegistrationResendApproveCodeResult
import com.im.stealthtalk.api.types.approve_code.eApproveCodeMethod
import com.im.stealthtalk.events.eEvent

class eEventRegistrationApproveCodeResendResult constructor(val result: eRegistrationResendApproveCodeResult,
                                                            val method: eApproveCodeMethod,
                                                            val nextApproveCodeResendDT: Long): eEvent(eEvent.EVENT_REGISTRATION_APPROVE_CODE_RESEND_RESULT) {
}
