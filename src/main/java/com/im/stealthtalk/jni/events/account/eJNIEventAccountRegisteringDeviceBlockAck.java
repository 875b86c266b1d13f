/*
 * Has public fields for a device id and a long dt; the explicit initialisers give null and 0
 * before any caller writes them.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventAccountRegisteringDeviceBlockAck extends eJNIEvent
{

	public String deviceId = null;
	public long dt = 0;

	public eJNIEventAccountRegisteringDeviceBlockAck()
	{
		super(eJNIEvent.TYPE_ACCOUNT_REGISTERING_DEVICE_BLOCK_ACK);
	}
}
