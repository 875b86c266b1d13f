/*
 * Immutable event pairing a one-time password with its remaining lifetime in seconds; both values
 * are fixed at construction and read back through getters.
 */
package com.im.stealthtalk.events.one_time_password;

import com.im.stealthtalk.events.eEvent;

public final class eEventOneTimePassword extends eEvent
{
    private final String password;
    /**
     * Stored exactly as passed, since the constructor makes no range or sign check.
     */
    private final long secondsToExpiration;

    public eEventOneTimePassword(final String password, final long secondsToExpiration)
    {
        super(eEvent.EVENT_ONE_TIME_PASSWORD);

        this.password = password;
        this.secondsToExpiration = secondsToExpiration;
    }

    public final String getPassword()
    {
        return password;
    }

    public final long getSecondsToExpiration()
    {
        return secondsToExpiration;
    }

}
