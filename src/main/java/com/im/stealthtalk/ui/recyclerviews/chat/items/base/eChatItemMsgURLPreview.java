/*
 * Base for URL preview messages. It extends the common message item with a preview title, text,
 * canonical URL, image URL and icon, plus a processing state code. IsOpened and
 * IsImageShouldBeDownload read that code. The constructor invokes ProcessURL once the parent
 * fields are set, and the item itself is the listener type for URL image load completion.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.base;

import android.graphics.Bitmap;

import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod;
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType;
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState;
import com.im.stealthtalk.ui.utils.url_preview.eURLImageLoadCompleteListener;

public abstract class eChatItemMsgURLPreview extends eChatItemMessage implements eURLImageLoadCompleteListener
{
	private String imageURL = null; // Image URL
	private String URLPreviewTitle = null;
	private String URLPreviewText = null;
	private String URLPreviewCanonicalURL = null;
	private Bitmap URLPreviewIcon = null;
	/**
	 * Volatile, so a write from one thread is visible to reads from another. It starts at 0, so
	 * IsOpened returns true for a new item.
	 */
	private volatile int stateProcessing = 0;

	public eChatItemMsgURLPreview(final int _ItemType, final int _UIDTRI, final eChatMessageState _State, final int _UID, final int _SDSId, final String _Text, final boolean _IsProtected, final eSelfDestructPeriod _Interval, final long _DT_Sent, final long _DT_Received, final long _DT_Read, final boolean _PartnerWasAuthorized, final eVerificationType _VerificationType)
	{
		super(_ItemType, _UIDTRI, _State, _UID, _SDSId, _Text, _IsProtected, _Interval, _DT_Sent, _DT_Received, _DT_Read, _PartnerWasAuthorized, _VerificationType);
		// This runs before subclass constructors and field initializers finish, so an override of
		// ProcessURL cannot rely on subclass fields.
		ProcessURL();
	}

	public void ProcessURL(){}
	@Override public void OnURLImageLoadComplete(boolean _IsSuccess, int _Status, Bitmap _Image){}
	// 0 = opened processing state
	public boolean IsOpened(){ return stateProcessing == 0; }
	public void ImageURLPreviewDownload(){}
	// 5 = image download pending state
	public boolean IsImageShouldBeDownload(){ return stateProcessing == 5; }
}
