/*
 * Wraps an eCallIncomingState in an event tagged EVENT_CALL_INCOMING_STATE_UPDATE for the eEvent
 * base.
 */
package com.im.stealthtalk.events.call

import com.im.stealthtalk.api.controls.call_control.enums.eCallIncomingState
import com.im.stealthtalk.events.eEvent

class  eEventCallIncomingStateUpdate(val state: eCallIncomingState):
    eEvent(
        eEvent.EVENT_CALL_INCOMING_STATE_UPDATE
    )
