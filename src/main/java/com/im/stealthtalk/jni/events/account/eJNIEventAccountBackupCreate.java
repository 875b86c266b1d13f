/*
 * Carries no data; it only passes its fixed type constant to the eJNIEvent constructor.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountBackupCreate extends eJNIEvent
{
	public eJNIEventAccountBackupCreate()
	{
		super(eJNIEvent.TYPE_ACCOUNT_BACKUP_CREATE);
	}
}
