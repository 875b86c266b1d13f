/*
 * Wraps the about screen layout in a binding that holds only its root, typed as plain View. As a
 * result, bind performs no cast and no child lookups.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.stealthtalk.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityAboutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly because @NonNull is not checked at runtime. Any non-null View
    // is accepted, since no cast follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityAboutBinding(rootView);
  }
}
