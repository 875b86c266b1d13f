/*
 * Event with no payload, identified only by the registration approve-code-method update code it
 * hands to eEvent.
 */
package com.im.stealthtalk.events.lobby;

import com.im.stealthtalk.events.eEvent;

public final class eEventAccountCreateRegistrationApproveCodeMethodUpdate extends eEvent
{
    public eEventAccountCreateRegistrationApproveCodeMethodUpdate()
    {
        super(eEvent.EVENT_ACCOUNT_CREATE_REGISTRATION_APPROVE_CODE_METHOD_UPDATE);
    }
}
