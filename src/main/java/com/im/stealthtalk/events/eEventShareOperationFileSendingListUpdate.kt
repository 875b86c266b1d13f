/*
 * Event carrying the current recycler items of the file-sending list for the share operation with
 * operationId.
 */
package com.im.stealthtalk.events

import com.im.stealthtalk.ui.recycler_view_generic.eRecyclerItem

class eEventShareOperationFileSendingListUpdate(
    val operationId: Int,
    val items: List<eRecyclerItem>
) : eEvent(eEvent.EVENT_OPERATION_SHARE_FILE_SENDING_LIST_UPDATE)
