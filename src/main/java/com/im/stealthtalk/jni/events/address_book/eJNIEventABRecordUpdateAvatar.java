/*
 * Event pairing a uid with avatar bytes and an int avatarType, all set after construction.
 */
package com.im.stealthtalk.jni.events.address_book;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventABRecordUpdateAvatar extends eJNIEvent
{
    private byte[] avatar;
    private int avatarType;
    /**
     * Unlike eJNIABRecordAvatar, uid is not preset to -1 here, so an unset uid reads 0.
     */
    private int uid;

    public eJNIEventABRecordUpdateAvatar()
    {
        super(eJNIEvent.TYPE_AB_RECORD_UPDATE_AVATAR);
    }

    public byte[] getAvatar() {
        return avatar;
    }

    public int getAvatarType() {
        return avatarType;
    }

    public int getUid() {
        return uid;
    }

    /**
     * The array is kept by reference.
     */
    public void setAvatar(byte[] avatar) {
        this.avatar = avatar;
    }

    public void setAvatarType(int avatarType) {
        this.avatarType = avatarType;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
