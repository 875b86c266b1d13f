/*
 * Event carrying a new state of the email-only restore-info check operation, sent under the
 * registration event code.
 */
package com.im.stealthtalk.events.account

import com.im.stealthtalk.api.controls.lobby_control.operations.eOperationRestoreInfoCheckEmailOnly
import com.im.stealthtalk.events.eEvent

class eEventAccountRestoreInfoCheckRegistrationStateUpdate(
    val state: eOperationRestoreInfoCheckEmailOnly.eState
) : eEvent(eEvent.EVENT_REGISTRATION_RESTORE_INFO_CHECK_STATE_UPDATE)
