/*
 * Data-free event whose constructor only hands its fixed type constant to eJNIEvent.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountBackupCreateStop extends eJNIEvent
{
	public eJNIEventAccountBackupCreateStop()
	{
		super(eJNIEvent.TYPE_ACCOUNT_BACKUP_CREATE_STOP);
	}
}
