/*
 * Immutable event tagged TYPE_IMAGE_FORWARD that holds a source and a destination uidTRI, an item
 * uid, a protection flag and a self-destruct period. The constructor sets every value once, and
 * the getters only read them.
 */
package com.im.stealthtalk.jni.events.sds;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventImageForward extends eJNIEvent {

	private final int itemUid;
	private final int srcUidTRI;
	private final int dstUidTRI;
	private final boolean isProtected;
	private final int selfDestructPeriod;

	/**
	 * The parameters run source, destination, item, flag, period, which is not the field order.
	 * The first three are all ints, so mixing them up still compiles and must be avoided.
	 */
	public eJNIEventImageForward(final int srcUidTRI, final int dstUidTRI,
			final int itemUid, final boolean isProtected, int selfDestructPeriod) {

		super(eJNIEvent.TYPE_IMAGE_FORWARD);
		this.srcUidTRI = srcUidTRI;
		this.dstUidTRI = dstUidTRI;
		this.itemUid = itemUid;
		this.isProtected = isProtected;
		this.selfDestructPeriod = selfDestructPeriod;
	}

	public int getDstUidTRI() {
		return this.dstUidTRI;
	}

	public int getItemUid() {
		return this.itemUid;
	}

	public int getSelfDestructPeriod() {
		return this.selfDestructPeriod;
	}

	public int getSrcUidTRI() {
		return this.srcUidTRI;
	}

	public boolean isProtected() {
		return this.isProtected;
	}

}
