/*
 * Binds an incoming-call system notification row. inflate builds the row from its layout, and bind
 * fetches the caption, the comment and the icon by id, in that order. Either all three are found
 * and stored in final public fields, or bind throws a NullPointerException naming the first
 * missing id. It never returns a partial binding.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ListChatItemSystemNotificationCallIncomingBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this exact object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listChatItemSystemNotificationCallIncomingCaption;

  @NonNull
  public final TextView listChatItemSystemNotificationCallIncomingComment;

  @NonNull
  public final ImageView listChatItemSystemNotificationCallIncomingIcon;

  private ListChatItemSystemNotificationCallIncomingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listChatItemSystemNotificationCallIncomingCaption,
      @NonNull TextView listChatItemSystemNotificationCallIncomingComment,
      @NonNull ImageView listChatItemSystemNotificationCallIncomingIcon) {
    this.rootView = rootView;
    this.listChatItemSystemNotificationCallIncomingCaption = listChatItemSystemNotificationCallIncomingCaption;
    this.listChatItemSystemNotificationCallIncomingComment = listChatItemSystemNotificationCallIncomingComment;
    this.listChatItemSystemNotificationCallIncomingIcon = listChatItemSystemNotificationCallIncomingIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChatItemSystemNotificationCallIncomingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach: the root has no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChatItemSystemNotificationCallIncomingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; attachToRoot is false so that attaching stays under
    // the attachToParent flag below.
    View root = inflater.inflate(R.layout.list_chat_item_system_notification_call_incoming, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChatItemSystemNotificationCallIncomingBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      // The caption is checked first, then the comment, then the icon; this order decides which id
      // the error names when more than one is missing.
      id = R.id.list_chat_item_system_notification_call_incoming_caption;
      TextView listChatItemSystemNotificationCallIncomingCaption = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemSystemNotificationCallIncomingCaption == null) {
        break missingId;
      }

      id = R.id.list_chat_item_system_notification_call_incoming_comment;
      TextView listChatItemSystemNotificationCallIncomingComment = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemSystemNotificationCallIncomingComment == null) {
        break missingId;
      }

      id = R.id.list_chat_item_system_notification_call_incoming_icon;
      // The generic result is cast to ImageView on assignment, so a view of another type under
      // this id throws ClassCastException rather than breaking out.
      ImageView listChatItemSystemNotificationCallIncomingIcon = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemSystemNotificationCallIncomingIcon == null) {
        break missingId;
      }

      // The root cast succeeds only if the layout's root is a ConstraintLayout.
      return new ListChatItemSystemNotificationCallIncomingBinding((ConstraintLayout) rootView,
          listChatItemSystemNotificationCallIncomingCaption,
          listChatItemSystemNotificationCallIncomingComment,
          listChatItemSystemNotificationCallIncomingIcon);
    }
    // Reached only via a break, so id holds the failed lookup; getResourceName gives its full name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
