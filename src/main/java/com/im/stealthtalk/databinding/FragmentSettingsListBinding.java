/*
 * Binds the fragment_settings_list layout, whose root view is itself an eSimpleRecyclerView.
 * inflate builds the tree and passes the root to bind, which performs no id lookups and only casts
 * the root, storing the same object both as the root and as the list field.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recyclerviews.eSimpleRecyclerView;

public final class FragmentSettingsListBinding {
    private final eSimpleRecyclerView rootView;

    /**
     * Refers to the same object as rootView; both fields are set from one cast in bind.
     */
    public final eSimpleRecyclerView fragmentSettingsList;

    private FragmentSettingsListBinding(
            eSimpleRecyclerView rootView,
            eSimpleRecyclerView fragmentSettingsList) {
        this.rootView = rootView;
        this.fragmentSettingsList = fragmentSettingsList;
    }

    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public eSimpleRecyclerView getRootView() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_settings_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsListBinding bind(@NonNull View rootView) {
        // This layout has no child lookup that could fail, so the checks here are this explicit
        // null test and the cast below, which throws ClassCastException if the root is not an
        // eSimpleRecyclerView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The list itself is the root of the layout.
        eSimpleRecyclerView fragmentSettingsList = (eSimpleRecyclerView) rootView;

        return new FragmentSettingsListBinding((eSimpleRecyclerView) rootView, fragmentSettingsList);
    }
}
