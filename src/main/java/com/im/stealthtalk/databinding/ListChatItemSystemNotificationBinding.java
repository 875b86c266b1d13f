/*
 * Binds a system-notification chat row that holds a single caption TextView. inflate builds the
 * row from its layout and passes the root to bind. bind finds the caption by id or throws a
 * NullPointerException naming the missing id.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ListChatItemSystemNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listChatItemSystemNotificationCaption;

  private ListChatItemSystemNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listChatItemSystemNotificationCaption) {
    this.rootView = rootView;
    this.listChatItemSystemNotificationCaption = listChatItemSystemNotificationCaption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChatItemSystemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChatItemSystemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params; the view is added below just
    // when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.list_chat_item_system_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChatItemSystemNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.list_chat_item_system_notification_caption;
      // A null here means no view with this id exists under rootView; the break skips construction
      // and goes to the error path.
      TextView listChatItemSystemNotificationCaption = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemSystemNotificationCaption == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout; any other root throws ClassCastException
      // instead of returning.
      return new ListChatItemSystemNotificationBinding((ConstraintLayout) rootView,
          listChatItemSystemNotificationCaption);
    }
    // id still holds the caption's id, the only lookup, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
