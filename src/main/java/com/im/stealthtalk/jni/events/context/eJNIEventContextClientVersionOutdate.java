/*
 * Event with no payload, identified only by the client-version-outdate type constant that it
 * passes to the eJNIEvent constructor.
 */
package com.im.stealthtalk.jni.events.context;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventContextClientVersionOutdate extends eJNIEvent {
    public eJNIEventContextClientVersionOutdate() {
        super(eJNIEvent.TYPE_CONTEXT_CLIENT_VERSION_OUTDATE);
    }
}
