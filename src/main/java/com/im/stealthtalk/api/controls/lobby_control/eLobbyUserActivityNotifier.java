/*
 * Throttles lobby user-activity notifications. SetUIActivity only raises a flag. A runnable on the
 * UI thread fires every 2000 ms and, if the flag is set, sends one
 * eJNIEventLobbyUserActivityUpdate through eCore and clears it. Many calls within one period
 * therefore collapse into a single event.
 */
package com.im.stealthtalk.api.controls.lobby_control;

import com.im.stealthtalk.eCore;
import com.im.stealthtalk.jni.events.lobby.eJNIEventLobbyUserActivityUpdate;
import com.im.stealthtalk.ui.utils.eUtilsUiThread;

public final class eLobbyUserActivityNotifier
{
    private final int DELAY = 2000;
    private boolean isEventSendRequired = false;

    private final Runnable uiActivitySender = new Runnable()
    {
        @Override
        public void run()
        {
            if (isEventSendRequired)
            {
                eCore.Get().JNIEventSend(new eJNIEventLobbyUserActivityUpdate());
                isEventSendRequired = false;
            }
            // Reposts itself on every run, whether or not it sent anything.
            eUtilsUiThread.PostDelayed(this, DELAY);
        }
    };

    public eLobbyUserActivityNotifier ()
    {
        eUtilsUiThread.PostDelayed(uiActivitySender, DELAY);
    }

    public final void SetUIActivity ()
    {
        isEventSendRequired = true;
    }
}
