package com.im.stealthtalk.events.lobby;

import com.im.stealthtalk.events.eEvent;

public final class eEventAccountCreateRegistrationApproveCodeMethodUpdate extends eEvent
{
    public eEventAccountCreateRegistrationApproveCodeMethodUpdate()
    {
        // Code 151 identifies this event, which carries no payload.
        super(151);
    }
}
