/*
 * Immutable event holding an int id and a float progress under
 * EVENT_FILE_TRANSFER_UPLOAD_PROGRESS_UPDATE.
 */
package com.im.stealthtalk.events.file_transfer;

import com.im.stealthtalk.events.eEvent;

public final class eEventFileTransferUploadProgressUpdate extends eEvent {

    private final int id;
    /**
     * Stored without validation, so values outside any expected range pass through unchanged.
     */
    private final float progress;


    public eEventFileTransferUploadProgressUpdate(int id, float progress) {
        super(eEvent.EVENT_FILE_TRANSFER_UPLOAD_PROGRESS_UPDATE);
        this.id = id;
        this.progress = progress;
    }

    public int getId() {
        return id;
    }

    public float getProgress() {
        return progress;
    }

}
