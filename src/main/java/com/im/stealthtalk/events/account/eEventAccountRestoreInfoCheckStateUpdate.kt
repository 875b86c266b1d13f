/*
 * Event carrying a new state of the account restore-info check operation to router listeners.
 */
package com.im.stealthtalk.events.account

import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoCheck
import com.im.stealthtalk.events.eEvent

class eEventAccountRestoreInfoCheckStateUpdate(
    val state: eOperationRestoreInfoCheck.eState
) : eEvent(eEvent.EVENT_ACCOUNT_RESTORE_INFO_CHECK_STATE_UPDATE)
