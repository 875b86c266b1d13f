/*
 * Concrete outgoing URL preview message. It only fixes the view type code and forwards all message
 * fields to the URL preview base.
 */
package com.im.stealthtalk.ui.recyclerviews.chat.items.outgoing;

import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod;
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType;
import com.im.stealthtalk.ui.recyclerviews.chat.enums.eChatMessageState;
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMsgURLPreview;

public class eChatItemMsgURLPreviewOutgoing extends eChatItemMsgURLPreview
{
	// 9 = outgoing URL preview view type
	public eChatItemMsgURLPreviewOutgoing(final int _UIDTRI, final eChatMessageState _State, final int _UID, final int _SDSId, final String _Text, final boolean _IsProtected, final eSelfDestructPeriod _Interval, final long _DT_Sent, final long _DT_Received, final long _DT_Read, final boolean _PartnerWasAuthorized, final eVerificationType _VerificationType)
	{
		// Code 9 is in the IsOutgoing set, so IsOutgoing is true. IsMessage and IsGroupable are
		// also true, since neither excludes 9.
		super(9, _UIDTRI, _State, _UID, _SDSId, _Text, _IsProtected, _Interval, _DT_Sent, _DT_Received, _DT_Read, _PartnerWasAuthorized, _VerificationType);
	}
}
