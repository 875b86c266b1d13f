package com.im.stealthtalk.events.file_transfer;

import com.im.stealthtalk.events.eEvent;

public final class eEventFileTransferLimitsUpdate extends eEvent {

    public eEventFileTransferLimitsUpdate() {
        // No payload; the new limits are not carried, only code 2000.
        super(2000);
    }

}
