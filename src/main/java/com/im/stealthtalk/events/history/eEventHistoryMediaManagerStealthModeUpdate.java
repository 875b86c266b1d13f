/*
 * Immutable event pairing a uidTRI with an on/off flag, tagged
 * EVENT_HISTORY_MEDIA_MANAGER_STEALTH_MODE_UPDATE.
 */
package com.im.stealthtalk.events.history;

import com.im.stealthtalk.events.eEvent;

public final class eEventHistoryMediaManagerStealthModeUpdate extends eEvent{

    private final int uidTRI;
    private final boolean isOn;

    public eEventHistoryMediaManagerStealthModeUpdate(int uidTRI, boolean isOn) {
        super(eEvent.EVENT_HISTORY_MEDIA_MANAGER_STEALTH_MODE_UPDATE);
        this.uidTRI = uidTRI;
        this.isOn = isOn;
    }

    public int getUidTRI() {
        return uidTRI;
    }

    /**
     * Returns the flag as passed to the constructor; nothing here ties it to the state held
     * elsewhere.
     */
    public boolean isOn() {
        return isOn;
    }
}
