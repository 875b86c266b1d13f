/*
 * Inflates the avatar image preview layout and holds only its root view; nothing else is looked
 * up. inflate builds the view without attaching it, optionally adds it to the parent, and passes
 * it to bind, which rejects a null root and wraps it.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.stealthtalk.R;

public final class ActivityImageAvatarPreviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityImageAvatarPreviewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageAvatarPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageAvatarPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_avatar_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageAvatarPreviewBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with message "rootView" before any instance is
    // created.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityImageAvatarPreviewBinding(rootView);
  }
}
