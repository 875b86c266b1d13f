/*
 * Wraps an eCallState, exposed as callState, in an event tagged EVENT_CALL_STATE_UPDATE.
 */
package com.im.stealthtalk.events.call

import com.im.stealthtalk.api.controls.call_control.enums.eCallState
import com.im.stealthtalk.events.eEvent

class  eEventCallStateUpdate(val callState: eCallState):
    eEvent(
        eEvent.EVENT_CALL_STATE_UPDATE
    )
