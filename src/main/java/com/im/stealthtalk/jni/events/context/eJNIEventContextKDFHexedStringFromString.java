package com.im.stealthtalk.jni.events.context;

import com.im.stealthtalk.jni.events.eJNIEvent;

/**
 * Event 1107, both ways: sent with the string to derive (eAccount sends the phone number), it
 * comes back from the native core with value holding the derived hex string, which eCore gives to
 * eTracker as the analytics user id. value is null until set.
 */
public class eJNIEventContextKDFHexedStringFromString extends eJNIEvent {

    /**
     * No initializer; read before the native reply, value is null and callers must allow for that.
     */
    private String value;

    public eJNIEventContextKDFHexedStringFromString() {
        super(eJNIEvent.TYPE_CONTEXT_KDF_HEXED_STRING_FROM_STRING);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
