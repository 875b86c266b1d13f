/*
 * Event carrying a new state of the account restore-info update operation to router listeners.
 */
package com.im.stealthtalk.events.account

import com.im.stealthtalk.api.controls.account_control.types.eOperationRestoreInfoUpdate
import com.im.stealthtalk.events.eEvent

class eEventAccountRestoreInfoUpdateStateUpdate(
    val state: eOperationRestoreInfoUpdate.eState
) : eEvent(eEvent.EVENT_ACCOUNT_RESTORE_INFO_UPDATE_STATE_UPDATE)
