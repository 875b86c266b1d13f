/*
 * Event with no fields; it carries nothing beyond the type code passed to eJNIEvent.
 */
package com.im.stealthtalk.jni.events.address_book;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventABRecordsLoadComplete extends eJNIEvent
{
    public eJNIEventABRecordsLoadComplete()
    {
        super(eJNIEvent.TYPE_AB_RECORDS_LOAD_COMPLETE);
    }
}
