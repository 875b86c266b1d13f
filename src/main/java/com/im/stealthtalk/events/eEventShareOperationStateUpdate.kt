/*
 * Event reporting a new state of the share operation with operationId.
 */
package com.im.stealthtalk.events

import com.im.stealthtalk.api.controls.share.eOperationShare

class eEventShareOperationStateUpdate(
    val operationId: Int,
    val state: eOperationShare.eState
) : eEvent(eEvent.EVENT_OPERATION_SHARE_STATE_UPDATE)
