/*
 * Event carrying a new state of the account restore-info setup operation to router listeners.
 */
package com.im.stealthtalk.events.account

import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoSetup
import com.im.stealthtalk.events.eEvent

class eEventAccountRestoreInfoSetupStateUpdate(
    val state: eOperationRestoreInfoSetup.eState
) : eEvent(eEvent.EVENT_ACCOUNT_RESTORE_INFO_SETUP_STATE_UPDATE)
