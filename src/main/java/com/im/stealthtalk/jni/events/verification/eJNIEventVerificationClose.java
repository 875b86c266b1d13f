/*
 * Event tagged TYPE_VERIFICATION_CLOSE that declares no fields of its own.
 */
package com.im.stealthtalk.jni.events.verification;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventVerificationClose extends eJNIEvent {

	public eJNIEventVerificationClose() {
		super(eJNIEvent.TYPE_VERIFICATION_CLOSE);
	}
}
