/*
 * Mutable event tagged TYPE_VERIFICATION_COMPLETED_BY_PARTNER that keeps vtype and verificationId
 * behind getters and setters.
 */
package com.im.stealthtalk.jni.events.verification;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventVerificationCompletedByPartner extends eJNIEvent {

	private int vtype;
	/**
	 * Starts at -1, not Java's 0, so getVerificationId returns -1 until setVerificationId runs.
	 * vtype has no initializer and starts at 0.
	 */
	private int verificationId = -1;

	public eJNIEventVerificationCompletedByPartner() {
		super(eJNIEvent.TYPE_VERIFICATION_COMPLETED_BY_PARTNER);
	}

	public int getVerificationId() {
		return this.verificationId;
	}

	public int getVtype() {
		return this.vtype;
	}

	public void setVerificationId(int verificationId) {
		this.verificationId = verificationId;
	}

	public void setVtype(int vtype) {
		this.vtype = vtype;
	}
}
