/*
 * Callback with no arguments for a click outside a chat list item.
 */
package com.im.stealthtalk.ui.recyclerviews.chat;

public interface eChatListItemOutsideClickListener {
	void OnChatListItemOutsideClick();
}
