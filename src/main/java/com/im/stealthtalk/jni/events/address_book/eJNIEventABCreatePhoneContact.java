/*
 * Event carrying a display name and a phone number for a new phone contact; both are plain strings
 * set after construction and null until then.
 */
package com.im.stealthtalk.jni.events.address_book;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventABCreatePhoneContact extends eJNIEvent
{
    private String displayName;
    private String phoneNumber;

    public eJNIEventABCreatePhoneContact()
    {
        super(eJNIEvent.TYPE_AB_CREATE_PHONE_CONTACT);
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Strings are stored without trimming or checks.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
