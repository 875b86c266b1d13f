/*
 * Has no fields; constructing it only gives eJNIEvent its fixed type constant.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventAccountRegisteringDevicesGet extends eJNIEvent
{
	public eJNIEventAccountRegisteringDevicesGet()
	{
		super(eJNIEvent.TYPE_ACCOUNT_REGISTERING_DEVICES_GET);
	}
}
