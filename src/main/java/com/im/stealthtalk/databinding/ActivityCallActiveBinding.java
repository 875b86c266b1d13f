/*
 * Wraps the root view inflated from R.layout.activity_call_active without exposing any child
 * views; both inflate overloads end in bind, which only rejects null and stores the view for
 * getRoot.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.im.stealthtalk.R;

public final class ActivityCallActiveBinding {
  /**
   * Kept as a plain View because bind performs no cast, so a root of any view type is accepted.
   */
  private final View rootView;

  private ActivityCallActiveBinding(View rootView) {
    this.rootView = rootView;
  }

  public View getRoot() { return rootView; }

  public static ActivityCallActiveBinding bind(View view) {
    if (view == null) {
      throw new NullPointerException("rootView");
    }
      return new ActivityCallActiveBinding(view);
  }

  public static ActivityCallActiveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCallActiveBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_call_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
      return bind(root);
  }
}
