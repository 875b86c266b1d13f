/*
 * Binds the outgoing text message row and keeps references to its child views. inflate produces
 * the row root and passes it to bind. bind checks the content container, the message text, the
 * progress bar, the secure icon and the time block in that order, and throws a
 * NullPointerException naming the first that is absent. Unlike the other bindings shown, one field
 * is not looked up at all: the outgoing layout reference is the root itself. Unlike the incoming
 * rows, there is no unread-dot reference.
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
import com.im.stealthtalk.ui.custom_elements.chat_time_block.eChatTimeBlockOutgoing;
import com.im.stealthtalk.ui.custom_elements.eChatMessageTextView;

public final class ListChatItemMessageOutgoingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout listChatItemContent;

  /**
   * The same object as rootView and getRoot(): bind fills it from the cast root rather than from
   * an id lookup.
   */
  @NonNull
  public final ConstraintLayout listChatItemOutgoingLayout;

  @NonNull
  public final eChatMessageTextView listChatItemOutgoingText;

  @NonNull
  public final ProgressBar listChatItemProgress;

  @NonNull
  public final TextView listChatItemSecureIcon;

  @NonNull
  public final eChatTimeBlockOutgoing listChatItemTimeBlock;

  /**
   * Takes the root twice, once as rootView and once as listChatItemOutgoingLayout, and stores both
   * references.
   */
  private ListChatItemMessageOutgoingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout listChatItemContent,
      @NonNull ConstraintLayout listChatItemOutgoingLayout,
      @NonNull eChatMessageTextView listChatItemOutgoingText,
      @NonNull ProgressBar listChatItemProgress, @NonNull TextView listChatItemSecureIcon,
      @NonNull eChatTimeBlockOutgoing listChatItemTimeBlock) {
    this.rootView = rootView;
    this.listChatItemContent = listChatItemContent;
    this.listChatItemOutgoingLayout = listChatItemOutgoingLayout;
    this.listChatItemOutgoingText = listChatItemOutgoingText;
    this.listChatItemProgress = listChatItemProgress;
    this.listChatItemSecureIcon = listChatItemSecureIcon;
    this.listChatItemTimeBlock = listChatItemTimeBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChatItemMessageOutgoingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller decides later where the row goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChatItemMessageOutgoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout parameters be built for it, while false keeps the
    // returned view the row root that bind expects.
    View root = inflater.inflate(R.layout.list_chat_item_message_outgoing, parent, false);
    // Requires a non-null parent when true, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChatItemMessageOutgoingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break jumps past the return to the throw, carrying the id last assigned before the failed
    // lookup.
    missingId: {
      id = R.id.list_chat_item_content;
      FrameLayout listChatItemContent = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemContent == null) {
        break missingId;
      }

      // No lookup or null check here: the root is cast right after the content check. A root that
      // is not a ConstraintLayout therefore throws ClassCastException before the text view is
      // looked up, though a missing content container is still reported first.
      ConstraintLayout listChatItemOutgoingLayout = (ConstraintLayout) rootView;

      // The message text must be an eChatMessageTextView, or the typed assignment throws
      // ClassCastException.
      id = R.id.list_chat_item_outgoing_text;
      eChatMessageTextView listChatItemOutgoingText = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemOutgoingText == null) {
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
      eChatTimeBlockOutgoing listChatItemTimeBlock = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemTimeBlock == null) {
        break missingId;
      }

      // The root is cast again here for rootView, and the result is the same instance as
      // listChatItemOutgoingLayout.
      return new ListChatItemMessageOutgoingBinding((ConstraintLayout) rootView,
          listChatItemContent, listChatItemOutgoingLayout, listChatItemOutgoingText,
          listChatItemProgress, listChatItemSecureIcon, listChatItemTimeBlock);
    }
    // The failing id is resolved to its resource name only on this error path, so successful binds
    // do no name lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
