/*
 * Wraps an eOperationAuthorizationSetup.eState in an event tagged
 * EVENT_AUTHORIZATION_SETUP_STATE_UPDATE, which it passes to the eEvent constructor.
 */
package com.im.stealthtalk.events.auth

import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationSetup
import com.im.stealthtalk.events.eEvent

class  eEventAuthorizationSetupStateUpdate(val state: eOperationAuthorizationSetup.eState):
    eEvent(
        eEvent.EVENT_AUTHORIZATION_SETUP_STATE_UPDATE
    )
