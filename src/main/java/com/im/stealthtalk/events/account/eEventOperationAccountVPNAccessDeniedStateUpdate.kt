/*
 * Event carrying a new state of the account VPN access-denied operation to router listeners.
 */
package com.im.stealthtalk.events.account

import com.im.stealthtalk.api.controls.accounts.operations.eOperationAccountVPNAccessDenied
import com.im.stealthtalk.events.eEvent

class eEventOperationAccountVPNAccessDeniedStateUpdate(
    val state: eOperationAccountVPNAccessDenied.eState
) : eEvent(eEvent.EVENT_OPERATION_ACCOUNT_VPN_ACCESS_DENIED_STATE_UPDATE)
