/*
 * Inflates R.layout.activity_call_active_participants_manage and keeps only its ConstraintLayout
 * root; no child views are looked up, so bind succeeds for any non-null ConstraintLayout.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.stealthtalk.R;

public final class ActivityCallActiveParticipantsManageBinding {
  private final ConstraintLayout rootView;

  private ActivityCallActiveParticipantsManageBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityCallActiveParticipantsManageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCallActiveParticipantsManageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from parent's layout params, and
    // addView below attaches it only when asked; with attachToParent true a null parent throws
    // there.
    View root = inflater.inflate(R.layout.activity_call_active_participants_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
      return bind(root);
  }

  public static ActivityCallActiveParticipantsManageBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityCallActiveParticipantsManageBinding((ConstraintLayout) rootView);
  }
}
