/*
 * Event with no fields of its own; the type code given to the base class is all it carries.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountRestoreInfoUpdateStart extends eJNIEvent
{
    public eJNIEventAccountRestoreInfoUpdateStart()
    {
        super(eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_UPDATE_START);
    }
}
