/*
 * Event with no payload, fixed to EVENT_AB_RECORDS_UPLOADED (407).
 */
package com.im.stealthtalk.events;

public final class eEventABRecordsUploaded extends eEvent {
    public eEventABRecordsUploaded() {
        super(eEvent.EVENT_AB_RECORDS_UPLOADED);
    }
}
