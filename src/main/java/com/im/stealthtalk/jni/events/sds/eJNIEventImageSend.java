/*
 * Immutable event tagged TYPE_IMAGE_SEND that holds a target uidTRI, a protection flag, the image
 * data and caption strings, a self-destruct period and a GIF flag. The constructor sets every
 * value once, and the getters hand them back unchanged.
 */
package com.im.stealthtalk.jni.events.sds;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventImageSend extends eJNIEvent {

	private final int uidTRI;
	private final boolean isProtected;
	private final String data;
	private final String caption;
	private final int selfDestructPeriod;
	private final boolean isGif;

	/**
	 * data and caption are stored exactly as passed, with no null or empty check, so any null
	 * given here comes back from the getters. They are adjacent Strings, so swapping them compiles
	 * without error.
	 */
	public eJNIEventImageSend(final int uidTRI, final boolean isProtected,
			final String data, final String caption,
			final int selfDestructPeriod, final boolean isGif) {

		super(eJNIEvent.TYPE_IMAGE_SEND);
		this.uidTRI = uidTRI;
		this.isProtected = isProtected;
		this.data = data;
		this.caption = caption;
		this.selfDestructPeriod = selfDestructPeriod;
		this.isGif = isGif;
	}

	public String getCaption() {
		return this.caption;
	}

	public String getData() {
		return this.data;
	}

	public int getSelfDestructPeriod() {
		return this.selfDestructPeriod;
	}

	public int getUidTRI() {
		return this.uidTRI;
	}

	public boolean isGif() {
		return isGif;
	}

	public boolean isProtected() {
		return this.isProtected;
	}

}
