/*
 * Inflates R.layout.activity_chat_image_sender and locates its one required child, an
 * eChatEditTextView, by id. Both inflate overloads funnel into bind, which fails fast with a
 * NullPointerException naming the missing id rather than returning a binding with a null field.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.chat_edit.eChatEditTextView;

public final class ActivityChatImageSenderBinding {
  private final ConstraintLayout rootView;

  public final eChatEditTextView activityChatImageSenderChatEdit;

  private ActivityChatImageSenderBinding(ConstraintLayout rootView,
      eChatEditTextView activityChatImageSenderChatEdit) {
    this.rootView = rootView;
    this.activityChatImageSenderChatEdit = activityChatImageSenderChatEdit;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityChatImageSenderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityChatImageSenderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_image_sender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
      return bind(root);
  }

  public static ActivityChatImageSenderBinding bind(View rootView) {
    // findChildViewById returns null when no view with this id is found under rootView, which the
    // next check turns into an error.
    int viewId = R.id.activity_chat_image_sender_chat_edit;
    eChatEditTextView activityChatImageSenderChatEdit =
        ViewBindings.findChildViewById(rootView, viewId);
    if (activityChatImageSenderChatEdit == null) {
      // getResourceName turns the numeric id into its package:type/entry name, e.g. one ending in
      // id/activity_chat_image_sender_chat_edit, so the message is readable.
      String missingId = rootView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActivityChatImageSenderBinding((ConstraintLayout) rootView,
        activityChatImageSenderChatEdit);
  }
}
