package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

/**
 * Id 22000. The guid stays null until setGuid is called.
 */
public final class eJNIEventAccountCreateStart extends eJNIEvent
{
	private String guid;

	public eJNIEventAccountCreateStart()
	{
		super(22000);
	}

	public final String getGuid()
	{
		return this.guid;
	}

	public final void setGuid(final String guid)
	{
		this.guid = guid;
	}
}
