/*
 * Mutable event tagged TYPE_CALL_ACTIVE_DEBUG_INFO exposing call statistics as public fields that
 * callers write directly.
 */
package com.im.stealthtalk.jni.events.call;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventCallActiveDebugInfo extends eJNIEvent {
    public int avgIncomePacketInterval;
    public int filled;
    public int lockCount;
    public int mode;
    public int offset;
    /**
     * uidTRI defaults to -1 and the three percentage floats to 0.0.
     */
    public int uidTRI = -1;
    public float percLost = 0.0f;
    public float percSkipped = 0.0f;
    public float percDropped = 0.0f;

    public eJNIEventCallActiveDebugInfo() {
        super(eJNIEvent.TYPE_CALL_ACTIVE_DEBUG_INFO);
        // These assignments repeat the zero defaults that int fields already have.
        this.lockCount = 0;
        this.offset = 0;
        this.filled = 0;
        this.mode = 0;
        this.avgIncomePacketInterval = 0;
    }
}
