/*
 * Event tagged TYPE_CALL_CELLULAR_CALL_STATE with a public int state, set either through the
 * one-argument constructor or directly.
 */
package com.im.stealthtalk.jni.events.call;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventCallCellularCallState extends eJNIEvent {
    public int state;

    /**
     * This no-argument form leaves state at 0.
     */
    public eJNIEventCallCellularCallState() {
        super(eJNIEvent.TYPE_CALL_CELLULAR_CALL_STATE);
    }

    public eJNIEventCallCellularCallState(int state) {
        super(eJNIEvent.TYPE_CALL_CELLULAR_CALL_STATE);
        this.state = state;
    }
}
