/*
 * Event with no fields of its own, carrying only the type EVENT_FILE_TRANSFER_LIMITS_UPDATE.
 */
package com.im.stealthtalk.events.file_transfer;

import com.im.stealthtalk.events.eEvent;

public final class eEventFileTransferLimitsUpdate extends eEvent {

    public eEventFileTransferLimitsUpdate() {
        super(eEvent.EVENT_FILE_TRANSFER_LIMITS_UPDATE);
    }

}
