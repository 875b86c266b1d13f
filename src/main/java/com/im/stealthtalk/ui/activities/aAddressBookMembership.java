/*
 * Activity that hosts the address book membership screen for one group id. The id arrives as a
 * long intent extra set by either Start overload. OnCreateView reads it back, and
 * onSaveInstanceState stores it so a recreated activity gets the same id. GetGroupId exposes it
 * through the fragment listener interface the activity implements.
 */
package com.im.stealthtalk.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.im.stealthtalk.R;
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl;
import com.im.stealthtalk.ui.fragments.ab.eFragmentAddressBookMembership;
import com.im.stealthtalk.ui.recyclerviews.eABRecyclerView;
import com.im.stealthtalk.ui.recyclerviews.items.address_book.eABRecyclerItem;
import com.im.stealthtalk.ui.view_models.eViewModelCall;

public class aAddressBookMembership extends eActivity<eViewModelCall> implements eFragmentAddressBookMembership.eActionListener
{
    /**
     * Filled in OnCreateView; stays -1 when neither the saved state nor the intent carries
     * KEY_GROUP_MEMBERSHIP.
     */
    private long groupId;

    public aAddressBookMembership() {
        super(eViewModelCall.class);
    }

    @Override
    public long GetGroupId() {
        return this.groupId;
    }

    public static void Start(Context context, long groupMembership)
    {
        Intent intent = new Intent(context, aAddressBookMembership.class);
        intent.putExtra("KEY_GROUP_MEMBERSHIP", groupMembership);
        context.startActivity(intent);
    }

    /**
     * Returns without starting anything when the fragment has no context, for example when it is
     * not attached.
     */
    public static void Start(Fragment fragment, long groupMembership)
    {
        Context context = fragment.getContext();
        if (context == null) return;

        Intent intent = new Intent(context, aAddressBookMembership.class);
        intent.putExtra("KEY_GROUP_MEMBERSHIP", groupMembership);
        fragment.startActivity(intent);
    }

    @Override
    protected View OnCreateView(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater)
    {
        this.FeaturesAdd(2);
        // Saved state takes priority so a recreated activity keeps its id; the key must match the
        // one written in Start and onSaveInstanceState.
        this.groupId = (savedInstanceState == null) ? getIntent().getLongExtra("KEY_GROUP_MEMBERSHIP", -1) : savedInstanceState.getLong("KEY_GROUP_MEMBERSHIP", -1);

        return inflater.inflate(R.layout.activity_address_book_membership, container, false);
    }

    @Override
    protected void OnLocalizationUpdated()
    {
        super.OnLocalizationUpdated();
        this.SetTitle(eLocalizationControl.Get("settings_contacts_sources"));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Written under the same key that OnCreateView reads on recreation.
        outState.putLong("KEY_GROUP_MEMBERSHIP", this.groupId);
    }

    @Override
    public eABRecyclerView.eActionListener GetABItemActionListener()
    {
        // Every handler is a no-op; the long click returns false, so a long press is not consumed.
        return new eABRecyclerView.eActionListener() {
            @Override
            public void OnPartnerClick(eABRecyclerItem item) {

            }

            @Override
            public void OnNonPartnerClick(eABRecyclerItem item) {

            }

            @Override
            public boolean OnPartnerLongClick(eABRecyclerItem item) {
                return false;
            }
        };
    }
}
