package com.im.stealthtalk.jni.events.address_book;

import com.im.stealthtalk.jni.events.eJNIEvent;

/**
 * Event 1305: the native core removed the address book record with this uid. uid is -1 until the
 * native side sets it.
 */
public final class eJNIEventABRecordDelete extends eJNIEvent
{
    private int uid;

    public eJNIEventABRecordDelete()
    {
        super(eJNIEvent.TYPE_AB_RECORD_DELETE);
        // -1 marks the uid as unset, so it can't be mistaken for a real record uid.
        uid = -1;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
