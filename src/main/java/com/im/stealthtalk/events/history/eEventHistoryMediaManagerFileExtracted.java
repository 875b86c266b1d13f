/*
 * Immutable result event holding an item uid and a success flag, tagged
 * EVENT_HISTORY_MEDIA_MANAGER_FILE_EXTRACTED.
 */
package com.im.stealthtalk.events.history;

import com.im.stealthtalk.events.eEvent;

public final class eEventHistoryMediaManagerFileExtracted extends eEvent{

    /**
     * Unlike the add and remove events beside it, this one carries no uidTRI.
     */
    private final int itemUid;
    private final boolean success;

    public eEventHistoryMediaManagerFileExtracted(int itemUid, boolean success) {
        super(eEvent.EVENT_HISTORY_MEDIA_MANAGER_FILE_EXTRACTED);
        this.itemUid = itemUid;
        this.success = success;
    }

    public int getItemUid() {
        return itemUid;
    }

    public boolean getSuccess() {
        return success;
    }
}
