/*
 * Immutable event carrying only a uidTRI under EVENT_HISTORY_SESSION_UPLOAD_ITEMS_RANGE; no range
 * bounds are stored in it.
 */
package com.im.stealthtalk.events.chat;

import com.im.stealthtalk.events.eEvent;

public final class eEventHistorySessionUploadItemsRange extends eEvent {

    private final int uidTRI;

    public eEventHistorySessionUploadItemsRange(int uidTRI) {
        super(eEvent.EVENT_HISTORY_SESSION_UPLOAD_ITEMS_RANGE);
        this.uidTRI = uidTRI;
    }

    public int getUidTRI() {
        return uidTRI;
    }

}
