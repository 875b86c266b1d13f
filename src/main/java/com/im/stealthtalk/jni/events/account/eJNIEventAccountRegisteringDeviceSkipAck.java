/*
 * Has public deviceId and dt fields, set to null and 0 by their initialisers before any caller
 * writes them; the constructor fixes only the type.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventAccountRegisteringDeviceSkipAck extends eJNIEvent
{
	public String deviceId = null;
	public long dt = 0;

	public eJNIEventAccountRegisteringDeviceSkipAck()
	{
		super(eJNIEvent.TYPE_ACCOUNT_REGISTERING_DEVICE_SKIP_ACK);
	}
}
