/*
 * Event tagged TYPE_VERIFICATION_CLOSED with four public ints (verificationId, cause, state,
 * vtype). They start at 0 and are assigned directly by whoever fills the event.
 */
package com.im.stealthtalk.jni.events.verification;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventVerificationClosed extends eJNIEvent {

	public int verificationId;
	public int cause;
	public int state;

	public int vtype;

	public eJNIEventVerificationClosed() {
		super(eJNIEvent.TYPE_VERIFICATION_CLOSED);
	}
}
