/*
 * Binds the progressbar_circle_with_cancel layout, a FrameLayout holding a progress bar and an
 * image button. The inflate overloads delegate to bind. bind checks the button and then the
 * progress bar, and throws with the first missing id's name.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ProgressbarCircleWithCancelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as AppCompatImageButton, so a view of an unrelated class at this id throws
   * ClassCastException in bind rather than the missing-view exception.
   */
  @NonNull
  public final AppCompatImageButton progressbarCancelButton;

  @NonNull
  public final ProgressBar progressbarCircle;

  private ProgressbarCircleWithCancelBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton progressbarCancelButton,
      @NonNull ProgressBar progressbarCircle) {
    this.rootView = rootView;
    this.progressbarCancelButton = progressbarCancelButton;
    this.progressbarCircle = progressbarCircle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressbarCircleWithCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressbarCircleWithCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the FrameLayout itself rather than the parent, which is the
    // view that bind casts.
    View root = inflater.inflate(R.layout.progressbar_circle_with_cancel, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressbarCircleWithCancelBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.progressbar_cancel_button;
      AppCompatImageButton progressbarCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (progressbarCancelButton == null) {
        // Jumps to the throw after the block with id still set to the button's id; the progress
        // bar is not looked up.
        break missingId;
      }

      id = R.id.progressbar_circle;
      ProgressBar progressbarCircle = ViewBindings.findChildViewById(rootView, id);
      if (progressbarCircle == null) {
        break missingId;
      }

      // Casting to FrameLayout last means a missing child is reported before a wrong root type
      // throws ClassCastException.
      return new ProgressbarCircleWithCancelBinding((FrameLayout) rootView,
          progressbarCancelButton, progressbarCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
