/*
 * Event under EVENT_VERIFICATION_IN_PERSON_ESTABLISH_SUBSTATE_UPDATE that pairs an Int id with an
 * eVerificationInPersonEstablishedSubState. Listeners can therefore match each substate to the id
 * it was raised for.
 */
package com.im.stealthtalk.events.verification

import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationInPersonEstablishedSubState
import com.im.stealthtalk.events.eEvent

class eEventVerificationInPersonEstablishSubStateUpdate constructor(val id: Int, val state: eVerificationInPersonEstablishedSubState): eEvent(
    eEvent.EVENT_VERIFICATION_IN_PERSON_ESTABLISH_SUBSTATE_UPDATE) {
}
