/*
 * Immutable download-cancel event holding one int id, set in the constructor and exposed only
 * through getId.
 */
package com.im.stealthtalk.jni.events.file_transfer;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventFileTransferDownloadCancel extends eJNIEvent {

    private final int id;

    public eJNIEventFileTransferDownloadCancel(int id){
        super(eJNIEvent.TYPE_DOWNLOAD_CANCEL);
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
