/*
 * Immutable event naming one item by three integers and an outgoing flag; all four are final, set
 * once by the constructor, and read only through getters.
 */
package com.im.stealthtalk.jni.events;

public final class eJNIEventHistoryMediaManagerSDSDelete extends eJNIEvent
{
    private final     int uidTRI;
    private final     int sdsId;
    private final     int itemUid;
    private final     boolean isOutgoing;

    public eJNIEventHistoryMediaManagerSDSDelete(final int uidTRI, final int sdsId, final int itemUid, final boolean isOutgoing)
    {
        // The type constant passed here is TYPE_HISTORY_MEDIA_MANAGER_ITEM_REMOVE, so code that
        // switches on event type sees this class under that value.
        super(eJNIEvent.TYPE_HISTORY_MEDIA_MANAGER_ITEM_REMOVE);
        this.uidTRI = uidTRI;
        this.sdsId = sdsId;
        this.itemUid = itemUid;
        this.isOutgoing = isOutgoing;
    }

    public final int getItemUid()
    {
        return this.itemUid;
    }

    public final int getSdsId()
    {
        return this.sdsId;
    }

    public final int getUidTRI()
    {
        return this.uidTRI;
    }

    public final boolean isOutgoing()
    {
        return this.isOutgoing;
    }
}
