/*
 * Binds R.layout.activity_settings_one_time_password, whose top view is a ConstraintLayout that
 * also serves as the container field. One cast in bind supplies both constructor arguments. No
 * children are looked up, so only a null or wrongly typed root can make bind fail.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.im.stealthtalk.R;

public final class ActivitySettingsOneTimePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView: the container is the layout's top view, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout activitySettingsOneTimePasswordContainer;

  private ActivitySettingsOneTimePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activitySettingsOneTimePasswordContainer) {
    this.rootView = rootView;
    this.activitySettingsOneTimePasswordContainer = activitySettingsOneTimePasswordContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsOneTimePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsOneTimePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings_one_time_password, parent, false);
    // parent must be non-null when attachToParent is true; inflating without attaching keeps root
    // the ConstraintLayout that bind casts.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException on null and with ClassCastException when the view is not a
   * ConstraintLayout.
   */
  @NonNull
  public static ActivitySettingsOneTimePasswordBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast and the root cast below apply to one view, so the container and the root always
    // match.
    ConstraintLayout activitySettingsOneTimePasswordContainer = (ConstraintLayout) rootView;

    return new ActivitySettingsOneTimePasswordBinding((ConstraintLayout) rootView,
        activitySettingsOneTimePasswordContainer);
  }
}
