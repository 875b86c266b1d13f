/*
 * Inflates the activity_image_datail layout and keeps only its root view, so bind performs no
 * child lookups. The flow is inflate, an optional addView into the parent, then bind, which
 * null-checks the root before the private constructor stores it.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.stealthtalk.R;

public final class ActivityImageDatailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityImageDatailBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageDatailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageDatailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with false returns the layout root itself; addView below attaches it only when
    // asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_image_datail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageDatailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityImageDatailBinding(rootView);
  }
}
