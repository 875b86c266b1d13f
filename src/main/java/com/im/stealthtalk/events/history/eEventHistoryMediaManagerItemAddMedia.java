/*
 * Immutable event naming a uidTRI and an item uid, tagged
 * EVENT_HISTORY_MEDIA_MANAGER_ITEM_ADD_MEDIA.
 */
package com.im.stealthtalk.events.history;

import com.im.stealthtalk.events.eEvent;

public final class eEventHistoryMediaManagerItemAddMedia extends eEvent {

    private final int uidTRI;
    private final int itemUid;

    /**
     * Order is uidTRI then itemUid; both are ints, so the compiler cannot catch a swap.
     */
    public eEventHistoryMediaManagerItemAddMedia(int uidTRI, int itemUid) {
        super(eEvent.EVENT_HISTORY_MEDIA_MANAGER_ITEM_ADD_MEDIA);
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
