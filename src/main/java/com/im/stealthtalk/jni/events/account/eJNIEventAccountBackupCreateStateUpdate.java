/*
 * Carries a path string and two integer codes, result and state, each set through its setter after
 * construction. None is given a starting value, so a fresh instance reports null, 0 and 0 until
 * filled.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountBackupCreateStateUpdate extends eJNIEvent
{
	private String path;
	private int result;
	private int state;

	public eJNIEventAccountBackupCreateStateUpdate()
	{
		super(eJNIEvent.TYPE_ACCOUNT_BACKUP_CREATE_STATE_UPDATE);
	}

	public final String getPath()
	{
		return this.path;
	}

	public final int getResult()
	{
		return this.result;
	}

	public final int getState()
	{
		return this.state;
	}

	public final void setPath(final String path)
	{
		this.path = path;
	}

	public final void setResult(final int result)
	{
		this.result = result;
	}

	public final void setState(final int state)
	{
		this.state = state;
	}
}
