/*
 * Binds the blocked outgoing message row, whose FrameLayout root must contain one required image
 * view. inflate builds the layout and hands the row root to bind. bind looks up that icon and
 * either throws a NullPointerException naming its id or wraps root and icon in a new instance.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ListChatItemMessageOutgoingBlockedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView listChatItemBlockedIcon;

  private ListChatItemMessageOutgoingBlockedBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView listChatItemBlockedIcon) {
    this.rootView = rootView;
    this.listChatItemBlockedIcon = listChatItemBlockedIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChatItemMessageOutgoingBlockedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the row detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChatItemMessageOutgoingBlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row itself is returned; the parent is attached by hand
    // below.
    View root = inflater.inflate(R.layout.list_chat_item_message_outgoing_blocked, parent, false);
    // If attachToParent is true, parent must be non-null, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChatItemMessageOutgoingBlockedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // With a single required view, a break here can only mean the blocked icon was not found.
    missingId: {
      id = R.id.list_chat_item_blocked_icon;
      ImageView listChatItemBlockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemBlockedIcon == null) {
        break missingId;
      }

      // This root must be a FrameLayout, not the ConstraintLayout used by the other message rows
      // shown, or the cast throws ClassCastException.
      return new ListChatItemMessageOutgoingBlockedBinding((FrameLayout) rootView,
          listChatItemBlockedIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
