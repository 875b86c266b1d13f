/*
 * Binds the in-app notifications layout, whose root view is itself the
 * eInAppNotificationRecyclerView, so bind has no children to look up: it checks the root for null
 * and casts it, and getRoot and the public field return the same object.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recyclerviews.eInAppNotificationRecyclerView;

public final class FragmentInAppNotificationsBinding implements ViewBinding {
  @NonNull
  private final eInAppNotificationRecyclerView rootView;

  @NonNull
  public final eInAppNotificationRecyclerView fragmentInAppNotificationsRecyclerView;

  private FragmentInAppNotificationsBinding(
      @NonNull eInAppNotificationRecyclerView rootView,
      @NonNull eInAppNotificationRecyclerView fragmentInAppNotificationsRecyclerView) {
    this.rootView = rootView;
    this.fragmentInAppNotificationsRecyclerView = fragmentInAppNotificationsRecyclerView;
  }

  @Override
  @NonNull
  public eInAppNotificationRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInAppNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInAppNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout parameters while
    // still returning the root view that bind casts.
    View root = inflater.inflate(R.layout.fragment_in_app_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInAppNotificationsBinding bind(@NonNull View rootView) {
    // Needed because a cast of null succeeds in Java; without this check a null root would yield a
    // binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is any other view type.
    eInAppNotificationRecyclerView fragmentInAppNotificationsRecyclerView = (eInAppNotificationRecyclerView) rootView;

    return new FragmentInAppNotificationsBinding((eInAppNotificationRecyclerView) rootView,
        fragmentInAppNotificationsRecyclerView);
  }
}
