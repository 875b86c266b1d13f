/*
 * Immutable event tagged TYPE_BACKGROUND_PUSH_NOTIFICATION_RECEIVED: the constructor stores
 * reason, uidTRI, itemId and dt in final fields, and the class exposes only getters.
 */
package com.im.stealthtalk.jni.events.background;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventBackgroundPushNotificationReceived extends eJNIEvent {
    private final long dt;
    private final int itemId;
    private final int reason;
    private final int uidTRI;

    /**
     * Arguments arrive as reason, uidTRI, itemId, dt, which differs from the field declaration
     * order; the first three are all ints, so swapping any of them still compiles.
     */
    public eJNIEventBackgroundPushNotificationReceived(int reason, int uidTRI, int itemId, long dt) {
        super(eJNIEvent.TYPE_BACKGROUND_PUSH_NOTIFICATION_RECEIVED);
        this.reason = reason;
        this.uidTRI = uidTRI;
        this.itemId = itemId;
        this.dt = dt;
    }

    public final long getDt() {
        return this.dt;
    }

    public final int getItemId() {
        return this.itemId;
    }

    public final int getReason() {
        return this.reason;
    }

    public final int getUidTRI() {
        return this.uidTRI;
    }
}
