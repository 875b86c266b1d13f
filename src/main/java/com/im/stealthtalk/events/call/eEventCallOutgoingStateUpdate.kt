/*
 * Wraps an eCallOutgoingState in an event tagged EVENT_CALL_OUTGOING_STATE_UPDATE for the eEvent
 * base.
 */
package com.im.stealthtalk.events.call

import com.im.stealthtalk.api.controls.call_control.enums.eCallOutgoingState
import com.im.stealthtalk.events.eEvent

class  eEventCallOutgoingStateUpdate(val state: eCallOutgoingState):
    eEvent(
        eEvent.EVENT_CALL_OUTGOING_STATE_UPDATE
    )
