/*
 * Binds the outgoing image message row, keeping typed references to its six required child views.
 * Either inflate overload produces the row root and hands it to bind, which can also wrap an
 * existing view. bind checks the content container, caption, image, progress bar, secure icon and
 * time block in that order. It throws a NullPointerException naming the first absent id, and
 * otherwise builds an instance whose fields stay fixed.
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
import com.im.stealthtalk.ui.custom_elements.chat_time_block.eChatTimeBlockOutgoing;

/**
 * Every public field is guaranteed non-null, because bind refuses to construct the binding with
 * any child missing.
 */
public final class ListChatItemMessageOutgoingImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout listChatItemContent;

  /**
   * The caption is a required view, so the layout must include it even for images that have no
   * caption text.
   */
  @NonNull
  public final TextView listChatItemImageOutgoingImageCaption;

  @NonNull
  public final ShapeableImageView listChatItemImageOutgoingShapeableImage;

  @NonNull
  public final ProgressBar listChatItemProgress;

  @NonNull
  public final TextView listChatItemSecureIcon;

  @NonNull
  public final eChatTimeBlockOutgoing listChatItemTimeBlock;

  /**
   * Private, so the only path to an instance runs through bind's checks.
   */
  private ListChatItemMessageOutgoingImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout listChatItemContent,
      @NonNull TextView listChatItemImageOutgoingImageCaption,
      @NonNull ShapeableImageView listChatItemImageOutgoingShapeableImage,
      @NonNull ProgressBar listChatItemProgress, @NonNull TextView listChatItemSecureIcon,
      @NonNull eChatTimeBlockOutgoing listChatItemTimeBlock) {
    this.rootView = rootView;
    this.listChatItemContent = listChatItemContent;
    this.listChatItemImageOutgoingImageCaption = listChatItemImageOutgoingImageCaption;
    this.listChatItemImageOutgoingShapeableImage = listChatItemImageOutgoingShapeableImage;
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
  public static ListChatItemMessageOutgoingImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChatItemMessageOutgoingImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attachToRoot false keeps the returned view the row root,
    // which bind needs to search.
    View root = inflater.inflate(R.layout.list_chat_item_message_outgoing_image, parent, false);
    // Calls addView on parent directly, so parent must not be null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChatItemMessageOutgoingImageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Any null lookup breaks to the throw after this block with id still set to that view's id.
    missingId: {
      id = R.id.list_chat_item_content;
      ConstraintLayout listChatItemContent = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemContent == null) {
        break missingId;
      }

      // The caption is checked before the image, so a layout missing both reports the caption id.
      id = R.id.list_chat_item_image_outgoing_image_caption;
      TextView listChatItemImageOutgoingImageCaption = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemImageOutgoingImageCaption == null) {
        break missingId;
      }

      // The found view must be a ShapeableImageView, or the typed assignment throws
      // ClassCastException rather than the missing-view error.
      id = R.id.list_chat_item_image_outgoing_shapeable_image;
      ShapeableImageView listChatItemImageOutgoingShapeableImage = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemImageOutgoingShapeableImage == null) {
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

      // The root cast happens last, so a wrong root type only surfaces after all six children were
      // found.
      return new ListChatItemMessageOutgoingImageBinding((ConstraintLayout) rootView,
          listChatItemContent, listChatItemImageOutgoingImageCaption,
          listChatItemImageOutgoingShapeableImage, listChatItemProgress, listChatItemSecureIcon,
          listChatItemTimeBlock);
    }
    // Converts the numeric id of the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
