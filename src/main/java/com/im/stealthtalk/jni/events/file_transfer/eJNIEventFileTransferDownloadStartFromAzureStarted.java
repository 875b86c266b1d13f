/*
 * Immutable event for a download that started, pairing the int id with the long download-manager
 * id. Both are set once in the constructor and never change.
 */
package com.im.stealthtalk.jni.events.file_transfer;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventFileTransferDownloadStartFromAzureStarted extends eJNIEvent {

    private final int id;
    private final long downloadManagerId;

    public eJNIEventFileTransferDownloadStartFromAzureStarted(int id, long downloadManagerId){
        super(eJNIEvent.TYPE_DOWNLOAD_START_FROM_AZURE_STARTED);
        this.id = id;
        this.downloadManagerId = downloadManagerId;
    }

    public final long getDownloadManagerId() {
        return downloadManagerId;
    }

    public final int getId() {
        return id;
    }

}
