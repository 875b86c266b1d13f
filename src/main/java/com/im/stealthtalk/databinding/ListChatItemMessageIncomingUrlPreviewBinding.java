/*
 * Binds the incoming chat row that shows a link preview, keeping typed references to its six
 * required child views. inflate builds the layout without attaching it to the parent, attaches it
 * by hand if asked, and passes the row root to bind. bind looks up each child in a fixed order and
 * stops with a NullPointerException naming the first id it cannot find. If every child is found,
 * bind wraps them and the ConstraintLayout root in a new immutable instance.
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
import com.im.stealthtalk.ui.custom_elements.chat_url_preview.eURLPreviewBlockIncoming;

/**
 * Every public field is non-null and final, since bind rejects the layout before construction if
 * any child is missing.
 */
public final class ListChatItemMessageIncomingUrlPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed FrameLayout here, unlike the ConstraintLayout content of the location rows. The view
   * with id list_chat_item_content in this layout must therefore be a FrameLayout, or the typed
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout listChatItemContent;

  @NonNull
  public final eURLPreviewBlockIncoming listChatItemMessageIncomingUrlPreviewBlock;

  @NonNull
  public final ProgressBar listChatItemProgress;

  @NonNull
  public final TextView listChatItemSecureIcon;

  @NonNull
  public final eChatTimeBlockIncoming listChatItemTimeBlock;

  @NonNull
  public final View listChatItemUnreadDot;

  /**
   * Takes already-resolved views, so it performs no checks of its own; bind is the only caller.
   */
  private ListChatItemMessageIncomingUrlPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout listChatItemContent,
      @NonNull eURLPreviewBlockIncoming listChatItemMessageIncomingUrlPreviewBlock,
      @NonNull ProgressBar listChatItemProgress, @NonNull TextView listChatItemSecureIcon,
      @NonNull eChatTimeBlockIncoming listChatItemTimeBlock, @NonNull View listChatItemUnreadDot) {
    this.rootView = rootView;
    this.listChatItemContent = listChatItemContent;
    this.listChatItemMessageIncomingUrlPreviewBlock = listChatItemMessageIncomingUrlPreviewBlock;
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
  public static ListChatItemMessageIncomingUrlPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChatItemMessageIncomingUrlPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the row root; with true it would return the
    // parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.list_chat_item_message_incoming_url_preview, parent, false);
    // parent may be null only when this flag is false, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChatItemMessageIncomingUrlPreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is updated before each lookup, so at any break it names exactly the view that came back
    // null.
    missingId: {
      id = R.id.list_chat_item_content;
      FrameLayout listChatItemContent = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemContent == null) {
        break missingId;
      }

      // The preview block is a custom view type. If the view found under this id is not an
      // eURLPreviewBlockIncoming, the assignment throws ClassCastException, not the missing-view
      // error.
      id = R.id.list_chat_item_message_incoming_url_preview_block;
      eURLPreviewBlockIncoming listChatItemMessageIncomingUrlPreviewBlock = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemMessageIncomingUrlPreviewBlock == null) {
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

      // The root cast runs only after all six lookups succeed, so a wrong root type is reported
      // after any missing child, never before.
      return new ListChatItemMessageIncomingUrlPreviewBinding((ConstraintLayout) rootView,
          listChatItemContent, listChatItemMessageIncomingUrlPreviewBlock, listChatItemProgress,
          listChatItemSecureIcon, listChatItemTimeBlock, listChatItemUnreadDot);
    }
    // The message combines the fixed prefix with the resource name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
