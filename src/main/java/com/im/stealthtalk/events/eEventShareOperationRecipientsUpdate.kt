/*
 * Event carrying the current recipients of the share operation with operationId, plus the
 * isFromChips flag.
 */
package com.im.stealthtalk.events

import com.im.stealthtalk.api.controls.address_book_control.eABRecord

class eEventShareOperationRecipientsUpdate(
    val operationId: Int,
    val recipients: List<eABRecord>,
    val isFromChips: Boolean
) : eEvent(eEvent.EVENT_OPERATION_SHARE_RECIPIENTS_UPDATE)
