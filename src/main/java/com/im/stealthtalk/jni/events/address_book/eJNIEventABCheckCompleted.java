/*
 * Marker event with no payload; only its type code tells it apart.
 */
package com.im.stealthtalk.jni.events.address_book;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventABCheckCompleted extends eJNIEvent
{
    public eJNIEventABCheckCompleted()
    {
        super(eJNIEvent.TYPE_AB_CHECK_COMPLETE);
    }
}
