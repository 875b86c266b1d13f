/*
 * Mutable event tagged TYPE_APPLICATION_SETTINGS_UPDATE that holds a snapshot of application
 * settings: five boolean flags and the int dropAuthTimeout. The constructor sets only the type, so
 * each field reads false or 0 until its setter runs. Every getter returns whatever its setter last
 * wrote, and setters may be called in any order.
 */
package com.im.stealthtalk.jni.events.settings;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventApplicationSettingsUpdate extends eJNIEvent {

	private boolean autoLockDisable;
	private boolean dropAuthOnLockScreen;
	/**
	 * The only numeric setting here. It is stored with no range check, so 0 is both the value
	 * after construction and a value a caller may set on purpose.
	 */
	private int dropAuthTimeout;
	private boolean hideTextInNotifications;
	private boolean sdsOutgoingSound;
	private boolean useBiometric;

	public eJNIEventApplicationSettingsUpdate() {
		super(eJNIEvent.TYPE_APPLICATION_SETTINGS_UPDATE);
	}

	public boolean getAutoLockDisable() {
		return this.autoLockDisable;
	}

	public boolean getDropAuthOnLockScreen() {
		return this.dropAuthOnLockScreen;
	}

	public int getDropAuthTimeout() {
		return this.dropAuthTimeout;
	}

	public boolean getHideTextInNotifications() {
		return this.hideTextInNotifications;
	}

	public boolean getSdsOutgoingSound() {
		return this.sdsOutgoingSound;
	}

	public boolean getUseBiometric() {
		return this.useBiometric;
	}

	public void setAutoLockDisable(boolean autoLockDisable) {
		this.autoLockDisable = autoLockDisable;
	}

	public void setDropAuthOnLockScreen(boolean dropAuthOnLockScreen) {
		this.dropAuthOnLockScreen = dropAuthOnLockScreen;
	}

	public void setDropAuthTimeout(int dropAuthTimeout) {
		this.dropAuthTimeout = dropAuthTimeout;
	}

	public void setHideTextInNotifications(boolean hideTextInNotifications) {
		this.hideTextInNotifications = hideTextInNotifications;
	}

	public void setSdsOutgoingSound(boolean sdsOutgoingSound) {
		this.sdsOutgoingSound = sdsOutgoingSound;
	}

	public void setUseBiometric(boolean useBiometric) {
		this.useBiometric = useBiometric;
	}
}
