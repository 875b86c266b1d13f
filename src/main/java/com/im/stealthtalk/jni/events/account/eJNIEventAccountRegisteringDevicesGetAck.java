/*
 * Has the same public device fields as eJNIEventAccountRegisteringDeviceNew under a different type
 * constant; all are mutable and hold Java defaults until a caller assigns them.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventAccountRegisteringDevicesGetAck extends eJNIEvent
{
	public String deviceID;

	public String deviceName;
	public String deviceAppVersion;
	public String deviceOSVersion;
	
	public boolean succeded;
	public int step;
	
	public int deviceOS;
	
	public String deviceModel;
	
	public int state;
	
	public long stateChangeDT;
	
	public long registeringDT;
	
	public String ip;
	public String country;
	public String province;

	public eJNIEventAccountRegisteringDevicesGetAck()
	{
		super(eJNIEvent.TYPE_ACCOUNT_REGISTERING_DEVICES_GET_ACK);
	}
}
