/*
 * Immutable event naming a uidTRI and an item uid, tagged
 * EVENT_HISTORY_MEDIA_MANAGER_ITEM_ADD_GIF.
 */
package com.im.stealthtalk.events.history;

import com.im.stealthtalk.events.eEvent;

public final class eEventHistoryMediaManagerItemAddGif extends eEvent {

    private final int uidTRI;
    private final int itemUid;

    /**
     * Order is uidTRI then itemUid; as both are ints, a swapped call compiles.
     */
    public eEventHistoryMediaManagerItemAddGif(int uidTRI, int itemUid) {
        super(eEvent.EVENT_HISTORY_MEDIA_MANAGER_ITEM_ADD_GIF);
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
