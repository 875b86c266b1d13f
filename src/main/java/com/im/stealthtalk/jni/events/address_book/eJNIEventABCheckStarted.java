/*
 * Event with no fields; its identity is the type code passed to eJNIEvent.
 */
package com.im.stealthtalk.jni.events.address_book;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventABCheckStarted extends eJNIEvent
{
    public eJNIEventABCheckStarted()
    {
        super(eJNIEvent.TYPE_AB_CHECK_STARTED);
    }
}
