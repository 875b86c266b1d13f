/*
 * Inflates R.layout.activity_chat_location_capture and binds its single required child, a
 * MaterialButton found by id, alongside the ConstraintLayout root. inflate always ends in bind, so
 * every returned binding holds a non-null button; a layout lacking that id yields a
 * NullPointerException instead.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.im.stealthtalk.R;

public final class ActivityChatLocationCaptureBinding {
  private final ConstraintLayout rootView;

  /**
   * Guaranteed non-null by the check in bind, which runs before the constructor.
   */
  public final MaterialButton activityChatLocationCaptureSendButton;

  private ActivityChatLocationCaptureBinding(ConstraintLayout rootView,
      MaterialButton activityChatLocationCaptureSendButton) {
    this.rootView = rootView;
    this.activityChatLocationCaptureSendButton = activityChatLocationCaptureSendButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityChatLocationCaptureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityChatLocationCaptureBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_location_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
      return bind(root);
  }

  public static ActivityChatLocationCaptureBinding bind(View rootView) {
    int viewId = R.id.activity_chat_location_capture_send_button;
    // Returns null rather than throwing when the id is absent, hence the explicit check below.
    MaterialButton activityChatLocationCaptureSendButton =
        ViewBindings.findChildViewById(rootView, viewId);
    if (activityChatLocationCaptureSendButton == null) {
      String missingId = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast happens only after the child check, so a missing button is reported before any
    // ClassCastException from a non-ConstraintLayout root.
    return new ActivityChatLocationCaptureBinding((ConstraintLayout) rootView,
        activityChatLocationCaptureSendButton);
  }
}
