/*
 * Gives typed access to the chat_file_transfer_menu_item layout: a ConstraintLayout root holding
 * an icon ImageView and a title TextView. The inflate overloads produce the root and pass it to
 * bind. bind confirms both children exist before calling the private constructor. A missing child
 * ends in a NullPointerException whose message carries the child's full resource name.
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

public final class ChatFileTransferMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chatFileTransferMenuItemIcon;

  @NonNull
  public final TextView chatFileTransferMenuItemTitle;

  private ChatFileTransferMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chatFileTransferMenuItemIcon,
      @NonNull TextView chatFileTransferMenuItemTitle) {
    this.rootView = rootView;
    this.chatFileTransferMenuItemIcon = chatFileTransferMenuItemIcon;
    this.chatFileTransferMenuItemTitle = chatFileTransferMenuItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFileTransferMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFileTransferMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_file_transfer_menu_item, parent, false);
    // parent must be non-null when attachToParent is true. The view is added only after inflation,
    // so bind still receives the item root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFileTransferMenuItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.chat_file_transfer_menu_item_icon;
      ImageView chatFileTransferMenuItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatFileTransferMenuItemIcon == null) {
        break missingId;
      }

      id = R.id.chat_file_transfer_menu_item_title;
      TextView chatFileTransferMenuItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatFileTransferMenuItemTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root type throws ClassCastException here
      // even when both children were found.
      return new ChatFileTransferMenuItemBinding((ConstraintLayout) rootView,
          chatFileTransferMenuItemIcon, chatFileTransferMenuItemTitle);
    }
    // The message is the fixed prefix followed by the package:id/entry name, for example ending in
    // chat_file_transfer_menu_item_title when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
