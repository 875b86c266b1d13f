/*
 * Immutable event carrying one final int, uidTRI, fixed at construction and tagged with the start
 * type constant.
 */
package com.im.stealthtalk.jni.events;

public final class eJNIEventHistoryMediaManagerStart extends eJNIEvent
{
    private final int uidTRI;

    public eJNIEventHistoryMediaManagerStart(int uidTRI)
    {
        super(eJNIEvent.TYPE_HISTORY_MEDIA_MANAGER_START);
        this.uidTRI = uidTRI;
    }

    public final int getUidTRI()
    {
        return uidTRI;
    }
}
