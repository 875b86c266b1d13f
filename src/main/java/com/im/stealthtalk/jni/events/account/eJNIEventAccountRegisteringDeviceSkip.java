/*
 * Names a device in a public field; the no-argument constructor leaves it null, while the other
 * stores the given id as passed, null included.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventAccountRegisteringDeviceSkip extends eJNIEvent
{
	public String deviceId;

	public eJNIEventAccountRegisteringDeviceSkip()
	{
		super(eJNIEvent.TYPE_ACCOUNT_REGISTERING_DEVICE_SKIP);
		this.deviceId = null;
	}

	public eJNIEventAccountRegisteringDeviceSkip(String deviceId)
	{
		super(eJNIEvent.TYPE_ACCOUNT_REGISTERING_DEVICE_SKIP);
		this.deviceId = deviceId;
	}
}
