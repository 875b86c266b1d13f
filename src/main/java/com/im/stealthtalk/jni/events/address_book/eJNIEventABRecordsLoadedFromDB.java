/*
 * Event tagged TYPE_AB_RECORDS_LOADED_FROM_DB that carries a list of eJNIABRecord objects,
 * assigned after construction and read back through the getter.
 */
package com.im.stealthtalk.jni.events.address_book;

import com.im.stealthtalk.jni.events.eJNIEvent;

import java.util.ArrayList;

public final class eJNIEventABRecordsLoadedFromDB extends eJNIEvent {
    /**
     * Raw ArrayList behind typed accessors; it stays null until setRecords is called, and
     * getRecords hands back this same list reference.
     */
    private ArrayList records;

    public eJNIEventABRecordsLoadedFromDB() {
        super(eJNIEvent.TYPE_AB_RECORDS_LOADED_FROM_DB);
    }

    public final ArrayList<eJNIABRecord> getRecords() {
        return records;
    }

    public final void setRecords(ArrayList<eJNIABRecord> records) {
        this.records = records;
    }
}
