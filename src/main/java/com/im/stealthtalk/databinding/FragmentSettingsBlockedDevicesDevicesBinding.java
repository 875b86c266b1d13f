/*
 * Binds the fragment_settings_blocked_devices_devices layout, a ConstraintLayout holding a caption
 * TextView and an eBlockedDevicesRecyclerView list. inflate builds the tree and passes the root to
 * bind, which finds the caption first and then the list, and stores both with the root. If either
 * lookup returns null, bind throws NullPointerException naming that id, so a returned binding
 * never has a null field.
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
import com.im.stealthtalk.ui.recyclerviews.eBlockedDevicesRecyclerView;

public final class FragmentSettingsBlockedDevicesDevicesBinding {
    private final ConstraintLayout rootView;

    public final TextView fragmentBlockedDevicesDevicesCaption;
    /**
     * The view with id fragment_blocked_devices_devices_list must be an
     * eBlockedDevicesRecyclerView or a subclass, or the cast in bind throws ClassCastException.
     */
    public final eBlockedDevicesRecyclerView fragmentBlockedDevicesDevicesList;

    private FragmentSettingsBlockedDevicesDevicesBinding(
            ConstraintLayout rootView,
            TextView fragmentBlockedDevicesDevicesCaption,
            eBlockedDevicesRecyclerView fragmentBlockedDevicesDevicesList) {
        this.rootView = rootView;
        this.fragmentBlockedDevicesDevicesCaption = fragmentBlockedDevicesDevicesCaption;
        this.fragmentBlockedDevicesDevicesList = fragmentBlockedDevicesDevicesList;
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
    public static FragmentSettingsBlockedDevicesDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBlockedDevicesDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView below so that bind always gets the layout root; parent
        // is passed here only for layout params.
        View root = inflater.inflate(R.layout.fragment_settings_blocked_devices_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBlockedDevicesDevicesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The caption is checked first, so if both views are missing, the error names
            // fragment_blocked_devices_devices_caption.
            id = R.id.fragment_blocked_devices_devices_caption;
            TextView fragmentBlockedDevicesDevicesCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentBlockedDevicesDevicesCaption == null) {
                break missingId;
            }

            id = R.id.fragment_blocked_devices_devices_list;
            eBlockedDevicesRecyclerView fragmentBlockedDevicesDevicesList = (eBlockedDevicesRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentBlockedDevicesDevicesList == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout runs only after both children are found, so a
            // wrong root type surfaces as ClassCastException here.
            return new FragmentSettingsBlockedDevicesDevicesBinding((ConstraintLayout) rootView,
                    fragmentBlockedDevicesDevicesCaption, fragmentBlockedDevicesDevicesList);
        }
        // id is the id of the lookup that just failed; the resource name puts it in
        // package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
