/*
 * Immutable event for a download that failed to start, carrying only the int id fixed in its
 * constructor.
 */
package com.im.stealthtalk.jni.events.file_transfer;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventFileTransferDownloadStartFromAzureStartFailed extends eJNIEvent {

    private final int id;

    public eJNIEventFileTransferDownloadStartFromAzureStartFailed(int id){
        super(eJNIEvent.TYPE_DOWNLOAD_START_FROM_AZURE_START_FAILED);
        this.id = id;
    }

    public final int getId() {
        return id;
    }

}
