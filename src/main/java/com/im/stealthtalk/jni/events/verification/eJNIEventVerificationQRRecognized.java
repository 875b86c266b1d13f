/*
 * Event tagged TYPE_VERIFICATION_QR_RECOGNIZED that carries a uidTRI, a serialized phone number
 * and two public-key strings. The constructor sets all four, but the public non-final fields stay
 * writable afterwards.
 */
package com.im.stealthtalk.jni.events.verification;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventVerificationQRRecognized extends eJNIEvent {

	public int uidTRI;
	public String phoneNumberSerialized;
	public String signalingPublicKey;
	public String mediaPublicKey;

	/**
	 * The three String parameters come in a row, so any two can be swapped without a compile
	 * error. Keep the order phone number, signaling key, media key.
	 */
	public eJNIEventVerificationQRRecognized(final int uidTRI,
			final String phoneNumberSerialized,
			final String signalingPublicKey, final String mediaPublicKey) {

		super(eJNIEvent.TYPE_VERIFICATION_QR_RECOGNIZED);
		this.uidTRI = uidTRI;
		this.phoneNumberSerialized = phoneNumberSerialized;
		this.signalingPublicKey = signalingPublicKey;
		this.mediaPublicKey = mediaPublicKey;
	}
}
