/*
 * Binds R.layout.activity_settings_blocked_devices, whose top view is itself a ViewPager. A single
 * cast in bind fills both the root and the pager field. No child lookup takes place, so no
 * missing-id error can arise.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.im.stealthtalk.R;

public final class ActivitySettingsBlockedDevicesBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  /**
   * Refers to the same object as rootView, because the pager is the layout's top view rather than
   * one of its children.
   */
  @NonNull
  public final ViewPager activitySettingsBlockedDevicesPager;

  private ActivitySettingsBlockedDevicesBinding(@NonNull ViewPager rootView,
      @NonNull ViewPager activitySettingsBlockedDevicesPager) {
    this.rootView = rootView;
    this.activitySettingsBlockedDevicesPager = activitySettingsBlockedDevicesPager;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBlockedDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBlockedDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings_blocked_devices, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true; inflating unattached keeps root a
      // ViewPager for bind's cast.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException for null and with ClassCastException if the view is not a
   * ViewPager.
   */
  @NonNull
  public static ActivitySettingsBlockedDevicesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both this cast and the one passed as the root act on the same view, so the two fields end up
    // identical.
    ViewPager activitySettingsBlockedDevicesPager = (ViewPager) rootView;

    return new ActivitySettingsBlockedDevicesBinding((ViewPager) rootView,
        activitySettingsBlockedDevicesPager);
  }
}
