/*
 * Loads contact sources on a background task started at construction and publishes the task's
 * result collection through LiveData, which holds null until the first result arrives. At most one
 * loader is held at a time. Starting a new load first releases and cancels the old one, and
 * clearing the view model cancels the current one.
 */
package com.im.stealthtalk.ui.view_models.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.im.stealthtalk.events.eEvent;
import com.im.stealthtalk.events.settings.eEventSettingsContactSourcesUpdate;
import com.im.stealthtalk.ui.utils.async_tasks.eContactsSourcesLoaderTask;
import com.im.stealthtalk.ui.utils.async_tasks.generic.eAsyncTask;
import com.im.stealthtalk.ui.utils.async_tasks.generic.eResultListener;
import com.im.stealthtalk.ui.view_models.eViewModel;

import java.util.Collection;

public class eViewModelContactsSources extends eViewModel
{
    private eAsyncTask<Void, Void, ?> contactsSourcesLoaderTask = null;
    private final MutableLiveData contactsSourcesLiveData = new MutableLiveData<>(null);

    /**
     * Kept in a field so every new task gets the same listener instance, which forwards the result
     * straight into the LiveData.
     */
    private final eResultListener contactsSourcesResultListener = (eResultListener<Collection>) (task, result) -> OnContactsSourcesUpdate(result);

    public eViewModelContactsSources()
    {
        // The load starts as soon as the view model is built, so observers may see null first and
        // the collection later.
        ContactsSourcesUpdate();
    }

    private void ContactsSourcesUpdate()
    {
        // Releasing and cancelling any earlier loader first means only one task is referenced at a
        // time.
        ContactsSourcesUpdateCancel();

        contactsSourcesLoaderTask = new eContactsSourcesLoaderTask();
        contactsSourcesLoaderTask.SetResultListener(contactsSourcesResultListener);
        contactsSourcesLoaderTask.execute();
    }

    private void ContactsSourcesUpdateCancel()
    {
        if (contactsSourcesLoaderTask != null)
        {
            contactsSourcesLoaderTask.Release();
            contactsSourcesLoaderTask.cancel(true);
            // Clearing the field makes a repeat call, from onCleared or a later update, find
            // nothing to cancel.
            contactsSourcesLoaderTask = null;
        }
    }

    private void OnContactsSourcesUpdate(Collection results)
    {
        // LiveData requires setValue on the main thread, so the result callback has to arrive
        // there.
        contactsSourcesLiveData.setValue(results);
    }

    @Override
    protected void onCleared()
    {
        super.onCleared();

        // Cancelling here stops a still-running loader once the view model is discarded.
        ContactsSourcesUpdateCancel();
    }

    public LiveData GetContactsSourcesLiveData()
    {
        return contactsSourcesLiveData;
    }

    /**
     * Empty hook: a sources-update event is consumed here without reloading and is not passed to
     * the base handler unless a subclass overrides this.
     */
    protected void OnContactsSourceUpdated(eEventSettingsContactSourcesUpdate event)
    {
    }

    @Override
    public void OnEvent(eEvent event)
    {
        switch (event.ID())
        {
            case eEvent.EVENT_SETTINGS_CONTACTS_SOURCES_UPDATE:
                OnContactsSourceUpdated((eEventSettingsContactSourcesUpdate)event.Cast());
                break;
            default:
                super.OnEvent(event);
                break;
        }
    }
}
