/*
 * Immutable event tagged TYPE_SETTINGS_SET that pairs an int fieldType with an int value. Both are
 * fixed in the constructor and read back through the getters.
 */
package com.im.stealthtalk.jni.events.settings;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventSettingsSet extends eJNIEvent {

	private final int fieldType;
	private final int value;

	public eJNIEventSettingsSet(int fieldType, int value) {
		super(eJNIEvent.TYPE_SETTINGS_SET);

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
