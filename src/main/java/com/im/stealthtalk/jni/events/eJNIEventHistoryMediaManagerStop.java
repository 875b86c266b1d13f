/*
 * Mirrors the start event under the stop type constant: one final int uidTRI, set by the
 * constructor and read through getUidTRI.
 */
package com.im.stealthtalk.jni.events;

public final class eJNIEventHistoryMediaManagerStop extends eJNIEvent
{
    private final int uidTRI;

    public eJNIEventHistoryMediaManagerStop(int uidTRI)
    {
        super(eJNIEvent.TYPE_HISTORY_MEDIA_MANAGER_STOP);
        this.uidTRI = uidTRI;
    }

    public final int getUidTRI()
    {
        return uidTRI;
    }
}
