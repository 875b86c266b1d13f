/*
 * Data-free event whose only content is the TYPE_AB_RECORDS_LOAD_STARTED tag handed to the
 * eJNIEvent constructor.
 */
package com.im.stealthtalk.jni.events.address_book;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventABRecordsLoadStarted extends eJNIEvent {
    public eJNIEventABRecordsLoadStarted() {
        super(eJNIEvent.TYPE_AB_RECORDS_LOAD_STARTED);
    }
}
