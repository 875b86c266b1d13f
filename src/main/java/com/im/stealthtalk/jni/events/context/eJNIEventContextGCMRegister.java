/*
 * Event carrying a GCM token string. The type constant and token are set in the constructor, but
 * token is public and non-final, so it can still be reassigned.
 */
package com.im.stealthtalk.jni.events.context;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventContextGCMRegister extends eJNIEvent {
    public String token;

    public eJNIEventContextGCMRegister(String token){
        super(eJNIEvent.TYPE_CONTEXT_GCM_REGISTER);
        this.token = token;
    }
}
