/*
 * Immutable event reporting a finished download. It holds an int id together with a long
 * download-manager id, both fixed at construction and read through getters.
 */
package com.im.stealthtalk.jni.events.file_transfer;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventFileTransferDownloadFromAzureComplete extends eJNIEvent {

    /**
     * The two ids differ in width: id is an int, and downloadManagerId is a long.
     */
    private final int id;
    private final long downloadManagerId;

    public eJNIEventFileTransferDownloadFromAzureComplete(int id, long downloadManagerId){
        super(eJNIEvent.TYPE_DOWNLOAD_FROM_AZURE_COMPLETE);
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
