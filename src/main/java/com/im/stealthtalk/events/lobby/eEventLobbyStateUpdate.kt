/*
 * Event under EVENT_LOBBY_STATE_UPDATE that carries a single eLobbyState value, set once in the
 * constructor.
 */
package com.im.stealthtalk.events.lobby

import com.im.stealthtalk.api.controls.lobby_control.enums.eLobbyState
import com.im.stealthtalk.events.eEvent

class eEventLobbyStateUpdate constructor(val state: eLobbyState): eEvent(eEvent.EVENT_LOBBY_STATE_UPDATE) {
}
