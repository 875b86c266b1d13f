package com.im.stealthtalk.jni.events.file_transfer;

import com.im.stealthtalk.jni.events.eJNIEvent;

/**
 * Immutable event with code 5106 carrying only the transfer id.
 */
public final class eJNIEventFileTransferUploadToServerStarted extends eJNIEvent {

    private final int id;

    public eJNIEventFileTransferUploadToServerStarted(int id){
        super(5106);
        this.id = id;
    }

    public final int getId() {
        return id;
    }

}
