/*
 * State-update event whose int state starts at 0 and is assigned after construction.
 */
package com.im.stealthtalk.jni.events.context;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventContextStateUpdate extends eJNIEvent {
    public int state;

    public eJNIEventContextStateUpdate(){
        super(eJNIEvent.TYPE_CONTEXT_STATE_UPDATE);
    }
}
