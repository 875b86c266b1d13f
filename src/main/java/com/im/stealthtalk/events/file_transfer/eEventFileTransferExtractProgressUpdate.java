/*
 * Immutable progress event for one history item, holding a partner uidTRI, the item uid and a
 * float progress, all fixed at construction under EVENT_FILE_TRANSFER_EXTRACT_PROGRESS_UPDATE.
 */
package com.im.stealthtalk.events.file_transfer;

import com.im.stealthtalk.events.eEvent;

public final class eEventFileTransferExtractProgressUpdate extends eEvent {

    private final int partnerUidTRI;
    private final int historyItemUid;

    /**
     * Stored as given; there is no range check or clamping, so its scale is whatever the sender
     * uses.
     */
    private final float progress;


    public eEventFileTransferExtractProgressUpdate(int partnerUidTRI, int historyItemUid, float progress) {
        super(eEvent.EVENT_FILE_TRANSFER_EXTRACT_PROGRESS_UPDATE);
        this.partnerUidTRI = partnerUidTRI;
        this.historyItemUid = historyItemUid;
        this.progress = progress;
    }

    public int getHistoryItemUid() {
        return historyItemUid;
    }

    public int getPartnerUidTRI() {
        return partnerUidTRI;
    }

    public float getProgress() {
        return progress;
    }

}
