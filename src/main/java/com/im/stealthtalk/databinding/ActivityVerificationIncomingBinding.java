/*
 * Wraps the activity_verification_incoming layout as a root-only binding: inflate creates the
 * views, and bind stores the root after a null check, exposing no child fields, so any inner view
 * must be looked up from getRoot.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.stealthtalk.R;

public final class ActivityVerificationIncomingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityVerificationIncomingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationIncomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater, so a true attachToParent
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_verification_incoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationIncomingBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView; any View type passes,
    // since no cast or child lookup is done.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityVerificationIncomingBinding(rootView);
  }
}
