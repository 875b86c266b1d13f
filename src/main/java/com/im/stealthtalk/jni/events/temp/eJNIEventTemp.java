/*
 * Holds one public, writable int, avgCapturePacketPeriod. Creating it invokes eJNIEvent's
 * no-argument constructor implicitly, with no type constant passed.
 */
package com.im.stealthtalk.jni.events.temp;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventTemp extends eJNIEvent{
	public int avgCapturePacketPeriod;
}
