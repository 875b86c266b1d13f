/*
 * Immutable session-load event carrying only a uidTRI, fixed in the constructor and read through
 * getUidTRI.
 */
package com.im.stealthtalk.jni.events.history;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventHistorySessionUserLoad extends eJNIEvent {

    private final int uidTRI;

    public eJNIEventHistorySessionUserLoad(int uidTRI){
        super(eJNIEvent.TYPE_HISTORY_SESSION_USER_LOAD);
        this.uidTRI = uidTRI;
    }

    public final int getUidTRI() {
        return uidTRI;
    }

}
