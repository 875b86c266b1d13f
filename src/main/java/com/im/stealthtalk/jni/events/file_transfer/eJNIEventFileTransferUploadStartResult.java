/*
 * Mutable upload-start-result event whose constructor sets only the type, with id and result
 * filled in later through setters.
 */
package com.im.stealthtalk.jni.events.file_transfer;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventFileTransferUploadStartResult extends eJNIEvent {

    /**
     * Starts at -1, so getId returns -1 until setId is called, while result reads 0 until
     * setResult runs.
     */
    private int id = -1;
    private int result;

    public eJNIEventFileTransferUploadStartResult(){
        super(eJNIEvent.TYPE_FILE_TRANSFER_UPLOAD_START_RESULT);
    }

    public final int getId() {
        return id;
    }

    public final int getResult() {
        return result;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setResult(int result) {
        this.result = result;
    }

}
