/*
 * Inflates R.layout.activity_chat and exposes its ConstraintLayout root both through getRoot and
 * as activityChatRoot; bind only null-checks and casts, so it never fails on a missing child.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.stealthtalk.R;

public final class ActivityChatBinding {
  private final ConstraintLayout rootView;

  /**
   * Same instance as rootView, not a child found by id.
   */
  public final ConstraintLayout activityChatRoot;

  private ActivityChatBinding(ConstraintLayout rootView, ConstraintLayout activityChatRoot) {
    this.rootView = rootView;
    this.activityChatRoot = activityChatRoot;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityChatBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityChatBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    // Attaching here, after inflating with false, gives one code path for both cases; a null
    // parent with attachToParent true throws in addView.
    if (attachToParent) {
      parent.addView(root);
    }
      return bind(root);
  }

  public static ActivityChatBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout activityChatRoot = (ConstraintLayout) rootView;

    return new ActivityChatBinding((ConstraintLayout) rootView, activityChatRoot);
  }
}
