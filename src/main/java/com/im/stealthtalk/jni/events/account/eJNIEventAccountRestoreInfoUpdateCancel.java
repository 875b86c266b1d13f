/*
 * Event with no payload; its only content is the type code passed to the base constructor.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountRestoreInfoUpdateCancel extends eJNIEvent
{
    public eJNIEventAccountRestoreInfoUpdateCancel()
    {
        super(eJNIEvent.TYPE_ACCOUNT_RESTORE_INFO_UPDATE_CANCEL);
    }
}
