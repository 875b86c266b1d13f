/*
 * Recent-archive event whose public uidTRI can come from either constructor or be assigned later.
 */
package com.im.stealthtalk.jni.events.history;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventHistorySessionRecentArchive extends eJNIEvent {

    public int uidTRI;

    /**
     * This form leaves uidTRI at 0 until it is assigned.
     */
    public eJNIEventHistorySessionRecentArchive(){
        super(eJNIEvent.TYPE_HISTORY_SESSION_RECENT_ARCHIVE);
    }

    public eJNIEventHistorySessionRecentArchive(int uidTRI){
        super(eJNIEvent.TYPE_HISTORY_SESSION_RECENT_ARCHIVE);
        this.uidTRI = uidTRI;
    }
}
