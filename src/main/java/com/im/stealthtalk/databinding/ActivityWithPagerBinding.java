/*
 * Wraps the inflated activity_with_pager layout so callers reach its root and its ViewPager2
 * through typed fields instead of repeated id lookups. Callers either call inflate, which builds
 * the view tree and hands it to bind, or call bind on a tree they already have. bind resolves the
 * child once and throws if it is absent, so a constructed instance never holds a null view.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.im.stealthtalk.R;

public final class ActivityWithPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityImageDetailFragment;

  @NonNull
  public final ViewPager2 activityWithPagerPager;

  private ActivityWithPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityImageDetailFragment,
      @NonNull ViewPager2 activityWithPagerPager) {
    this.rootView = rootView;
    // Holds the same object as rootView, because bind passes the cast root for both arguments, so
    // state set through one field shows through the other.
    this.activityImageDetailFragment = activityImageDetailFragment;
    this.activityWithPagerPager = activityWithPagerPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to
    // parent, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_with_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithPagerBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the given root is not a ConstraintLayout.
    ConstraintLayout activityImageDetailFragment = (ConstraintLayout) rootView;

    // A missing child leaves the block with its id set, which is then reported.
    int id;
    missingId: {
      id = R.id.activity_with_pager_pager;
      ViewPager2 activityWithPagerPager = ViewBindings.findChildViewById(rootView, id);
      if (activityWithPagerPager == null) {
        break missingId;
      }

      return new ActivityWithPagerBinding((ConstraintLayout) rootView,
          activityImageDetailFragment, activityWithPagerPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
