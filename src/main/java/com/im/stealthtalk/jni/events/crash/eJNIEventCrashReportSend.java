/*
 * Event with no payload, tagged with the crash-report-send type constant.
 */
package com.im.stealthtalk.jni.events.crash;

import com.im.stealthtalk.jni.events.eJNIEvent;

public class eJNIEventCrashReportSend extends eJNIEvent {

    public eJNIEventCrashReportSend(){
        super(eJNIEvent.TYPE_CRASH_REPORT_SEND);
    }
}
