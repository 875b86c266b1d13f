/*
 * Holds a public device id: the no-argument constructor sets it to null, and the one-argument
 * constructor stores whatever string it receives.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventAccountRegisteringDeviceUnblock extends eJNIEvent
{
	public String deviceId;

	public eJNIEventAccountRegisteringDeviceUnblock()
	{
		super(eJNIEvent.TYPE_ACCOUNT_REGISTERING_DEVICE_UNBLOCK);
		this.deviceId = null;
	}

	public eJNIEventAccountRegisteringDeviceUnblock(String deviceId)
	{
		super(eJNIEvent.TYPE_ACCOUNT_REGISTERING_DEVICE_UNBLOCK);
		this.deviceId = deviceId;
	}
}
