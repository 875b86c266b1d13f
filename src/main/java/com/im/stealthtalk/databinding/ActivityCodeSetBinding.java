/*
 * Inflates R.layout.activity_code_set, whose root is a FrameLayout exposed both through getRoot
 * and as activityCodeSetFragment; since that field is the root itself, bind has no child lookup
 * and fails only on a null or non-FrameLayout view.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.im.stealthtalk.R;

public final class ActivityCodeSetBinding {
  private final FrameLayout rootView;

  /**
   * Same object as rootView, assigned from the single cast in bind.
   */
  public final FrameLayout activityCodeSetFragment;

  private ActivityCodeSetBinding(FrameLayout rootView, FrameLayout activityCodeSetFragment) {
    this.rootView = rootView;
    this.activityCodeSetFragment = activityCodeSetFragment;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityCodeSetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCodeSetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is passed with false so layout params come from it without attaching; addView below
    // then attaches only on request.
    View root = inflater.inflate(R.layout.activity_code_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
      return bind(root);
  }

  public static ActivityCodeSetBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout activityCodeSetFragment = (FrameLayout) rootView;

    return new ActivityCodeSetBinding((FrameLayout) rootView, activityCodeSetFragment);
  }
}
