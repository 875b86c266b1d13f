/*
 * Binds the views of the list_chat_item_file_outgoing layout to typed public fields, so callers
 * can reach them without doing their own lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up each required child by id in a fixed order and passes them
 * all to the private constructor. If any lookup returns null, bind stops at that id and throws, so
 * a returned binding never holds a null field. The root is cast rather than looked up, and is
 * exposed both through getRoot and as listChatItemFileOutgoingLayout.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.chat_time_block.eChatTimeBlockOutgoing;
import com.im.stealthtalk.ui.custom_elements.eChatItemFileProgress;

public final class ListChatItemFileOutgoingBinding implements ViewBinding {
  /**
   * Kept apart from the public fields so getRoot can return it; it is the same object stored in
   * listChatItemFileOutgoingLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a Guideline, so the view under the barrier id must be a Guideline, or bind fails
   * with a ClassCastException at the assignment.
   */
  @NonNull
  public final Guideline listChatItemFileOutgoingBarrier;

  @NonNull
  public final LinearLayout listChatItemFileOutgoingCaptionLayout;

  @NonNull
  public final TextView listChatItemFileOutgoingComment;

  @NonNull
  public final ConstraintLayout listChatItemFileOutgoingContent;

  @NonNull
  public final TextView listChatItemFileOutgoingError;

  @NonNull
  public final LinearLayout listChatItemFileOutgoingFileInfo;

  @NonNull
  public final ConstraintLayout listChatItemFileOutgoingFileLayout;

  @NonNull
  public final ImageView listChatItemFileOutgoingFileMenu;

  @NonNull
  public final TextView listChatItemFileOutgoingFileName;

  @NonNull
  public final ProgressBar listChatItemFileOutgoingImageFileDecrypting;

  @NonNull
  public final ConstraintLayout listChatItemFileOutgoingLayout;

  @NonNull
  public final eChatItemFileProgress listChatItemFileOutgoingProgress;

  @NonNull
  public final TextView listChatItemFileOutgoingSecureIcon;

  @NonNull
  public final ShapeableImageView listChatItemFileOutgoingShapeableImageView;

  @NonNull
  public final TextView listChatItemFileOutgoingStatus;

  @NonNull
  public final eChatTimeBlockOutgoing listChatItemFileOutgoingTimeBlock;

  /**
   * Private, so instances come only from bind, which passes views already checked for null; the
   * constructor stores them without further checks.
   */
  private ListChatItemFileOutgoingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline listChatItemFileOutgoingBarrier,
      @NonNull LinearLayout listChatItemFileOutgoingCaptionLayout,
      @NonNull TextView listChatItemFileOutgoingComment,
      @NonNull ConstraintLayout listChatItemFileOutgoingContent,
      @NonNull TextView listChatItemFileOutgoingError,
      @NonNull LinearLayout listChatItemFileOutgoingFileInfo,
      @NonNull ConstraintLayout listChatItemFileOutgoingFileLayout,
      @NonNull ImageView listChatItemFileOutgoingFileMenu,
      @NonNull TextView listChatItemFileOutgoingFileName,
      @NonNull ProgressBar listChatItemFileOutgoingImageFileDecrypting,
      @NonNull ConstraintLayout listChatItemFileOutgoingLayout,
      @NonNull eChatItemFileProgress listChatItemFileOutgoingProgress,
      @NonNull TextView listChatItemFileOutgoingSecureIcon,
      @NonNull ShapeableImageView listChatItemFileOutgoingShapeableImageView,
      @NonNull TextView listChatItemFileOutgoingStatus,
      @NonNull eChatTimeBlockOutgoing listChatItemFileOutgoingTimeBlock) {
    this.rootView = rootView;
    this.listChatItemFileOutgoingBarrier = listChatItemFileOutgoingBarrier;
    this.listChatItemFileOutgoingCaptionLayout = listChatItemFileOutgoingCaptionLayout;
    this.listChatItemFileOutgoingComment = listChatItemFileOutgoingComment;
    this.listChatItemFileOutgoingContent = listChatItemFileOutgoingContent;
    this.listChatItemFileOutgoingError = listChatItemFileOutgoingError;
    this.listChatItemFileOutgoingFileInfo = listChatItemFileOutgoingFileInfo;
    this.listChatItemFileOutgoingFileLayout = listChatItemFileOutgoingFileLayout;
    this.listChatItemFileOutgoingFileMenu = listChatItemFileOutgoingFileMenu;
    this.listChatItemFileOutgoingFileName = listChatItemFileOutgoingFileName;
    this.listChatItemFileOutgoingImageFileDecrypting = listChatItemFileOutgoingImageFileDecrypting;
    this.listChatItemFileOutgoingLayout = listChatItemFileOutgoingLayout;
    this.listChatItemFileOutgoingProgress = listChatItemFileOutgoingProgress;
    this.listChatItemFileOutgoingSecureIcon = listChatItemFileOutgoingSecureIcon;
    this.listChatItemFileOutgoingShapeableImageView = listChatItemFileOutgoingShapeableImageView;
    this.listChatItemFileOutgoingStatus = listChatItemFileOutgoingStatus;
    this.listChatItemFileOutgoingTimeBlock = listChatItemFileOutgoingTimeBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build layout params from, so the root's
   * layout_ attributes are not applied until the caller adds it somewhere with params.
   */
  @NonNull
  public static ListChatItemFileOutgoingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChatItemFileOutgoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout's own root rather
    // than parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.list_chat_item_file_outgoing, parent, false);
    // Attaching is done here instead, so parent must be non-null whenever attachToParent is true,
    // since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both entry points end in bind, so an inflated tree gets the same null checks as a view
    // passed in directly.
    return bind(root);
  }

  @NonNull
  public static ListChatItemFileOutgoingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the one not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, skipping the
    // constructor; the block never falls through, because its last statement returns.
    missingId: {
      id = R.id.list_chat_item_file_outgoing_barrier;
      // findChildViewById is generic, so the cast to Guideline happens at this assignment; a view
      // of another type under this id throws ClassCastException rather than reaching the null
      // check.
      Guideline listChatItemFileOutgoingBarrier =
          ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingBarrier == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_outgoing_caption_layout;
      LinearLayout listChatItemFileOutgoingCaptionLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingCaptionLayout == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_outgoing_comment;
      TextView listChatItemFileOutgoingComment = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingComment == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_outgoing_content;
      ConstraintLayout listChatItemFileOutgoingContent =
          ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingContent == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_outgoing_error;
      TextView listChatItemFileOutgoingError = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingError == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_outgoing_file_info;
      LinearLayout listChatItemFileOutgoingFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingFileInfo == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_outgoing_file_layout;
      ConstraintLayout listChatItemFileOutgoingFileLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingFileLayout == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_outgoing_file_menu;
      ImageView listChatItemFileOutgoingFileMenu = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingFileMenu == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_outgoing_file_name;
      TextView listChatItemFileOutgoingFileName = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingFileName == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_outgoing_image_file_decrypting;
      ProgressBar listChatItemFileOutgoingImageFileDecrypting =
          ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingImageFileDecrypting == null) {
        break missingId;
      }

      // The root is the layout view itself, so it is cast rather than searched for; a root that is
      // not a ConstraintLayout throws ClassCastException here, after the ten lookups above have
      // succeeded.
      ConstraintLayout listChatItemFileOutgoingLayout = (ConstraintLayout) rootView;

      id = R.id.list_chat_item_file_outgoing_progress;
      eChatItemFileProgress listChatItemFileOutgoingProgress =
          ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingProgress == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_outgoing_secure_icon;
      TextView listChatItemFileOutgoingSecureIcon = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingSecureIcon == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_outgoing_shapeable_image_view;
      ShapeableImageView listChatItemFileOutgoingShapeableImageView =
          ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingShapeableImageView == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_outgoing_status;
      TextView listChatItemFileOutgoingStatus = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingStatus == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_outgoing_time_block;
      eChatTimeBlockOutgoing listChatItemFileOutgoingTimeBlock =
          ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingTimeBlock == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups return non-null; the root is cast again for the
      // rootView field, giving the same object as listChatItemFileOutgoingLayout.
      return new ListChatItemFileOutgoingBinding((ConstraintLayout) rootView,
          listChatItemFileOutgoingBarrier,
          listChatItemFileOutgoingCaptionLayout, listChatItemFileOutgoingComment,
          listChatItemFileOutgoingContent, listChatItemFileOutgoingError,
          listChatItemFileOutgoingFileInfo, listChatItemFileOutgoingFileLayout,
          listChatItemFileOutgoingFileMenu, listChatItemFileOutgoingFileName,
          listChatItemFileOutgoingImageFileDecrypting, listChatItemFileOutgoingLayout,
          listChatItemFileOutgoingProgress, listChatItemFileOutgoingSecureIcon,
          listChatItemFileOutgoingShapeableImageView, listChatItemFileOutgoingStatus,
          listChatItemFileOutgoingTimeBlock);
    }
    // id still holds the value set before the failed lookup; for example, if only the status view
    // is absent, every earlier lookup succeeds, id holds R.id.list_chat_item_file_outgoing_status,
    // and that full resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // A failed lookup surfaces as a NullPointerException whose message is the fixed prefix
    // followed by the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
