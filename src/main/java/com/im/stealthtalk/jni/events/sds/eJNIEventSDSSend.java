/*
 * Immutable event tagged TYPE_SDS_SEND that holds a target uidTRI, a protection flag, the message
 * text and a self-destruct period. The constructor sets each value once, and the getters read them
 * back.
 */
package com.im.stealthtalk.jni.events.sds;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventSDSSend extends eJNIEvent {

	private final int uidTRI;
	private final boolean isProtected;
	private final int selfDestructPeriod;
	private final String text;

	/**
	 * Here text comes before selfDestructPeriod, the reverse of the field order. Their types
	 * differ, so a swapped call fails to compile.
	 */
	public eJNIEventSDSSend(final int uidTRI, final boolean isProtected,
			final String text, int selfDestructPeriod) {

		super(eJNIEvent.TYPE_SDS_SEND);
		this.uidTRI = uidTRI;
		this.isProtected = isProtected;
		this.text = text;
		this.selfDestructPeriod = selfDestructPeriod;
	}

	public int getSelfDestructPeriod() {
		return this.selfDestructPeriod;
	}

	public String getText() {
		return this.text;
	}

	public int getUidTRI() {
		return this.uidTRI;
	}

	public boolean isProtected() {
		return this.isProtected;
	}

}
