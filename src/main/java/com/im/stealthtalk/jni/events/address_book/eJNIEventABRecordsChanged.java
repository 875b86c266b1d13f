/*
 * Event with no payload; the type code given to the base class is its only content.
 */
package com.im.stealthtalk.jni.events.address_book;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventABRecordsChanged extends eJNIEvent
{
    public eJNIEventABRecordsChanged()
    {
        super(eJNIEvent.TYPE_AB_RECORDS_CHANGED);
    }
}
