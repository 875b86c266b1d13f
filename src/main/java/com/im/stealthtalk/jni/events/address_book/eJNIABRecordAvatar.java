/*
 * Pairs a uid with raw avatar bytes; uid starts at -1, and the array is held by reference and is
 * null until set.
 */
package com.im.stealthtalk.jni.events.address_book;

public final class eJNIABRecordAvatar
{
    private byte[] avatar;
    private int uid;

    public eJNIABRecordAvatar()
    {
        uid = -1;
    }

    public byte[] getAvatar() {
        return avatar;
    }

    public int getUid() {
        return uid;
    }

    public void setAvatar(byte[] avatar) {
        this.avatar = avatar;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
