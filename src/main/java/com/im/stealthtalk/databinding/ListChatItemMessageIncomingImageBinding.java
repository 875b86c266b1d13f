/*
 * Binds the list_chat_item_message_incoming_image layout, exposing its ConstraintLayout root and
 * seven required children as typed fields, among them a caption TextView and a ShapeableImageView.
 * inflate builds the tree and passes the root to bind. bind looks up each child by id in a fixed
 * order and leaves the labeled block on the first null result, so the thrown message names exactly
 * that id. Only when all seven are found does it call the private constructor.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.chat_time_block.eChatTimeBlockIncoming;

public final class ListChatItemMessageIncomingImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed ConstraintLayout here, whereas ListChatItemMessageIncomingBinding reads
   * list_chat_item_content as a FrameLayout; the cast at assignment follows this layout's type.
   */
  @NonNull
  public final ConstraintLayout listChatItemContent;

  @NonNull
  public final TextView listChatItemImageIncomingImageCaption;

  /**
   * A different view class under the shapeable image id makes bind throw ClassCastException at the
   * assignment instead of at the null check.
   */
  @NonNull
  public final ShapeableImageView listChatItemImageIncomingShapeableImage;

  @NonNull
  public final ProgressBar listChatItemProgress;

  @NonNull
  public final TextView listChatItemSecureIcon;

  @NonNull
  public final eChatTimeBlockIncoming listChatItemTimeBlock;

  @NonNull
  public final View listChatItemUnreadDot;

  /**
   * Private, so every instance comes from bind with all seven children already checked against
   * null.
   */
  private ListChatItemMessageIncomingImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout listChatItemContent,
      @NonNull TextView listChatItemImageIncomingImageCaption,
      @NonNull ShapeableImageView listChatItemImageIncomingShapeableImage,
      @NonNull ProgressBar listChatItemProgress, @NonNull TextView listChatItemSecureIcon,
      @NonNull eChatTimeBlockIncoming listChatItemTimeBlock, @NonNull View listChatItemUnreadDot) {
    this.rootView = rootView;
    this.listChatItemContent = listChatItemContent;
    this.listChatItemImageIncomingImageCaption = listChatItemImageIncomingImageCaption;
    this.listChatItemImageIncomingShapeableImage = listChatItemImageIncomingShapeableImage;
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
  public static ListChatItemMessageIncomingImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChatItemMessageIncomingImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's own root; when attachToParent is
    // true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.list_chat_item_message_incoming_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChatItemMessageIncomingImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the one not found.
    int id;
    missingId: {
      // Looked up first, so a layout lacking both the content and the caption reports
      // list_chat_item_content.
      id = R.id.list_chat_item_content;
      ConstraintLayout listChatItemContent = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemContent == null) {
        break missingId;
      }

      id = R.id.list_chat_item_image_incoming_image_caption;
      TextView listChatItemImageIncomingImageCaption =
          ViewBindings.findChildViewById(rootView, id);
      if (listChatItemImageIncomingImageCaption == null) {
        break missingId;
      }

      id = R.id.list_chat_item_image_incoming_shapeable_image;
      ShapeableImageView listChatItemImageIncomingShapeableImage =
          ViewBindings.findChildViewById(rootView, id);
      if (listChatItemImageIncomingShapeableImage == null) {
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
      eChatTimeBlockIncoming listChatItemTimeBlock =
          ViewBindings.findChildViewById(rootView, id);
      if (listChatItemTimeBlock == null) {
        break missingId;
      }

      id = R.id.list_chat_item_unread_dot;
      View listChatItemUnreadDot = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemUnreadDot == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException for any
      // root that is not a ConstraintLayout. Unlike the non-image binding, this one does not store
      // the root in a second field.
      return new ListChatItemMessageIncomingImageBinding((ConstraintLayout) rootView,
          listChatItemContent, listChatItemImageIncomingImageCaption,
          listChatItemImageIncomingShapeableImage, listChatItemProgress, listChatItemSecureIcon,
          listChatItemTimeBlock, listChatItemUnreadDot);
    }
    // id keeps the value set just before the failed lookup; for example, with progress absent, the
    // content, caption and image lookups pass, and the message names list_chat_item_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
