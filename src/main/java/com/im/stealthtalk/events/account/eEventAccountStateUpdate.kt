/*
 * Event reporting that the account identified by guid has moved to a new state.
 */
package com.im.stealthtalk.events.account

import com.im.stealthtalk.api.controls.accounts.enums.eAccountState
import com.im.stealthtalk.events.eEvent

class eEventAccountStateUpdate(
    val guid: String,
    val state: eAccountState
) : eEvent(eEvent.EVENT_ACCOUNT_STATE_UPDATE)
