/*
 * Binds the fragment_settings_blocked_devices_alert layout, a ConstraintLayout holding an
 * eDevicesRecyclerView and a caption TextView. inflate builds the tree and hands the root to bind,
 * which looks up both children by id, in order, and stores them with the root in an instance that
 * never changes. The first id not found is reported through NullPointerException, and a view of
 * the wrong type fails its cast.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recyclerviews.eDevicesRecyclerView;

public final class FragmentSettingsBlockedDevicesAlertBinding {
    private final ConstraintLayout rootView;

    /**
     * Typed as eDevicesRecyclerView, so the layout view with id fragment_blocked_devices must be
     * that class or a subclass, or the cast in bind throws.
     */
    public final eDevicesRecyclerView fragmentBlockedDevices;
    public final TextView fragmentBlockedDevicesCaption;

    private FragmentSettingsBlockedDevicesAlertBinding(
            ConstraintLayout rootView,
            eDevicesRecyclerView fragmentBlockedDevices,
            TextView fragmentBlockedDevicesCaption) {
        this.rootView = rootView;
        this.fragmentBlockedDevices = fragmentBlockedDevices;
        this.fragmentBlockedDevicesCaption = fragmentBlockedDevicesCaption;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBlockedDevicesAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBlockedDevicesAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params; attaching happens through the addView
        // below, so bind receives the layout root.
        View root = inflater.inflate(R.layout.fragment_settings_blocked_devices_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBlockedDevicesAlertBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The list is checked before the caption, so when both are missing the message names
            // only fragment_blocked_devices.
            id = R.id.fragment_blocked_devices;
            eDevicesRecyclerView fragmentBlockedDevices = (eDevicesRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentBlockedDevices == null) {
                break missingId;
            }

            id = R.id.fragment_blocked_devices_caption;
            TextView fragmentBlockedDevicesCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentBlockedDevicesCaption == null) {
                break missingId;
            }

            return new FragmentSettingsBlockedDevicesAlertBinding((ConstraintLayout) rootView,
                    fragmentBlockedDevices, fragmentBlockedDevicesCaption);
        }
        // id holds the id of the lookup that failed, converted to package:type/name form for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
