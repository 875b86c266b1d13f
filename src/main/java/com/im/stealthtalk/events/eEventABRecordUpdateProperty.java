/*
 * Event with ID 403 that carries an int uid, set once at construction and returned by Uid().
 */
package com.im.stealthtalk.events;

public final class eEventABRecordUpdateProperty extends eEvent {
    private final int uid;

    public eEventABRecordUpdateProperty(int uid) {
        super(eEvent.EVENT_AB_RECORD_UPDATE_PROPERTY);

        this.uid = uid;
    }

    public final int Uid() {
        return uid;
    }
}
