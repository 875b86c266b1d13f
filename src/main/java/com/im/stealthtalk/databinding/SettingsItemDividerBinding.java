/*
 * Wraps the settings_item_divider layout, whose root is a plain View with no children. The binding
 * holds only that view, and bind does a null check with no cast.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.stealthtalk.R;

public final class SettingsItemDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SettingsItemDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_item_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemDividerBinding bind(@NonNull View rootView) {
    // The explicit check turns a null passed despite the annotation into an NPE named rootView,
    // rather than a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SettingsItemDividerBinding(rootView);
  }
}
