/*
 * Event under EVENT_VERIFICATION_STATE_UPDATE that pairs an Int id with an eVerificationState, so
 * each state change is tied to its id.
 */
package com.im.stealthtalk.events.verification

import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationState
import com.im.stealthtalk.events.eEvent

class eEventVerificationStateUpdate constructor(val id: Int, val state: eVerificationState): eEvent(
    eEvent.EVENT_VERIFICATION_STATE_UPDATE) {
}
