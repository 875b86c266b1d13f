/*
 * Wraps the activity_verification_in_person layout as a root-only binding: inflate creates the
 * view tree, and bind keeps just the root view, with no references to children, so inner views
 * must be found from getRoot.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.stealthtalk.R;

public final class ActivityVerificationInPersonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityVerificationInPersonBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationInPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationInPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching happens in addView below, which fails on a
    // null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_verification_in_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationInPersonBinding bind(@NonNull View rootView) {
    // The only check bind makes: a null root throws NullPointerException with the message
    // rootView, and any View subclass is accepted without a cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityVerificationInPersonBinding(rootView);
  }
}
