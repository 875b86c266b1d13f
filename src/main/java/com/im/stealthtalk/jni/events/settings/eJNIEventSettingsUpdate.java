/*
 * Mutable event tagged TYPE_SETTINGS_UPDATE that holds three boolean settings and the int
 * mainActivitySheet. After construction they read false and 0. Each getter returns what its setter
 * last wrote.
 */
package com.im.stealthtalk.jni.events.settings;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventSettingsUpdate extends eJNIEvent {

	private boolean keepAuth;
	/**
	 * Stored with no range check, so 0 here may mean either never set or set to 0.
	 */
	private int mainActivitySheet;
	private boolean offlineWork;
	private boolean useAccountRecovery;

	public eJNIEventSettingsUpdate() {
		super(eJNIEvent.TYPE_SETTINGS_UPDATE);
	}

	public boolean getKeepAuth() {
		return this.keepAuth;
	}

	public int getMainActivitySheet() {
		return this.mainActivitySheet;

	}

	public boolean getOfflineWork() {
		return this.offlineWork;
	}

	public boolean getUseAccountRecovery() {
		return this.useAccountRecovery;
	}

	public void setKeepAuth(boolean keepAuth) {
		this.keepAuth = keepAuth;
	}

	public void setMainActivitySheet(int mainActivitySheet) {
		this.mainActivitySheet = mainActivitySheet;
	}

	public void setOfflineWork(boolean offlineWork) {
		this.offlineWork = offlineWork;
	}

	public void setUseAccountRecovery(boolean useAccountRecovery) {
		this.useAccountRecovery = useAccountRecovery;

	}

}
