/*
 * Final event with no payload that marks file-transfer control initialisation only through its
 * type constant.
 */
package com.im.stealthtalk.jni.events.file_transfer;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventFileTransferControlInitialised extends eJNIEvent {
    public eJNIEventFileTransferControlInitialised(){
        super(eJNIEvent.TYPE_FILE_TRANSFER_CONTROL_INITIALIZED);
    }
}
