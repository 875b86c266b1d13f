/*
 * Wraps the activity_with_fragment_placeholder layout: a ConstraintLayout root around a single
 * FrameLayout container exposed as a final field. inflate builds the view tree and passes the root
 * to bind, which looks the container up by id and throws NullPointerException if it is absent, so
 * a returned binding always holds both views.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ActivityWithFragmentPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout activityWithFragmentPlaceholderHolder;

  private ActivityWithFragmentPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activityWithFragmentPlaceholderHolder) {
    this.rootView = rootView;
    this.activityWithFragmentPlaceholderHolder = activityWithFragmentPlaceholderHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithFragmentPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithFragmentPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below does, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_with_fragment_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithFragmentPlaceholderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The only lookup, so any failure reports a name ending in
      // id/activity_with_fragment_placeholder_holder; findChildViewById searches below the root,
      // not the root itself.
      id = R.id.activity_with_fragment_placeholder_holder;
      FrameLayout activityWithFragmentPlaceholderHolder = ViewBindings.findChildViewById(rootView, id);
      if (activityWithFragmentPlaceholderHolder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityWithFragmentPlaceholderBinding((ConstraintLayout) rootView,
          activityWithFragmentPlaceholderHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
