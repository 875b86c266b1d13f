/*
 * Carries a single guid string, null from construction until setGuid stores a value; the
 * constructor fixes only the event type.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountCreateStart extends eJNIEvent
{
	private String guid;

	public eJNIEventAccountCreateStart()
	{
		super(eJNIEvent.TYPE_ACCOUNT_CREATE_START);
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
