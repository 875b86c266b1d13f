/*
 * Immutable erase-history event naming a uidTRI and a flag, both set once in the constructor. The
 * flag is read through isLocalOnly rather than a get-prefixed getter.
 */
package com.im.stealthtalk.jni.events.history;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventHistoryEraseChatsHistory extends eJNIEvent {

    private final int uidTRI;
    private final boolean isLocalOnly;

    public eJNIEventHistoryEraseChatsHistory(int uidTRI, boolean isLocalOnly){
        super(eJNIEvent.TYPE_HISTORY_ERASE_CHATS_HISTORY);
        this.uidTRI = uidTRI;
        this.isLocalOnly = isLocalOnly;
    }

    public final int getUidTRI() {
        return uidTRI;
    }

    public final boolean isLocalOnly() {
        return isLocalOnly;
    }
}
