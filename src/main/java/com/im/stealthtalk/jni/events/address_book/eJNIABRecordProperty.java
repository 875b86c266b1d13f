/*
 * Plain data holder for one property of an address-book record: a group, a key and a subkey each
 * with an int code and a name, the owning uid and a string value.
 */
package com.im.stealthtalk.jni.events.address_book;

public final class eJNIABRecordProperty
{
    /**
     * There is no constructor, so every int field starts at 0 and every string at null; unlike
     * eJNIABRecord, uid is not preset to -1.
     */
    private int group;
    private int key;
    private String keyName;
    private int subkey;
    private String subkeyName;
    private int uid;
    private String value;

    public int getGroup() {
        return group;
    }

    public int getKey() {
        return key;
    }

    public String getKeyName() {
        return keyName;
    }

    public int getSubkey() {
        return subkey;
    }

    public String getSubkeyName() {
        return subkeyName;
    }

    public int getUid() {
        return uid;
    }

    public String getValue() {
        return value;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setSubkey(int subkey) {
        this.subkey = subkey;
    }

    public void setSubkeyName(String subkeyName) {
        this.subkeyName = subkeyName;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
