/*
 * Event tagged TYPE_VERIFICATION_OUT_START, built in one step from a uidTRI, a Bluetooth UUID
 * string, a Bluetooth name string and a verificationType.
 */
package com.im.stealthtalk.jni.events.verification;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventVerificationOutStart extends eJNIEvent {

	public int uidTRI;
	public String btUUID;
	public String btName;
	public int verificationType;

	/**
	 * btUUID and btName are adjacent Strings, so swapping them compiles. Pass the UUID first.
	 */
	public eJNIEventVerificationOutStart(final int uidTRI, final String btUUID,
			final String btName, final int verificationType) {

		super(eJNIEvent.TYPE_VERIFICATION_OUT_START);
		this.uidTRI = uidTRI;
		this.btUUID = btUUID;
		this.btName = btName;
		this.verificationType = verificationType;
	}

}
