/*
 * Binds the settings_group_divider layout, which exposes no child views. The binding only wraps
 * the root so it can be inflated and attached through the same inflate and bind calls as the other
 * bindings.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.stealthtalk.R;

public final class SettingsGroupDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SettingsGroupDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsGroupDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsGroupDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as this layout's root, not the parent.
    View root = inflater.inflate(R.layout.settings_group_divider, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsGroupDividerBinding bind(@NonNull View rootView) {
    // This null check is the only guard; no type is required, so any non-null view is accepted as
    // the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SettingsGroupDividerBinding(rootView);
  }
}
