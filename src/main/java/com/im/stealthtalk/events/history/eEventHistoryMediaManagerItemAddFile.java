/*
 * Immutable event naming a uidTRI and an item uid, tagged
 * EVENT_HISTORY_MEDIA_MANAGER_ITEM_ADD_FILE.
 */
package com.im.stealthtalk.events.history;

import com.im.stealthtalk.events.eEvent;

public final class eEventHistoryMediaManagerItemAddFile extends eEvent {

    private final int uidTRI;
    private final int itemUid;

    /**
     * Order is uidTRI then itemUid; both are ints, so a swap still compiles.
     */
    public eEventHistoryMediaManagerItemAddFile(int uidTRI, int itemUid) {
        super(eEvent.EVENT_HISTORY_MEDIA_MANAGER_ITEM_ADD_FILE);
        this.uidTRI = uidTRI;
        this.itemUid = itemUid;
    }

    public int getItemUid() {
        return itemUid;
    }

    public int getUidTRI() {
        return uidTRI;
    }
}
