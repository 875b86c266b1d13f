/*
 * Inflates the main layout and holds its CoordinatorLayout root, a FloatingActionButton and a
 * ViewPager2. Both inflate overloads delegate to bind, which finds the button first and the pager
 * second, and builds the binding only when both exist. A missing view throws NullPointerException
 * naming the id of the first lookup that failed.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.im.stealthtalk.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout, so the layout's top element must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton activityMainFab;

  @NonNull
  public final ViewPager2 activityMainPager;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton activityMainFab, @NonNull ViewPager2 activityMainPager) {
    this.rootView = rootView;
    this.activityMainFab = activityMainFab;
    this.activityMainPager = activityMainPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root; addView attaches it only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups sit inside this labeled block; a null result breaks out to the throw, leaving
    // id set to the view that was missing.
    missingId: {
      id = R.id.activity_main_fab;
      FloatingActionButton activityMainFab = ViewBindings.findChildViewById(rootView, id);
      if (activityMainFab == null) {
        break missingId;
      }

      id = R.id.activity_main_pager;
      ViewPager2 activityMainPager = ViewBindings.findChildViewById(rootView, id);
      if (activityMainPager == null) {
        break missingId;
      }

      return new ActivityMainBinding((CoordinatorLayout) rootView, activityMainFab,
          activityMainPager);
    }
    // Example: with the fab present but the pager absent, id equals R.id.activity_main_pager when
    // the block exits, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
