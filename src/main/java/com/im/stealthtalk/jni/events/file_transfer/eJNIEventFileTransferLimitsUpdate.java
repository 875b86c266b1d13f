/*
 * Mutable event for file-transfer limits. The constructor sets only the type, and both long fields
 * stay 0 until their setters run, so a reader cannot tell an unset value from a real zero.
 */
package com.im.stealthtalk.jni.events.file_transfer;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventFileTransferLimitsUpdate extends eJNIEvent {

    private long filesSizeCurrentUsed;
    private long nextFilesSizeUsedResetDt;

    public eJNIEventFileTransferLimitsUpdate(){
        super(eJNIEvent.TYPE_FILE_TRANSFER_LIMITS_UPDATE);
    }

    public final long getFilesSizeCurrentUsed() {
        return filesSizeCurrentUsed;
    }

    public final long getNextFilesSizeUsedResetDt() {
        return nextFilesSizeUsedResetDt;
    }

    /**
     * The setters may run in any order and any number of times, and the last call wins.
     */
    public final void setFilesSizeCurrentUsed(long filesSizeCurrentUsed) {
        this.filesSizeCurrentUsed = filesSizeCurrentUsed;
    }

    public final void setNextFilesSizeUsedResetDt(long nextFilesSizeUsedResetDt) {
        this.nextFilesSizeUsedResetDt = nextFilesSizeUsedResetDt;
    }
}
