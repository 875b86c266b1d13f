/*
 * Immutable event with one uidTRI, tagged EVENT_SESSION_CHAT_USER_UI_DATA_UPDATE; it holds no UI
 * data itself.
 */
package com.im.stealthtalk.events.chat;

import com.im.stealthtalk.events.eEvent;

public final class eEventHistorySessionUserUIData extends eEvent {

    private final int uidTRI;

    public eEventHistorySessionUserUIData(int uidTRI){
        super(eEvent.EVENT_SESSION_CHAT_USER_UI_DATA_UPDATE);
        this.uidTRI = uidTRI;
    }

    public int getUidTRI() {
        return uidTRI;
    }
}
