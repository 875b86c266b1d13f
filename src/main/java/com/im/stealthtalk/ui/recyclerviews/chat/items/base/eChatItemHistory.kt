/*
 * Chat history entry carrying an item uid and an end-of-logical-group flag.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.base

open class eChatItemHistory(
    _type: Int,
    _uidTRI: Int,
    _dtLast: Long,
    val itemUid: Int,
    var endOfLogicalGroup: Boolean = false
) : eChatItem(_type, _uidTRI, _dtLast) {
}
