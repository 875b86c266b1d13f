/*
 * Immutable event holding one support flag, set once in the constructor and read back through
 * isSupport, under the account support-update code.
 */
package com.im.stealthtalk.events.lobby;

import com.im.stealthtalk.events.eEvent;

public final class eEventLobbyAccountIsSupportUpdate extends eEvent
{
    private final boolean isSupport;
    
    public eEventLobbyAccountIsSupportUpdate(final boolean isSupport)
    {
        super(eEvent.EVENT_ACCOUNT_IS_SUPPORT_UPDATE);
        
        this.isSupport = isSupport;
    }
    
    public final boolean isSupport()
    {
        return isSupport;
    }
}
