/*
 * Immutable event pairing an int id with an error text, tagged
 * EVENT_FILE_TRANSFER_UPLOAD_PREPARE_ERROR.
 */
package com.im.stealthtalk.events.file_transfer;

import com.im.stealthtalk.events.eEvent;

public final class eEventFileTransferPrepareError extends eEvent {

    private final int id;
    /**
     * Kept as passed; a null is accepted and returned unchanged by getErrorDesc.
     */
    private final String errorDesc;

    public eEventFileTransferPrepareError(int id, String errorDesc){
        super(eEvent.EVENT_FILE_TRANSFER_UPLOAD_PREPARE_ERROR);
        this.id = id;
        this.errorDesc = errorDesc;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public int getId() {
        return id;
    }
}
