/*
 * Gives typed access to the chat_time_block layout: a LinearLayout root with four TextViews under
 * the ids chat_item_delivered_time, chat_item_seen_time, chat_item_sending and
 * chat_item_sent_time. inflate delegates to bind, which requires all four children and builds the
 * binding only when every lookup succeeds. Otherwise bind throws a NullPointerException naming the
 * first missing id. The fields are assigned once in the private constructor and never reassigned.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ChatTimeBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatItemDeliveredTime;

  @NonNull
  public final TextView chatItemSeenTime;

  @NonNull
  public final TextView chatItemSending;

  @NonNull
  public final TextView chatItemSentTime;

  private ChatTimeBlockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatItemDeliveredTime, @NonNull TextView chatItemSeenTime,
      @NonNull TextView chatItemSending, @NonNull TextView chatItemSentTime) {
    this.rootView = rootView;
    this.chatItemDeliveredTime = chatItemDeliveredTime;
    this.chatItemSeenTime = chatItemSeenTime;
    this.chatItemSending = chatItemSending;
    this.chatItemSentTime = chatItemSentTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTimeBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatTimeBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_time_block, parent, false);
    // A null parent here throws a NullPointerException from addView, after inflation has already
    // happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatTimeBlockBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    // Checks run in the order delivered, seen, sending, sent. If only chat_item_sent_time is
    // missing, the three earlier lookups succeed and id ends on it, so the message names that
    // view.
    missingId: {
      id = R.id.chat_item_delivered_time;
      TextView chatItemDeliveredTime = ViewBindings.findChildViewById(rootView, id);
      if (chatItemDeliveredTime == null) {
        break missingId;
      }

      id = R.id.chat_item_seen_time;
      TextView chatItemSeenTime = ViewBindings.findChildViewById(rootView, id);
      if (chatItemSeenTime == null) {
        break missingId;
      }

      id = R.id.chat_item_sending;
      TextView chatItemSending = ViewBindings.findChildViewById(rootView, id);
      if (chatItemSending == null) {
        break missingId;
      }

      id = R.id.chat_item_sent_time;
      TextView chatItemSentTime = ViewBindings.findChildViewById(rootView, id);
      if (chatItemSentTime == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a LinearLayout, since getRoot returns that type.
      return new ChatTimeBlockBinding((LinearLayout) rootView, chatItemDeliveredTime,
          chatItemSeenTime, chatItemSending, chatItemSentTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
