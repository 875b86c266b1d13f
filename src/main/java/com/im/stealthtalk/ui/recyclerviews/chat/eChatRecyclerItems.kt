/*
 * Holds the ordered rows of a chat list as an ArrayList of chat items and keeps a running count of
 * self-destructing messages, so HasSelfDestruct needs no scan. The count is updated by both
 * single-element add overloads, by removeAt and by clear. AddMessage places history items at one
 * end by comparing itemUid against the first or last rows, and returns the index it used. Find and
 * IndexOfMessage scan linearly for a message row by uid.
 */
package com.im.stealthtalk.ui.recyclerviews.chat

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItem
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemHistory
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessage

class eChatRecyclerItems : ArrayList<eChatItem>() {

	/**
	 * Number of self-destruct messages currently held; raised in both add overloads, lowered in
	 * removeAt and reset to zero by clear.
	 */
	private var selfDestructMessagesCount: Int = 0

	// Only appending after the last history item or prepending before the first one is supported
	fun AddMessage(_item: eChatItemHistory, _loaded: Boolean): Int {

		// _loaded only changes this log text; the real position is decided below by itemUid
		// comparisons and returned as the index the item was inserted at.
		eLog.DEBUG("eChatRecyclerItems", "[AddMessage] old insertion position/${if(_loaded) 0 else this.size}")

		if(this.isEmpty()){
			eLog.DEBUG("eChatRecyclerItems", "[AddMessage] add first item (${_item.itemUid})")
			this.add(_item)
			return 0
		}
		else{
			val lastHistoryItem: eChatItem = this.last()
			// Appending requires the current last row to be a history item with a smaller itemUid;
			// e.g. rows with uids 10, 11, 12 plus a new 13 append it and return index 3.
			if (lastHistoryItem is eChatItemHistory && _item.itemUid > lastHistoryItem.itemUid) {
				eLog.DEBUG("eChatRecyclerItems", "[AddMessage] insert(${_item.itemUid}) to last position after(${lastHistoryItem.itemUid})")
				this.add(_item)
				return this.size - 1
			} else {
				val firstItem = this.first()
				// When the first row is not history, the new uid is compared with the earliest
				// history item instead, but it is still inserted at index 0, ahead of that
				// non-history row.
				if (firstItem !is eChatItemHistory) {
					val firstHistoryItem = this.filterIsInstance<eChatItemHistory>().firstOrNull()
					if (firstHistoryItem != null && _item.itemUid < firstHistoryItem.itemUid) {
						eLog.DEBUG("eChatRecyclerItems", "[AddMessage] insert(${_item.itemUid}) to first position before not message item. First item is (${firstHistoryItem.itemUid})")
						this.add(0, _item)
						return 0
					}
				} else if (_item.itemUid < firstItem.itemUid) {
					eLog.DEBUG("eChatRecyclerItems", "[AddMessage] insert(${_item.itemUid}) to first position before(${firstItem.itemUid})")
					this.add(0, _item)
					return 0
				}
			}
		}

		// Reached when the uid lies between the ends (e.g. 11 into 10..12) or equals an end, or
		// when the list ends with a non-history row and no front case matched; nothing is inserted
		// and 0 is returned.
		eLog.ERROR("eChatRecyclerItems", "[AddMessage] impossible insertion")
		return 0
	}

	/**
	 * Returns the first message row with this uid, or null; non-message rows are skipped via
	 * IsMessage before the cast.
	 */
	fun Find(_itemUid: Int): eChatItemMessage? {
		for (item in this) {
			if (item.IsMessage()){
				val message = item as eChatItemMessage
				if (message.itemUid == _itemUid) {
					return message
				}
			}
		}
		return null
	}

	fun HasSelfDestruct(): Boolean {
		return selfDestructMessagesCount > 0
	}

	/**
	 * The index counts every row, message or not, so it is a position in this list; -1 when no
	 * message has the uid.
	 */
	fun IndexOfMessage(_itemUid: Int): Int {
		var index = 0
		for (item in this) {
			if (item.IsMessage()){
				val message = item as eChatItemMessage
				if (message.itemUid == _itemUid) {
					return index
				}
			}
			index++
		}
		return -1
	}


	/**
	 * Both add overloads update the counter, since AddMessage inserts rows through either of them.
	 */
	override fun add(index: Int, element: eChatItem) {
		super.add(index, element)
		if (element is eChatItemMessage && element.IsSelfDestruct()) {
			selfDestructMessagesCount++
		}
	}

	override fun add(element: eChatItem): Boolean {
		super.add(element)
		if (element is eChatItemMessage && element.IsSelfDestruct()) {
			selfDestructMessagesCount++
		}
		return true
	}

	override fun clear() {
		super.clear()
		selfDestructMessagesCount = 0
	}

	override fun contains(element: eChatItem): Boolean {
		return super.contains(element)
	}

	override val size: Int
		get() = super.size

	override fun indexOf(element: eChatItem): Int {
		return super.indexOf(element)
	}

	override fun lastIndexOf(element: eChatItem): Int {
		return super.lastIndexOf(element)
	}

	override fun remove(element: eChatItem): Boolean {
		return super.remove(element)
	}

	/**
	 * This decrement mirrors the increment in add, so HasSelfDestruct stays accurate after
	 * single-row removals by index.
	 */
	override fun removeAt(index: Int): eChatItem {
		val item = super.removeAt(index)
		if (item is eChatItemMessage && item.IsSelfDestruct()) {
			selfDestructMessagesCount--
		}
		return item
	}

	companion object {
	}
}
