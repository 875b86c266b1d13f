/*
 * Event with no payload and ID 0. Unlike its final siblings, this class is not declared final.
 */
package com.im.stealthtalk.events;

public class eEventCoreInitialized extends eEvent {
    public eEventCoreInitialized() {
        super(eEvent.EVENT_CORE_INITIALIZED);
    }
}
