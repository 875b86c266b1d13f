/*
 * Event tagged TYPE_VERIFICATION_IN_ACCEPT that declares no fields of its own.
 */
package com.im.stealthtalk.jni.events.verification;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventVerificationInAccept extends eJNIEvent {

	public eJNIEventVerificationInAccept() {
		super(eJNIEvent.TYPE_VERIFICATION_IN_ACCEPT);
	}
}
