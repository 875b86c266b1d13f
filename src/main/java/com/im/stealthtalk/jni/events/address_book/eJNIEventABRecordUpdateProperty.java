/*
 * Event reporting one property of a record addressed by an int uid: group, key and subkey codes
 * with their names, and a string value. It has the same fields as eJNIABRecordProperty, but it is
 * an event and is filled through setters after construction.
 */
package com.im.stealthtalk.jni.events.address_book;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventABRecordUpdateProperty extends eJNIEvent
{
    private int group;
    private int key;
    private String keyName;
    private int subkey;
    private String subkeyName;
    private int uid;
    private String value;

    /**
     * No fields are passed in; ints start at 0 and strings at null until their setters run.
     */
    public eJNIEventABRecordUpdateProperty()
    {
        super(eJNIEvent.TYPE_AB_RECORD_UPDATE_PROPERTY);
    }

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
