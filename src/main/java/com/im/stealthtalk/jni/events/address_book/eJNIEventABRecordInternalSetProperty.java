/*
 * Event describing one property value for a record chosen by a long id: group, key and subkey
 * codes with their names, plus the value. All seven fields are given to the constructor, so the
 * event is complete at creation, and the setters can overwrite any of them afterwards.
 */
package com.im.stealthtalk.jni.events.address_book;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventABRecordInternalSetProperty extends eJNIEvent
{
    private int group;
    /**
     * Holds the same property fields as eJNIEventABRecordUpdateProperty, but the record is
     * addressed by a long id rather than an int uid.
     */
    private long id;
    private int key;
    private String keyName;
    private int subkey;
    private String subkeyName;
    private String value;

    public eJNIEventABRecordInternalSetProperty(long id, int group, int key, String keyName, int subkey, String subkeyName, String value)
    {
        super(eJNIEvent.TYPE_AB_RECORD_INTERNAL_SET_PROPERTY);
        // Parameters are copied into fields one to one with no checks, so null names or values
        // pass through unchanged.
        this.id = id;
        this.group = group;
        this.key = key;
        this.keyName = keyName;
        this.subkey = subkey;
        this.subkeyName = subkeyName;
        this.value = value;
    }

    public int getGroup() {
        return group;
    }

    public long getId() {
        return id;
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

    public String getValue() {
        return value;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setId(long id) {
        this.id = id;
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

    public void setValue(String value) {
        this.value = value;
    }
}
