/*
 * Event tagged TYPE_VERIFICATION_ESTABLISHED whose public verificationId and two plain key strings
 * start as 0 and null until assigned directly.
 */
package com.im.stealthtalk.jni.events.verification;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventVerificationEstablished extends eJNIEvent {

	public int verificationId;
	public String signalingPublicKeyPlain;
	public String mediaPublicKeyPlain;

	public eJNIEventVerificationEstablished() {
		super(eJNIEvent.TYPE_VERIFICATION_ESTABLISHED);
	}
}
