/*
 * Wraps the root of R.layout.activity_settings_auth_drop_timeout with no child fields, so inflate
 * and bind yield only getRoot.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.stealthtalk.R;

public final class ActivitySettingsAuthDropTimeoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivitySettingsAuthDropTimeoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsAuthDropTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsAuthDropTimeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings_auth_drop_timeout, parent, false);
    // parent must be non-null when attachToParent is true; attaching here keeps bind receiving the
    // layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsAuthDropTimeoutBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, hence this explicit check; any non-null View type is
    // accepted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivitySettingsAuthDropTimeoutBinding(rootView);
  }
}
