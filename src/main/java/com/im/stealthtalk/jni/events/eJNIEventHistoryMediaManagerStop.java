package com.im.stealthtalk.jni.events;

public final class eJNIEventHistoryMediaManagerStop extends eJNIEvent
{
    private final int uidTRI;

    public eJNIEventHistoryMediaManagerStop(int uidTRI)
    {
        // Id 10001 pairs this with the start event (10000) for the same uidTRI.
        super(10001);
        this.uidTRI = uidTRI;
    }

    public final int getUidTRI()
    {
        return uidTRI;
    }
}
