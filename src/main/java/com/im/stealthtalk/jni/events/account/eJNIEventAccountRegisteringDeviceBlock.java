/*
 * The constructor takes a device id and stores it in a public, non-final field that callers may
 * reassign afterwards.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventAccountRegisteringDeviceBlock extends eJNIEvent
{
	public String deviceId;

	public eJNIEventAccountRegisteringDeviceBlock(String deviceId)
	{
		super(eJNIEvent.TYPE_ACCOUNT_REGISTERING_DEVICE_BLOCK);
		this.deviceId = deviceId;
	}
}
