/*
 * Event tagged TYPE_CALL_ACTIVE_PARTICIPANT_REMOVE with public fields isAttaching, false by
 * default, and uidTRI, -1 until assigned.
 */
package com.im.stealthtalk.jni.events.call;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventCallActiveParticipantRemove extends eJNIEvent {
    public boolean isAttaching = false;
    public int uidTRI = -1;

    public eJNIEventCallActiveParticipantRemove() {
        super(eJNIEvent.TYPE_CALL_ACTIVE_PARTICIPANT_REMOVE);
    }
}
