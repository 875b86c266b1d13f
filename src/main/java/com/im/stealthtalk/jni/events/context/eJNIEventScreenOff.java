/*
 * Event with no payload, tagged with the screen-off type constant.
 */
package com.im.stealthtalk.jni.events.context;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventScreenOff extends eJNIEvent {
    public eJNIEventScreenOff() {
        super(eJNIEvent.TYPE_CONTEXT_SCREEN_OFF);
    }
}
