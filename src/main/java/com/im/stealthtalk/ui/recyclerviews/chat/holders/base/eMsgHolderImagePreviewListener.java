/*
 * Callback reporting that a preview for a message object is ready.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.holders.base;

public interface eMsgHolderImagePreviewListener
{
	void OnPreviewAvailable(Object msg);
}
