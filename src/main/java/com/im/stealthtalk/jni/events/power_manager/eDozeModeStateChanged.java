/*
 * Immutable event tagged TYPE_DOZE_MODE_STATE_CHANGED that holds one flag, fixed at construction,
 * saying whether doze mode is now activated.
 */
package com.im.stealthtalk.jni.events.power_manager;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eDozeModeStateChanged extends eJNIEvent {

	private final boolean activated;

	public eDozeModeStateChanged(final boolean activated) {
		super(eJNIEvent.TYPE_DOZE_MODE_STATE_CHANGED);
		this.activated = activated;
	}

	public boolean getActivated() {
		return activated;
	}
}
