/*
 * Binds an outgoing-call system notification row. inflate builds it from its layout, and bind
 * looks up the caption, the comment and the icon by id, in that order. Either all three are found
 * and stored in final public fields, or bind throws a NullPointerException naming the first
 * missing id. No partially filled binding is ever returned.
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

public final class ListChatItemSystemNotificationCallOutgoingBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns this exact object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listChatItemSystemNotificationCallOutgoingCaption;

  @NonNull
  public final TextView listChatItemSystemNotificationCallOutgoingComment;

  @NonNull
  public final ImageView listChatItemSystemNotificationCallOutgoingIcon;

  private ListChatItemSystemNotificationCallOutgoingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listChatItemSystemNotificationCallOutgoingCaption,
      @NonNull TextView listChatItemSystemNotificationCallOutgoingComment,
      @NonNull ImageView listChatItemSystemNotificationCallOutgoingIcon) {
    this.rootView = rootView;
    this.listChatItemSystemNotificationCallOutgoingCaption = listChatItemSystemNotificationCallOutgoingCaption;
    this.listChatItemSystemNotificationCallOutgoingComment = listChatItemSystemNotificationCallOutgoingComment;
    this.listChatItemSystemNotificationCallOutgoingIcon = listChatItemSystemNotificationCallOutgoingIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChatItemSystemNotificationCallOutgoingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root has no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChatItemSystemNotificationCallOutgoingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; attachToRoot is false so that attaching depends on
    // the attachToParent flag below.
    View root = inflater.inflate(R.layout.list_chat_item_system_notification_call_outgoing, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChatItemSystemNotificationCallOutgoingBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      // Lookup order is caption, comment, icon; when several are missing, the error names the
      // first in this order.
      id = R.id.list_chat_item_system_notification_call_outgoing_caption;
      TextView listChatItemSystemNotificationCallOutgoingCaption = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemSystemNotificationCallOutgoingCaption == null) {
        break missingId;
      }

      id = R.id.list_chat_item_system_notification_call_outgoing_comment;
      TextView listChatItemSystemNotificationCallOutgoingComment = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemSystemNotificationCallOutgoingComment == null) {
        break missingId;
      }

      id = R.id.list_chat_item_system_notification_call_outgoing_icon;
      // The generic result is cast to ImageView on assignment, so a view of another type under
      // this id throws ClassCastException rather than breaking out.
      ImageView listChatItemSystemNotificationCallOutgoingIcon = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemSystemNotificationCallOutgoingIcon == null) {
        break missingId;
      }

      // The root cast succeeds only when the layout's root is a ConstraintLayout.
      return new ListChatItemSystemNotificationCallOutgoingBinding((ConstraintLayout) rootView,
          listChatItemSystemNotificationCallOutgoingCaption,
          listChatItemSystemNotificationCallOutgoingComment,
          listChatItemSystemNotificationCallOutgoingIcon);
    }
    // Only reached through a break, so id holds the failing lookup; getResourceName spells it out
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
