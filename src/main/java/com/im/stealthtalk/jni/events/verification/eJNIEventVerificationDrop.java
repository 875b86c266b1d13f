/*
 * Event tagged TYPE_VERIFICATION_DROP that carries partnerUidTRI and verificationType, both ints
 * set by the constructor in that order. The fields are public, so they can be changed later.
 */
package com.im.stealthtalk.jni.events.verification;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventVerificationDrop extends eJNIEvent {

	public int partnerUidTRI;
	public int verificationType;

	public eJNIEventVerificationDrop(final int partnerUidTRI,
			final int verificationType) {

		super(eJNIEvent.TYPE_VERIFICATION_DROP);
		this.partnerUidTRI = partnerUidTRI;
		this.verificationType = verificationType;
	}
}
