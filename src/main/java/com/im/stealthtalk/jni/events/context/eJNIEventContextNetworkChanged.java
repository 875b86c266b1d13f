/*
 * Network-change event whose two public flags start false. The constructor sets neither flag, so
 * the creator must assign them after construction.
 */
package com.im.stealthtalk.jni.events.context;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventContextNetworkChanged extends eJNIEvent {

    public boolean isInternetOn = false;
    public boolean isInternetOverWiFi = false;

    public eJNIEventContextNetworkChanged(){
        super(eJNIEvent.TYPE_CONTEXT_CONNECTION_CHANGED);
    }
}
