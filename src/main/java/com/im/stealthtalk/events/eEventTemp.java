/*
 * Event with ID EVENT_TEMP (1). Unlike the final fields of its siblings, its
 * avgCapturePacketPeriod field is public and mutable: the constructor sets it, but it can be
 * reassigned later.
 */
package com.im.stealthtalk.events;

public class eEventTemp extends eEvent {
    public int avgCapturePacketPeriod;

    /**
     * @noinspection SameParameterValue
     */
    public eEventTemp(int avgCapturePacketPeriod) {
        super(eEvent.EVENT_TEMP);

        this.avgCapturePacketPeriod = avgCapturePacketPeriod;
    }
}
