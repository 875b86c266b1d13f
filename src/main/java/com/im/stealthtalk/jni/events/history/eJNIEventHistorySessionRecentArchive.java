package com.im.stealthtalk.jni.events.history;

import com.im.stealthtalk.jni.events.eJNIEvent;

/**
 * Event with code 1904; the no-argument constructor leaves uidTRI at 0 until it is assigned.
 */
public class eJNIEventHistorySessionRecentArchive extends eJNIEvent {

    public int uidTRI;

    public eJNIEventHistorySessionRecentArchive(){
        super(1904);
    }

    public eJNIEventHistorySessionRecentArchive(int uidTRI){
        super(1904);
        this.uidTRI = uidTRI;
    }
}
