/*
 * Wraps the activity_verification_in_person_permission layout, keeping only its root: inflate
 * builds the tree, and bind checks the root is non-null and wraps it; no child views are held, so
 * callers reach them through getRoot.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.stealthtalk.R;

public final class ActivityVerificationInPersonPermissionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityVerificationInPersonPermissionBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationInPersonPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationInPersonPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; the explicit addView below attaches, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_verification_in_person_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationInPersonPermissionBinding bind(@NonNull View rootView) {
    // Fails fast with NullPointerException carrying the message rootView; no child lookups or
    // casts follow, so a root of any View type is accepted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityVerificationInPersonPermissionBinding(rootView);
  }
}
