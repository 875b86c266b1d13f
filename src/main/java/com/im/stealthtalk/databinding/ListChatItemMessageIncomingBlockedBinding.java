/*
 * Binds the list_chat_item_message_incoming_blocked layout to its ConstraintLayout root and two
 * required children, an ImageView and a plain View. inflate creates the tree and calls bind, which
 * looks up both children by id and throws, naming the first one that is missing.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ListChatItemMessageIncomingBlockedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView listChatItemBlockedIcon;

  @NonNull
  public final View listChatItemUnreadDot;

  private ListChatItemMessageIncomingBlockedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView listChatItemBlockedIcon, @NonNull View listChatItemUnreadDot) {
    this.rootView = rootView;
    this.listChatItemBlockedIcon = listChatItemBlockedIcon;
    this.listChatItemUnreadDot = listChatItemUnreadDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChatItemMessageIncomingBlockedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChatItemMessageIncomingBlockedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root is returned; setting attachToParent to true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.list_chat_item_message_incoming_blocked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChatItemMessageIncomingBlockedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the one not found.
    int id;
    missingId: {
      id = R.id.list_chat_item_blocked_icon;
      ImageView listChatItemBlockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemBlockedIcon == null) {
        break missingId;
      }

      // Checked only after the icon is found, so if both are absent the message names the icon id,
      // not this one.
      id = R.id.list_chat_item_unread_dot;
      View listChatItemUnreadDot = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemUnreadDot == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of another type throws ClassCastException even
      // when both children exist.
      return new ListChatItemMessageIncomingBlockedBinding((ConstraintLayout) rootView,
          listChatItemBlockedIcon, listChatItemUnreadDot);
    }
    // getResourceName turns the id left by the failed lookup into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
