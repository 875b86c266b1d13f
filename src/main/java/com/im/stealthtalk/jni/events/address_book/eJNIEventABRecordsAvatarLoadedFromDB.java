/*
 * Event carrying a list of eJNIABRecordAvatar entries, each a uid with its avatar bytes.
 */
package com.im.stealthtalk.jni.events.address_book;

import com.im.stealthtalk.jni.events.eJNIEvent;

import java.util.ArrayList;

public final class eJNIEventABRecordsAvatarLoadedFromDB extends eJNIEvent
{
    /**
     * A raw list exposed through typed accessors; it is null until setAvatars is called and is
     * held by reference.
     */
    private ArrayList avatars;

    public eJNIEventABRecordsAvatarLoadedFromDB()
    {
        super(eJNIEvent.TYPE_AB_RECORDS_AVATAR_LOADED_FROM_DB);
    }

    public ArrayList<eJNIABRecordAvatar> getAvatars() {
        return avatars;
    }

    public void setAvatars(ArrayList<eJNIABRecordAvatar> avatars) {
        this.avatars = avatars;
    }
}
