/*
 * Immutable delete event carrying four values fixed at construction: uidTRI, sdsId, itemUid and an
 * isOutgoing flag, each read through its own getter.
 */
package com.im.stealthtalk.jni.events.history;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventHistorySessionUserSDSDelete extends eJNIEvent {

    private final int uidTRI;
    private final int sdsId;
    private final int itemUid;
    private final boolean isOutgoing;

    /**
     * Three int arguments come in a row (uidTRI, sdsId, itemUid), so swapping two of them at a
     * call site still compiles. Keep this order.
     */
    public eJNIEventHistorySessionUserSDSDelete(int uidTRI, int sdsId, int itemUid, boolean isOutgoing){
        super(eJNIEvent.TYPE_HISTORY_SESSION_USER_SDS_DELETE);
        this.uidTRI = uidTRI;
        this.sdsId = sdsId;
        this.itemUid = itemUid;
        this.isOutgoing = isOutgoing;
    }

    public final int getItemUid() {
        return itemUid;
    }

    public final int getSdsId() {
        return sdsId;
    }

    public final int getUidTRI() {
        return uidTRI;
    }

    public final boolean isOutgoing() {
        return isOutgoing;
    }
}
