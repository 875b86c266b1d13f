/*
 * Event tagged TYPE_ONE_TIME_PASSWORD_RECEIVED that declares no fields, so its type constant is
 * all it carries.
 */
package com.im.stealthtalk.jni.events.one_time_password;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventOneTimePasswordReceived extends eJNIEvent {
	
	public eJNIEventOneTimePasswordReceived() {
		super(eJNIEvent.TYPE_ONE_TIME_PASSWORD_RECEIVED);
	}

}
