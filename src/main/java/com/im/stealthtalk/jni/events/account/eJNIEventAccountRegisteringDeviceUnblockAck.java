/*
 * Public deviceId and dt fields start at null and 0; the constructor only fixes the event type.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventAccountRegisteringDeviceUnblockAck extends eJNIEvent
{
	public String deviceId = null;
	public long dt = 0;

	public eJNIEventAccountRegisteringDeviceUnblockAck()
	{
		super(eJNIEvent.TYPE_ACCOUNT_REGISTERING_DEVICE_UNBLOCK_ACK);
	}
}
