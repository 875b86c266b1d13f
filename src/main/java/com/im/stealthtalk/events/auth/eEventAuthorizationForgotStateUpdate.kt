/*
 * Wraps an eOperationAuthorizationForgot.eState in an event tagged
 * EVENT_AUTHORIZATION_FORGOT_STATE_UPDATE, which it passes to the eEvent constructor.
 */
package com.im.stealthtalk.events.auth

import com.im.stealthtalk.api.controls.auth_control.operations.eOperationAuthorizationForgot
import com.im.stealthtalk.events.eEvent

class  eEventAuthorizationForgotStateUpdate(val state: eOperationAuthorizationForgot.eState):
    eEvent(
        eEvent.EVENT_AUTHORIZATION_FORGOT_STATE_UPDATE
    )
