package com.im.stealthtalk.api.controls.lobby_control.enums

/**
 * The lobby's user mode is the account's eUserMode (native event 1212); eViewModel keeps it under
 * this name.
 */
typealias eLobbyUserMode = eUserMode
