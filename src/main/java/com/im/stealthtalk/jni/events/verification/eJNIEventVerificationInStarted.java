/*
 * Event tagged TYPE_VERIFICATION_IN_STARTED with five public fields, three ints and two Bluetooth
 * strings. They stay 0 or null after construction until assigned directly.
 */
package com.im.stealthtalk.jni.events.verification;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventVerificationInStarted extends eJNIEvent {
	public int uidTRI;
	public int verificationType;
	public int verificationId;
	public String bluetoothServiceUUID;
	public String bluetoothDeviceName;

	public eJNIEventVerificationInStarted() {
		super(eJNIEvent.TYPE_VERIFICATION_IN_STARTED);
	}

}
