/*
 * Event tagged TYPE_VERIFICATION_REJECT that declares no fields of its own.
 */
package com.im.stealthtalk.jni.events.verification;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventVerificationReject extends eJNIEvent {

	public eJNIEventVerificationReject() {
		super(eJNIEvent.TYPE_VERIFICATION_REJECT);
	}
}
