/*
 * Event with no fields; the constructor sets its type code and there is nothing else to fill.
 */
package com.im.stealthtalk.jni.events.address_book;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventABRecordsLoadStart extends eJNIEvent
{
    public eJNIEventABRecordsLoadStart()
    {
        super(eJNIEvent.TYPE_AB_RECORDS_LOAD_START);
    }
}
