/*
 * Event that carries a single eUserMode value under the EVENT_USER_MODE_UPDATE type code, set once
 * in the constructor.
 */
package com.im.stealthtalk.events.lobby

import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.events.eEvent

class eEventLobbyUserModeUpdate constructor(val userMode: eUserMode): eEvent(eEvent.EVENT_USER_MODE_UPDATE) {
}
