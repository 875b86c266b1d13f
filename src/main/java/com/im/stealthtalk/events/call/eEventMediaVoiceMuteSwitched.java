/*
 * Immutable event carrying one boolean, read back through getOn, under type
 * eEvent.EVENT_MEDIA_VOICE_MUTE_SWITCHED.
 */
package com.im.stealthtalk.events.call;

import com.im.stealthtalk.events.eEvent;

public final class eEventMediaVoiceMuteSwitched extends eEvent {

    private final boolean on;

    public eEventMediaVoiceMuteSwitched(boolean on) {
        super(eEvent.EVENT_MEDIA_VOICE_MUTE_SWITCHED);
        this.on = on;
    }

    public boolean getOn() {
        return this.on;
    }
}
