/*
 * Event with ID 402 that carries an int uid, set at construction and returned by Uid().
 */
package com.im.stealthtalk.events;

public final class eEventABRecordDelete extends eEvent {
    private final int uid;

    public eEventABRecordDelete(int uid) {
        super(eEvent.EVENT_AB_RECORD_DELETE);

        this.uid = uid;
    }

    public final int Uid() {
        return uid;
    }
}
