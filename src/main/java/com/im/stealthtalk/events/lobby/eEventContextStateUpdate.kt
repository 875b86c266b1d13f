/*
 * Event under EVENT_CONTEXT_STATE_UPDATE that carries a single eContextState value, set once in
 * the constructor.
 */
package com.im.stealthtalk.events.lobby

import com.im.stealthtalk.api.controls.lobby_control.enums.eContextState
import com.im.stealthtalk.events.eEvent

class eEventContextStateUpdate constructor(val state: eContextState): eEvent(eEvent.EVENT_CONTEXT_STATE_UPDATE) {
}
