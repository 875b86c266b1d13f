/*
 * Holds two flags, removeOnServer and stopVirtualPhoneNumberRent, that both default to true and
 * can be overridden by the second constructor or by the setters.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountRemove extends eJNIEvent
{
    private boolean removeOnServer;
    private boolean stopVirtualPhoneNumberRent;

    public eJNIEventAccountRemove()
    {
        super(eJNIEvent.TYPE_ACCOUNT_REMOVE);
        this.removeOnServer = true;
        this.stopVirtualPhoneNumberRent = true;
    }

    public eJNIEventAccountRemove(final boolean removeOnServer, final boolean stopVirtualPhoneNumberRent)
    {
        // Calling this() first sets the event type and both defaults, and the next two lines then
        // overwrite them; new eJNIEventAccountRemove(false, true) ends with removeOnServer false
        // and stopVirtualPhoneNumberRent true.
        this();
        this.removeOnServer = removeOnServer;
        this.stopVirtualPhoneNumberRent = stopVirtualPhoneNumberRent;
    }

    public final boolean getRemoveOnServer()
    {
        return this.removeOnServer;
    }

    public final boolean getStopVirtualPhoneNumberRent()
    {
        return this.stopVirtualPhoneNumberRent;
    }

    public final void setRemoveOnServer(final boolean removeOnServer)
    {
        this.removeOnServer = removeOnServer;
    }

    public final void setStopVirtualPhoneNumberRent(final boolean stopVirtualPhoneNumberRent)
    {
        this.stopVirtualPhoneNumberRent = stopVirtualPhoneNumberRent;
    }
}
