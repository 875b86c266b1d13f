/*
 * Event tagged TYPE_BACKGROUND_UI_HIDDEN carrying one boolean flag, given at construction and
 * still changeable later through setOn.
 */
package com.im.stealthtalk.jni.events.background;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventBackgroundUIHidden extends eJNIEvent {
    private boolean on;

    public eJNIEventBackgroundUIHidden(boolean on) {
        super(eJNIEvent.TYPE_BACKGROUND_UI_HIDDEN);
        this.on = on;
    }

    public final boolean getOn() {
        return this.on;
    }

    public final void setOn(boolean on) {
        this.on = on;
    }
}
