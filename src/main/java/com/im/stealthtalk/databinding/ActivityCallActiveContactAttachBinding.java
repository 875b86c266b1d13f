/*
 * Inflates R.layout.activity_call_active_contact_attach, whose root must be a ViewPager2, and
 * exposes that same pager twice: through getRoot and as activityAttachContactPager. Both inflate
 * overloads delegate to bind, which casts the root instead of searching for children, so it can
 * fail only on a null or wrongly typed view.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.im.stealthtalk.R;

public final class ActivityCallActiveContactAttachBinding {
  private final ViewPager2 rootView;

  /**
   * Same object as rootView; bind assigns both from the one root view, so no child lookup can
   * fail.
   */
  public final ViewPager2 activityAttachContactPager;

  private ActivityCallActiveContactAttachBinding(ViewPager2 rootView,
      ViewPager2 activityAttachContactPager) {
    this.rootView = rootView;
    this.activityAttachContactPager = activityAttachContactPager;
  }

  public ViewPager2 getRoot() {
    return rootView;
  }

  public static ActivityCallActiveContactAttachBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCallActiveContactAttachBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed with false so the inflater can take layout params from it without
    // attaching; a null parent with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.activity_call_active_contact_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
      return bind(root);
  }

  public static ActivityCallActiveContactAttachBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    ViewPager2 activityAttachContactPager = (ViewPager2) rootView;

    return new ActivityCallActiveContactAttachBinding((ViewPager2) rootView,
        activityAttachContactPager);
  }
}
