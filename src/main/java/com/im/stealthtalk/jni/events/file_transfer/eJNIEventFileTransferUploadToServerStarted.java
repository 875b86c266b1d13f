/*
 * Immutable event announcing that an upload to the server started, carrying only the int id set at
 * construction.
 */
package com.im.stealthtalk.jni.events.file_transfer;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventFileTransferUploadToServerStarted extends eJNIEvent {

    private final int id;

    public eJNIEventFileTransferUploadToServerStarted(int id){
        super(eJNIEvent.TYPE_FILE_TRANSFER_UPLOAD_TO_SERVER_STARTED);
        this.id = id;
    }

    public final int getId() {
        return id;
    }

}
