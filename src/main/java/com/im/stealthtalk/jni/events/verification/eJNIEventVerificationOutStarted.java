/*
 * Event tagged TYPE_VERIFICATION_OUT_STARTED whose public fields are filled in after construction.
 */
package com.im.stealthtalk.jni.events.verification;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventVerificationOutStarted extends eJNIEvent {

	public int partnerUidTRI;
	public int verificationId;
	public int result;

	public int verificationType;
	public String uuid;

	public eJNIEventVerificationOutStarted() {
		super(eJNIEvent.TYPE_VERIFICATION_OUT_STARTED);
		// Each int starts at -1 instead of Java's 0, so a field never filled reads -1. uuid stays
		// null until assigned.
		partnerUidTRI = -1;
		verificationId = -1;
		result = -1;
		verificationType = -1;
		this.uuid = null;
	}
}
