/*
 * Binds the list_chat_item_message_incoming layout, exposing its six required children and its
 * root as typed fields. inflate builds the tree and passes its root to bind. bind looks up each
 * child by id in order and breaks out to a single throw on the first miss, so the message names
 * that id. The root is not looked up: it is cast and stored both as rootView and as
 * listChatItemIncomingLayout.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.chat_time_block.eChatTimeBlockIncoming;
import com.im.stealthtalk.ui.custom_elements.eChatMessageTextView;

public final class ListChatItemMessageIncomingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed FrameLayout here, while ListChatItemMessageIncomingImageBinding reads the same content
   * id as a ConstraintLayout; the type is fixed per layout, not per id.
   */
  @NonNull
  public final FrameLayout listChatItemContent;

  @NonNull
  public final ConstraintLayout listChatItemIncomingLayout;

  @NonNull
  public final eChatMessageTextView listChatItemIncomingText;

  @NonNull
  public final ProgressBar listChatItemProgress;

  @NonNull
  public final TextView listChatItemSecureIcon;

  @NonNull
  public final eChatTimeBlockIncoming listChatItemTimeBlock;

  /**
   * Held as a plain View, so any view class under the unread-dot id passes the typed assignment;
   * only its absence makes bind fail.
   */
  @NonNull
  public final View listChatItemUnreadDot;

  private ListChatItemMessageIncomingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout listChatItemContent,
      @NonNull ConstraintLayout listChatItemIncomingLayout,
      @NonNull eChatMessageTextView listChatItemIncomingText,
      @NonNull ProgressBar listChatItemProgress, @NonNull TextView listChatItemSecureIcon,
      @NonNull eChatTimeBlockIncoming listChatItemTimeBlock, @NonNull View listChatItemUnreadDot) {
    this.rootView = rootView;
    this.listChatItemContent = listChatItemContent;
    this.listChatItemIncomingLayout = listChatItemIncomingLayout;
    this.listChatItemIncomingText = listChatItemIncomingText;
    this.listChatItemProgress = listChatItemProgress;
    this.listChatItemSecureIcon = listChatItemSecureIcon;
    this.listChatItemTimeBlock = listChatItemTimeBlock;
    this.listChatItemUnreadDot = listChatItemUnreadDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChatItemMessageIncomingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChatItemMessageIncomingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root; parent must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.list_chat_item_message_incoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChatItemMessageIncomingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the one not found.
    int id;
    // The breaks in this labeled block skip the constructor and land on the throw; the block
    // always ends in either a break or the return.
    missingId: {
      id = R.id.list_chat_item_content;
      FrameLayout listChatItemContent = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemContent == null) {
        break missingId;
      }

      // The root is the incoming layout itself, so it is cast rather than searched for; this cast
      // runs after the content lookup and before the text lookup, so a wrong root type surfaces
      // only once content has been found.
      ConstraintLayout listChatItemIncomingLayout = (ConstraintLayout) rootView;

      id = R.id.list_chat_item_incoming_text;
      eChatMessageTextView listChatItemIncomingText = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemIncomingText == null) {
        break missingId;
      }

      id = R.id.list_chat_item_progress;
      ProgressBar listChatItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemProgress == null) {
        break missingId;
      }

      id = R.id.list_chat_item_secure_icon;
      TextView listChatItemSecureIcon = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemSecureIcon == null) {
        break missingId;
      }

      id = R.id.list_chat_item_time_block;
      eChatTimeBlockIncoming listChatItemTimeBlock = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemTimeBlock == null) {
        break missingId;
      }

      id = R.id.list_chat_item_unread_dot;
      View listChatItemUnreadDot = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemUnreadDot == null) {
        break missingId;
      }

      // Reached once all six lookups return non-null, so every field the constructor stores is
      // non-null.
      return new ListChatItemMessageIncomingBinding((ConstraintLayout) rootView, listChatItemContent,
          listChatItemIncomingLayout, listChatItemIncomingText, listChatItemProgress,
          listChatItemSecureIcon, listChatItemTimeBlock, listChatItemUnreadDot);
    }
    // id still holds the last id tried, which is the missing one; for example, without the secure
    // icon, the content, text and progress lookups pass and the message names
    // list_chat_item_secure_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
