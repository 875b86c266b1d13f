/*
 * Wraps a layout whose root is a ConstraintLayout and which exposes no child references, so the
 * binding only holds and returns that root. Both inflate overloads inflate the layout, attach it
 * when asked, and then go through bind. The root is the only state.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.im.stealthtalk.R;

public final class TypingProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private TypingProgressBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout parameters. When attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.typing_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypingProgressBinding bind(@NonNull View rootView) {
    // With no children to look up, the explicit null check is the only validation of the argument.
    // It fails fast with a message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new TypingProgressBinding((ConstraintLayout) rootView);
  }
}
