/*
 * Wraps an eOperationAuthorizationCheck.eState in an event tagged
 * EVENT_AUTHORIZATION_CHECK_STATE_UPDATE, which it passes to the eEvent constructor.
 */
package com.im.stealthtalk.events.auth

import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationCheck
import com.im.stealthtalk.events.eEvent

class  eEventAuthorizationCheckStateUpdate(val state: eOperationAuthorizationCheck.eState):
    eEvent(
        eEvent.EVENT_AUTHORIZATION_CHECK_STATE_UPDATE
    )
