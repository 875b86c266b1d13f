/*
 * Immutable seen event that pairs a uidTRI with a second int, uid, both set in the constructor.
 */
package com.im.stealthtalk.jni.events.history;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventHistorySessionUserSDSSeen extends eJNIEvent {

    private final int uidTRI;
    /**
     * A separate value from uidTRI, so take care that getUid and getUidTRI are not confused at
     * call sites.
     */
    private final int uid;

    public eJNIEventHistorySessionUserSDSSeen(int uidTRI, int uid){
        super(eJNIEvent.TYPE_HISTORY_SESSION_USER_SDS_SEEN);
        this.uidTRI = uidTRI;
        this.uid = uid;
    }

    public final int getUid() {
        return uid;
    }

    public final int getUidTRI() {
        return uidTRI;
    }

}
