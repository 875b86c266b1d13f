/*
 * Binds the fragment_settings layout: a ScrollView root holding a LinearLayout with id
 * fragment_settings_container. inflate builds the tree and passes its root to bind, which finds
 * the container by id and wraps both views in an instance that never changes. A missing container
 * throws NullPointerException naming its id.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class FragmentSettingsBinding {
    private final ScrollView rootView;

    public final LinearLayout fragmentSettingsContainer;

    private FragmentSettingsBinding(
            ScrollView rootView,
            LinearLayout fragmentSettingsContainer) {
        this.rootView = rootView;
        this.fragmentSettingsContainer = fragmentSettingsContainer;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public ScrollView getRootView() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies only layout params here; attaching is left to addView, so bind receives
        // the inflated root and not the parent.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.fragment_settings_container;
            LinearLayout fragmentSettingsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (fragmentSettingsContainer == null) {
                break missingId;
            }

            // The root is cast only after the container is found, so a root that is not a
            // ScrollView fails here with ClassCastException.
            return new FragmentSettingsBinding((ScrollView) rootView, fragmentSettingsContainer);
        }
        // id is the container's id, the only lookup this method makes; it is turned into
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
