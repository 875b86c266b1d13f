package com.im.stealthtalk.jni.events.file_transfer;

import com.im.stealthtalk.jni.events.eJNIEvent;

/**
 * Immutable event with code 5103 carrying only the transfer id.
 */
public final class eJNIEventFileTransferUploadComplete extends eJNIEvent {

    private final int id;

    public eJNIEventFileTransferUploadComplete(int id){
        super(5103);
        this.id = id;
    }

    public final int getId() {
        return id;
    }

}
