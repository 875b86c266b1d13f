/*
 * Wraps the activity_verification_call layout without any child references: inflate builds the
 * view tree and bind stores only its root, so code that needs inner views must look them up from
 * getRoot.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.stealthtalk.R;

public final class ActivityVerificationCallBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityVerificationCallBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView below, so attachToParent set to true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_verification_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationCallBinding bind(@NonNull View rootView) {
    // A null root becomes a NullPointerException with the message rootView; no children are
    // checked and no cast is made, so any View type is accepted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityVerificationCallBinding(rootView);
  }
}
