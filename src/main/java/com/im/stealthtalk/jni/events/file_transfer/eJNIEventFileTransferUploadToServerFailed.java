/*
 * Immutable upload-failure event that pairs an int id with a reason string, both fixed in the
 * constructor. The reason is kept exactly as passed, null included.
 */
package com.im.stealthtalk.jni.events.file_transfer;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventFileTransferUploadToServerFailed extends eJNIEvent {

    private final int id;
    private final String reason;

    public eJNIEventFileTransferUploadToServerFailed(int id, String reason){
        super(eJNIEvent.TYPE_FILE_TRANSFER_UPLOAD_TO_SERVER_FAILED);
        this.id = id;
        this.reason = reason;
    }

    public final int getId() {
        return id;
    }

    public final String getReason() {
        return reason;
    }

}
