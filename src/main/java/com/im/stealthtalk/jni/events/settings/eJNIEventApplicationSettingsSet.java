/*
 * Immutable event tagged TYPE_APPLICATION_SETTINGS_SET that pairs an int fieldType with an int
 * value. Both are fixed in the constructor and returned unchanged.
 */
package com.im.stealthtalk.jni.events.settings;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventApplicationSettingsSet extends eJNIEvent {

	private final int fieldType;
	private final int value;

	public eJNIEventApplicationSettingsSet(int fieldType, int value) {
		super(eJNIEvent.TYPE_APPLICATION_SETTINGS_SET);

		this.fieldType = fieldType;
		this.value = value;
	}

	public int getFieldType() {
		return this.fieldType;
	}

	public int getValue() {
		return this.value;
	}

}
