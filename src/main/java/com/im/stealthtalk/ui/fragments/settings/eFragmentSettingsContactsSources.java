/*
 * Shows the contact sources held by the view model as a list, with a progress view in its place
 * while the data is null. onCreate subscribes to the live data, onCreateView inflates the layout
 * and finds the list and progress views, and onViewCreated installs the item listener. Clicking a
 * source opens the address-book membership screen for that source's id.
 */
package com.im.stealthtalk.ui.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.activities.aAddressBookMembership;
import com.im.stealthtalk.ui.fragments.eFragment;
import com.im.stealthtalk.ui.recyclerviews.eContactsSourcesRecyclerView;
import com.im.stealthtalk.ui.recyclerviews.items.contact_sources.eContactsSourceRecyclerItem;
import com.im.stealthtalk.ui.view_models.settings.eViewModelContactsSources;

import java.util.Collection;

public class eFragmentSettingsContactsSources extends eFragment<Object, eViewModelContactsSources>
{
    /**
     * Both view fields are set in onCreateView and used by the live-data callback.
     */
    private eContactsSourcesRecyclerView contactsSourcesRecyclerView = null;
    private View contactsSourcesProgressView = null;

    public eFragmentSettingsContactsSources()
    {
        super(null, eViewModelContactsSources.class);
    }

    private void OnContactsSourcesUpdate(Collection contactsSources)
    {
        // Null means the sources are not loaded yet, so stale items are cleared behind the
        // progress view. A non-null empty collection instead shows an empty list.
        if (contactsSources == null)
        {
            contactsSourcesProgressView.setVisibility(View.VISIBLE);
            contactsSourcesRecyclerView.setVisibility(View.GONE);
            contactsSourcesRecyclerView.ItemsClear();
        }
        else
        {
            contactsSourcesProgressView.setVisibility(View.GONE);
            contactsSourcesRecyclerView.setVisibility(View.VISIBLE);
            contactsSourcesRecyclerView.ItemsSet(contactsSources);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The fragment is the owner here; LiveData delivers only once the fragment is started,
        // which is after onCreateView has found the views this callback touches.
        GetViewModel().GetContactsSourcesLiveData().observe(this, value -> OnContactsSourcesUpdate((Collection) value));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
    {
        View result = layoutInflater.inflate(R.layout.fragment_settings_contacts_sources, container, false);

        contactsSourcesRecyclerView = result.findViewById(R.id.fragment_contacts_sources);
        contactsSourcesProgressView = result.findViewById(R.id.fragment_contacts_sources_progress);

        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        contactsSourcesRecyclerView.SetActionListener(new eContactsSourcesRecyclerView.eActionListener()
        {
            @Override
            public boolean OnCheckChanged(eContactsSourceRecyclerItem contactsSource, boolean isChecked)
            {
                // Check changes are not acted on here and always report false.
                return false;
            }

            @Override
            public void OnItemClick(int position, eContactsSourceRecyclerItem contactsSource)
            {
                // Starts the membership activity from this fragment, keyed by the clicked source's
                // id.
                aAddressBookMembership.Start(eFragmentSettingsContactsSources.this, contactsSource.GetId());
            }
        });
    }
}
