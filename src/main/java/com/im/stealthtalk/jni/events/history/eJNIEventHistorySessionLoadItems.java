/*
 * Immutable session-load event that pairs a uidTRI with an itemUid. Both are fixed at construction
 * and read through getters, and the class has no setters.
 */
package com.im.stealthtalk.jni.events.history;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventHistorySessionLoadItems extends eJNIEvent {

    private final int uidTRI;

    private final int itemUid;

    public eJNIEventHistorySessionLoadItems(int uidTRI, int itemUid){
        super(eJNIEvent.TYPE_HISTORY_SESSION_ITEMS_LOAD);
        this.uidTRI = uidTRI;
        this.itemUid = itemUid;
    }

    public final int getItemUid() {
        return itemUid;
    }

    public final int getUidTRI() {
        return uidTRI;
    }

}
