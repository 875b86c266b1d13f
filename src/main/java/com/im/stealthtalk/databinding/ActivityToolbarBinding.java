/*
 * Wraps the activity_toolbar layout, whose root is an AppBarLayout holding a Toolbar: inflate
 * builds the tree, and bind exposes the root and that Toolbar through final fields, throwing
 * NullPointerException if the Toolbar's id is absent.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.im.stealthtalk.R;

public final class ActivityToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout activityToolbarAppbarLayout;

  @NonNull
  public final Toolbar activityToolbarToolbarLayout;

  private ActivityToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout activityToolbarAppbarLayout,
      @NonNull Toolbar activityToolbarToolbarLayout) {
    this.rootView = rootView;
    this.activityToolbarAppbarLayout = activityToolbarAppbarLayout;
    this.activityToolbarToolbarLayout = activityToolbarToolbarLayout;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the addView below does, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root is reused as this field, the same object as rootView; it is not searched by id
      // because findChildViewById skips the root.
      AppBarLayout activityToolbarAppbarLayout = (AppBarLayout) rootView;

      // This is the only lookup, so a failure always reports a name ending in
      // id/activity_toolbar_toolbar_layout.
      id = R.id.activity_toolbar_toolbar_layout;
      Toolbar activityToolbarToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityToolbarToolbarLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not an AppBarLayout.
      return new ActivityToolbarBinding((AppBarLayout) rootView, activityToolbarAppbarLayout,
          activityToolbarToolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
