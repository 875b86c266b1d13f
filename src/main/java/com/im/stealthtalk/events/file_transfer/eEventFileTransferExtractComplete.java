/*
 * Immutable event naming a uidTRI and a history item uid, tagged
 * EVENT_FILE_TRANSFER_EXTRACT_COMPLETE.
 */
package com.im.stealthtalk.events.file_transfer;

import com.im.stealthtalk.events.eEvent;

public final class eEventFileTransferExtractComplete extends eEvent {

    private final int uidTRI;
    private final int historyItemUid;

    /**
     * Order is uidTRI then historyItemUid; both are plain ints, so a swapped call compiles without
     * warning.
     */
    public eEventFileTransferExtractComplete(int uidTRI, int historyItemUid) {
        super(eEvent.EVENT_FILE_TRANSFER_EXTRACT_COMPLETE);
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
