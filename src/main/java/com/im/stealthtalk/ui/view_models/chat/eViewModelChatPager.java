/*
 * Turns chat-queue update events into a UI signal: each update sets the sync LiveData so pager
 * observers react, and every other event goes to the base view model.
 */
package com.im.stealthtalk.ui.view_models.chat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.im.stealthtalk.events.eEvent;
import com.im.stealthtalk.ui.view_models.eViewModel;

public class eViewModelChatPager extends eViewModel
{
    private MutableLiveData syncUiEvent = new MutableLiveData(null);

    public LiveData GetSyncLiveData()
    {
        return syncUiEvent;
    }

    @Override
    public void OnEvent(eEvent event)
    {
        switch (event.ID())
        {
            case eEvent.EVENT_CHAT_QUEUE_UPDATE:
                OnSyncChatQueue();
                break;
            default:
                super.OnEvent(event);
                break;
        }
    }

    protected void OnSyncChatQueue()
    {
        // The value stays null every time, so the setValue call itself is the signal, since
        // LiveData notifies active observers even when the value is unchanged.
        syncUiEvent.setValue(null);
    }
}
