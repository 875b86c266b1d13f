/*
 * Event tagged TYPE_VERIFICATION_COMPLETED with public verificationId, vtype and isVerified. These
 * read 0, 0 and false until assigned directly.
 */
package com.im.stealthtalk.jni.events.verification;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventVerificationCompleted extends eJNIEvent {

	public int verificationId;
	public int vtype;
	public boolean isVerified;

	public eJNIEventVerificationCompleted() {
		super(eJNIEvent.TYPE_VERIFICATION_COMPLETED);
	}
}
