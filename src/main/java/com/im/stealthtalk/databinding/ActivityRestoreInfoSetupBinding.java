/*
 * Inflates the activity_restore_info_setup layout and keeps its root as a ConstraintLayout,
 * binding no children. Each inflate call ends in bind, which rejects a null root and casts it
 * before the private constructor stores it.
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

public final class ActivityRestoreInfoSetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityRestoreInfoSetupBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestoreInfoSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestoreInfoSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent because attach is false; the optional addView
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_restore_info_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestoreInfoSetupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout; a null root was already
    // rejected above with message "rootView".
    return new ActivityRestoreInfoSetupBinding((ConstraintLayout) rootView);
  }
}
