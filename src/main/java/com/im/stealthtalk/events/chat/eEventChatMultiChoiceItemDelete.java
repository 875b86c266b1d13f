/*
 * Immutable event with two ints, uidTRI and uid, set once under
 * EVENT_CHAT_MULTI_CHOICE_ITEM_DELETE.
 */
package com.im.stealthtalk.events.chat;

import com.im.stealthtalk.events.eEvent;

public final class eEventChatMultiChoiceItemDelete extends eEvent{


    private final int uidTRI;
    private final int uid;

    /**
     * Argument order is uidTRI then uid; both are ints, so swapping them still compiles.
     */
    public eEventChatMultiChoiceItemDelete(int uidTRI, int uid) {
        super(eEvent.EVENT_CHAT_MULTI_CHOICE_ITEM_DELETE);
        this.uidTRI = uidTRI;
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }

    public int getUidTRI() {
        return uidTRI;
    }
}
