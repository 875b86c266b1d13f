package com.im.stealthtalk.ui.recyclerviews.chat.enums;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Message states ordered along the delivery path, from sending to self-destructed.
 */
public enum eChatMessageState {
    SDS_STATE_SENDING,	                ///< item is being sent
    SDS_STATE_SENT,	                ///< item is passed to server
    SDS_STATE_DELIVERED,	            ///< item is delivered to destination
    SDS_STATE_READ,	                ///< item is displayed at receiver
    SDS_STATE_DESTRUCTED;	            ///< item is autodetructed

    public static EnumEntries getEntries() {
        return entries;
    }

    /**
     * Built once from values(), so the entries follow declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
