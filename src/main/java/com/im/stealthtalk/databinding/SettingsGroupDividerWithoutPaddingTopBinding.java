/*
 * Wraps the root RelativeLayout of the settings_group_divider_without_padding_top layout behind
 * the ViewBinding interface. The layout exposes no child views, so both inflate overloads end in
 * bind, which only null-checks and casts the root.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.stealthtalk.R;

public final class SettingsGroupDividerWithoutPaddingTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private SettingsGroupDividerWithoutPaddingTopBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsGroupDividerWithoutPaddingTopBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsGroupDividerWithoutPaddingTopBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without adding the view. The view is added by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.settings_group_divider_without_padding_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsGroupDividerWithoutPaddingTopBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a RelativeLayout.
    return new SettingsGroupDividerWithoutPaddingTopBinding((RelativeLayout) rootView);
  }
}
