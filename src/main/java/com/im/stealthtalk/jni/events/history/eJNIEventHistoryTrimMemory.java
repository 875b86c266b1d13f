/*
 * Immutable trim-memory event carrying one int level, which the constructor stores without any
 * range check and getLevel returns.
 */
package com.im.stealthtalk.jni.events.history;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventHistoryTrimMemory extends eJNIEvent {

    private final int level;

    public eJNIEventHistoryTrimMemory(int level){
        super(eJNIEvent.TYPE_HISTORY_TRIM_MEMORY);
        this.level = level;
    }

    public final int getLevel() {
        return level;
    }

}
