/*
 * Has no fields; its constructor passes only the fixed type constant to eJNIEvent.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountRestoreEmailReq extends eJNIEvent
{
    public eJNIEventAccountRestoreEmailReq()
    {
        super(eJNIEvent.TYPE_ACCOUNT_RESTORE_EMAIL_REQ);
    }
}
