/*
 * Immutable upload-complete event carrying the int id fixed at construction and read through
 * getId.
 */
package com.im.stealthtalk.jni.events.file_transfer;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventFileTransferUploadComplete extends eJNIEvent {

    private final int id;

    public eJNIEventFileTransferUploadComplete(int id){
        super(eJNIEvent.TYPE_FILE_TRANSFER_UPLOAD_COMPLETE);
        this.id = id;
    }

    public final int getId() {
        return id;
    }

}
