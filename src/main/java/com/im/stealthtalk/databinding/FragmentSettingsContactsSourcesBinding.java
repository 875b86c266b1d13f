/*
 * Binds the fragment_settings_contacts_sources layout, a FrameLayout root holding an
 * eContactsSourcesRecyclerView and a ProgressBar. inflate builds the tree and hands the root to
 * bind, which looks up the list and then the progress bar by id, and keeps both with the root in
 * an instance that never changes. The first missing id is reported through NullPointerException.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recyclerviews.eContactsSourcesRecyclerView;

public final class FragmentSettingsContactsSourcesBinding {
    /**
     * The root is a FrameLayout, unlike the ConstraintLayout roots of the other settings bindings;
     * bind casts to this type.
     */
    private final FrameLayout rootView;

    public final eContactsSourcesRecyclerView fragmentContactsSources;
    public final ProgressBar fragmentContactsSourcesProgress;

    private FragmentSettingsContactsSourcesBinding(
            FrameLayout rootView,
            eContactsSourcesRecyclerView fragmentContactsSources,
            ProgressBar fragmentContactsSourcesProgress) {
        this.rootView = rootView;
        this.fragmentContactsSources = fragmentContactsSources;
        this.fragmentContactsSourcesProgress = fragmentContactsSourcesProgress;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsContactsSourcesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsContactsSourcesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root layout params from parent; the addView
        // below does the attaching, so bind sees the inflated root.
        View root = inflater.inflate(R.layout.fragment_settings_contacts_sources, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsContactsSourcesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fragment_contacts_sources;
            eContactsSourcesRecyclerView fragmentContactsSources = (eContactsSourcesRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContactsSources == null) {
                break missingId;
            }

            // Reached only when the list was found, so a missing progress bar is reported under
            // fragment_contacts_sources_progress.
            id = R.id.fragment_contacts_sources_progress;
            ProgressBar fragmentContactsSourcesProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContactsSourcesProgress == null) {
                break missingId;
            }

            // The FrameLayout cast runs last, after both lookups succeed, so a root of another
            // type throws ClassCastException here.
            return new FragmentSettingsContactsSourcesBinding((FrameLayout) rootView,
                    fragmentContactsSources, fragmentContactsSourcesProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
