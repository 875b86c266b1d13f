/*
 * Event tagged TYPE_VERIFICATION_COMPLETE that carries a success flag and two public-key strings.
 * The constructor sets all three, but the fields are public and non-final, so code holding the
 * event can still overwrite them.
 */
package com.im.stealthtalk.jni.events.verification;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventVerificationComplete extends eJNIEvent {

	public boolean success;
	public String signalingPublicKey;
	public String mediaPublicKey;

	public eJNIEventVerificationComplete(final boolean success,
			final String signalingPublicKey, final String mediaPublicKey) {

		super(eJNIEvent.TYPE_VERIFICATION_COMPLETE);
		this.success = success;
		this.signalingPublicKey = signalingPublicKey;
		this.mediaPublicKey = mediaPublicKey;
	}

}
