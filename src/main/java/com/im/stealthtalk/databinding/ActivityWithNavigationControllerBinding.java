/*
 * Wraps the activity_with_navigation_controller layout, keeping only its ConstraintLayout root and
 * no child views: inflate builds the tree, and bind wraps the root after a null check.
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

public final class ActivityWithNavigationControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityWithNavigationControllerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithNavigationControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithNavigationControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens in the addView below, not in the inflater, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_with_navigation_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithNavigationControllerBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView; a non-null root that is
    // not a ConstraintLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityWithNavigationControllerBinding((ConstraintLayout) rootView);
  }
}
