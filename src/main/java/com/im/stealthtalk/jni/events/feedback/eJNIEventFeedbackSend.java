/*
 * Feedback event carrying one string, which the constructor stores as given, null included.
 */
package com.im.stealthtalk.jni.events.feedback;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventFeedbackSend extends eJNIEvent {

    public String data;

    public eJNIEventFeedbackSend(String data){
        super(eJNIEvent.TYPE_FEEDBACK_SEND);
        this.data = data;
    }
}
