/*
 * Field-less event whose constructor supplies its fixed type constant to eJNIEvent and does
 * nothing more.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountCreateRegisterCancelled extends eJNIEvent
{
	public eJNIEventAccountCreateRegisterCancelled()
	{
		super(eJNIEvent.TYPE_ACCOUNT_CREATE_REGISTER_CANCELLED);
	}
}
