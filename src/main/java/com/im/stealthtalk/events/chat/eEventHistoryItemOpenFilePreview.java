/*
 * Immutable event naming a uidTRI and a history item uid, tagged EVENT_HISTORY_ITEM_OPEN_PREVIEW.
 */
package com.im.stealthtalk.events.chat;

import com.im.stealthtalk.events.eEvent;

public final class eEventHistoryItemOpenFilePreview extends eEvent {

    private final int uidTRI;
    private final int historyItemUid;

    /**
     * Both parameters are ints, so the compiler cannot catch a call that passes the item uid
     * first.
     */
    public eEventHistoryItemOpenFilePreview(int uidTRI, int historyItemUid) {
        super(eEvent.EVENT_HISTORY_ITEM_OPEN_PREVIEW);
        this.uidTRI = uidTRI;
        this.historyItemUid = historyItemUid;
    }

    public int getHistoryItemUid() {
        return historyItemUid;
    }

    public int getUidTRI() {
        return uidTRI;
    }
}
