/*
 * Crash-detected event whose filePath is an empty string, not null, until it is assigned.
 */
package com.im.stealthtalk.jni.events.crash;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventCrashDetected extends eJNIEvent {

    public String filePath = "";

    public eJNIEventCrashDetected(){
        super(eJNIEvent.TYPE_CRASH_DETECTED);
    }
}
