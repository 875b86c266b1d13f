package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

/**
 * Id 2303. Both constructors use the same id, and only the one that takes an argument sets
 * deviceId.
 */
public class eJNIEventAccountRegisteringDeviceUnblock extends eJNIEvent
{
	public String deviceId;

	public eJNIEventAccountRegisteringDeviceUnblock()
	{
		super(2303);
		this.deviceId = null;
	}

	public eJNIEventAccountRegisteringDeviceUnblock(String deviceId)
	{
		super(2303);
		this.deviceId = deviceId;
	}
}
