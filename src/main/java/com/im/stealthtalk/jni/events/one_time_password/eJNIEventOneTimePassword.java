/*
 * Mutable event tagged TYPE_ONE_TIME_PASSWORD that carries a password and its expirationDT. The
 * constructor sets only the type, so the fields read null and 0 until their setters run.
 */
package com.im.stealthtalk.jni.events.one_time_password;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventOneTimePassword extends eJNIEvent {

	private String password;
	private long expirationDT;

	public eJNIEventOneTimePassword() {
		super(eJNIEvent.TYPE_ONE_TIME_PASSWORD);
	}

	public final long getExpirationDT() {
		return expirationDT;
	}

	public final String getPassword() {
		return this.password;
	}

	public final void setExpirationDT(final long expirationDT) {
		this.expirationDT = expirationDT;
	}

	public final void setPassword(final String password) {
		this.password = password;
	}
}
