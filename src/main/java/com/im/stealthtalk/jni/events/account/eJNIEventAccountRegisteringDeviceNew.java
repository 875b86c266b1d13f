/*
 * Its public, mutable fields describe one device: id, name, versions, OS code, model, success flag
 * and step, state with its change time, registering time, and ip, country and province strings.
 * The constructor sets only the event type, so every field starts at its Java default.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventAccountRegisteringDeviceNew extends eJNIEvent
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

	public eJNIEventAccountRegisteringDeviceNew()
	{
		super(eJNIEvent.TYPE_ACCOUNT_REGISTERING_DEVICE_NEW);
	}
}
