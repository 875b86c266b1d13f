/*
 * Holds typed references to the views of the incoming file chat item layout, so callers can fill
 * and update the item without their own lookups. Both inflate overloads turn the layout resource
 * into a view tree and pass it to bind. bind finds all fifteen required child views by id and only
 * then runs the private constructor, so no instance exists with a missing view. The root
 * ConstraintLayout is stored twice, as rootView and as listChatItemFileIncomingLayout, and both
 * refer to one object. A missing view ends binding with a NullPointerException naming the first
 * absent id in lookup order.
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.chat_time_block.eChatTimeBlockIncoming;
import com.im.stealthtalk.ui.custom_elements.eChatItemFileProgress;

/**
 * Can only be obtained through bind or inflate, and all fields are final, so every reference is
 * non-null and fixed once the instance exists.
 */
public final class ListChatItemFileIncomingBinding {
  /**
   * The view returned by getRoot and getRootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as Guideline, so the view found under this id must be a Guideline or the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final Guideline listChatItemFileIncomingBarrier;

  @NonNull
  public final LinearLayout listChatItemFileIncomingCaptionLayout;

  @NonNull
  public final TextView listChatItemFileIncomingComment;

  @NonNull
  public final ConstraintLayout listChatItemFileIncomingContentLayout;

  @NonNull
  public final TextView listChatItemFileIncomingError;

  @NonNull
  public final LinearLayout listChatItemFileIncomingFileInfoLayout;

  @NonNull
  public final ConstraintLayout listChatItemFileIncomingFileLayout;

  @NonNull
  public final ImageView listChatItemFileIncomingFileMenu;

  @NonNull
  public final TextView listChatItemFileIncomingFileName;

  @NonNull
  public final eChatItemFileProgress listChatItemFileIncomingFileProgress;

  /**
   * Looked up under its own id like the other children, so the layout must contain a ProgressBar
   * with that id even though this is the file item rather than the image item.
   */
  @NonNull
  public final ProgressBar listChatItemFileIncomingImageFileDecrypting;

  /**
   * The same object as rootView, because bind fills it by casting the root and not by a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout listChatItemFileIncomingLayout;

  @NonNull
  public final TextView listChatItemFileIncomingSecureIcon;

  @NonNull
  public final ShapeableImageView listChatItemFileIncomingShapeableImageView;

  @NonNull
  public final TextView listChatItemFileIncomingStatus;

  @NonNull
  public final eChatTimeBlockIncoming listChatItemFileIncomingTimeBlock;

  /**
   * Private and reached only from bind after every lookup succeeded, so it trusts its arguments
   * and stores them directly.
   */
  private ListChatItemFileIncomingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline listChatItemFileIncomingBarrier,
      @NonNull LinearLayout listChatItemFileIncomingCaptionLayout,
      @NonNull TextView listChatItemFileIncomingComment,
      @NonNull ConstraintLayout listChatItemFileIncomingContentLayout,
      @NonNull TextView listChatItemFileIncomingError,
      @NonNull LinearLayout listChatItemFileIncomingFileInfoLayout,
      @NonNull ConstraintLayout listChatItemFileIncomingFileLayout,
      @NonNull ImageView listChatItemFileIncomingFileMenu,
      @NonNull TextView listChatItemFileIncomingFileName,
      @NonNull eChatItemFileProgress listChatItemFileIncomingFileProgress,
      @NonNull ProgressBar listChatItemFileIncomingImageFileDecrypting,
      @NonNull ConstraintLayout listChatItemFileIncomingLayout,
      @NonNull TextView listChatItemFileIncomingSecureIcon,
      @NonNull ShapeableImageView listChatItemFileIncomingShapeableImageView,
      @NonNull TextView listChatItemFileIncomingStatus,
      @NonNull eChatTimeBlockIncoming listChatItemFileIncomingTimeBlock) {
    this.rootView = rootView;
    this.listChatItemFileIncomingBarrier = listChatItemFileIncomingBarrier;
    this.listChatItemFileIncomingCaptionLayout = listChatItemFileIncomingCaptionLayout;
    this.listChatItemFileIncomingComment = listChatItemFileIncomingComment;
    this.listChatItemFileIncomingContentLayout = listChatItemFileIncomingContentLayout;
    this.listChatItemFileIncomingError = listChatItemFileIncomingError;
    this.listChatItemFileIncomingFileInfoLayout = listChatItemFileIncomingFileInfoLayout;
    this.listChatItemFileIncomingFileLayout = listChatItemFileIncomingFileLayout;
    this.listChatItemFileIncomingFileMenu = listChatItemFileIncomingFileMenu;
    this.listChatItemFileIncomingFileName = listChatItemFileIncomingFileName;
    this.listChatItemFileIncomingFileProgress = listChatItemFileIncomingFileProgress;
    this.listChatItemFileIncomingImageFileDecrypting = listChatItemFileIncomingImageFileDecrypting;
    this.listChatItemFileIncomingLayout = listChatItemFileIncomingLayout;
    this.listChatItemFileIncomingSecureIcon = listChatItemFileIncomingSecureIcon;
    this.listChatItemFileIncomingShapeableImageView = listChatItemFileIncomingShapeableImageView;
    this.listChatItemFileIncomingStatus = listChatItemFileIncomingStatus;
    this.listChatItemFileIncomingTimeBlock = listChatItemFileIncomingTimeBlock;
  }

  /**
   * Both getters return the same view; this one types it as View for callers that need only the
   * base type.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the returned root has no layout params from a
   * container until one adds it.
   */
  @NonNull
  public static ListChatItemFileIncomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChatItemFileIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. parent is passed only so the inflater can generate
    // layout params for the root, and attaching is left to addView below.
    View root = inflater.inflate(R.layout.list_chat_item_file_incoming, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so a missing child throws after the view is already
    // in parent.
    return bind(root);
  }

  /**
   * Checks fifteen child ids in a fixed order and stops at the first miss. For example, if both
   * the error text and the status text were absent, the error lookup, which comes first, returns
   * null and the exception names only the error id. Each typed local also casts the found view, so
   * a view of the wrong class with the right id fails with ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public static ListChatItemFileIncomingBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any break jumps past the return to the throw at the end, so the constructor runs only when
    // all lookups returned views.
    missingId: {
      id = R.id.list_chat_item_file_incoming_barrier;
      // findChildViewById walks the children of rootView and their descendants, so an id on the
      // root itself is never matched and rootView must be a ViewGroup for anything to be found.
      Guideline listChatItemFileIncomingBarrier = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingBarrier == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_incoming_caption_layout;
      LinearLayout listChatItemFileIncomingCaptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingCaptionLayout == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_incoming_comment;
      TextView listChatItemFileIncomingComment = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingComment == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_incoming_content_layout;
      ConstraintLayout listChatItemFileIncomingContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingContentLayout == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_incoming_error;
      TextView listChatItemFileIncomingError = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingError == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_incoming_file_info_layout;
      LinearLayout listChatItemFileIncomingFileInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingFileInfoLayout == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_incoming_file_layout;
      ConstraintLayout listChatItemFileIncomingFileLayout = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingFileLayout == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_incoming_file_menu;
      ImageView listChatItemFileIncomingFileMenu = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingFileMenu == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_incoming_file_name;
      TextView listChatItemFileIncomingFileName = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingFileName == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_incoming_file_progress;
      eChatItemFileProgress listChatItemFileIncomingFileProgress = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingFileProgress == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_incoming_image_file_decrypting;
      ProgressBar listChatItemFileIncomingImageFileDecrypting = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingImageFileDecrypting == null) {
        break missingId;
      }

      // Taken from the root by cast, not looked up, since the root is the view passed in. A
      // non-ConstraintLayout root throws ClassCastException here, after the first eleven lookups
      // have already passed.
      ConstraintLayout listChatItemFileIncomingLayout = (ConstraintLayout) rootView;

      id = R.id.list_chat_item_file_incoming_secure_icon;
      TextView listChatItemFileIncomingSecureIcon = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingSecureIcon == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_incoming_shapeable_image_view;
      ShapeableImageView listChatItemFileIncomingShapeableImageView = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingShapeableImageView == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_incoming_status;
      TextView listChatItemFileIncomingStatus = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingStatus == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_incoming_time_block;
      eChatTimeBlockIncoming listChatItemFileIncomingTimeBlock = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingTimeBlock == null) {
        break missingId;
      }

      // rootView is cast a second time for the first argument, so rootView and
      // listChatItemFileIncomingLayout are the same reference.
      return new ListChatItemFileIncomingBinding((ConstraintLayout) rootView,
          listChatItemFileIncomingBarrier, listChatItemFileIncomingCaptionLayout,
          listChatItemFileIncomingComment, listChatItemFileIncomingContentLayout,
          listChatItemFileIncomingError, listChatItemFileIncomingFileInfoLayout,
          listChatItemFileIncomingFileLayout, listChatItemFileIncomingFileMenu,
          listChatItemFileIncomingFileName, listChatItemFileIncomingFileProgress,
          listChatItemFileIncomingImageFileDecrypting, listChatItemFileIncomingLayout,
          listChatItemFileIncomingSecureIcon, listChatItemFileIncomingShapeableImageView,
          listChatItemFileIncomingStatus, listChatItemFileIncomingTimeBlock);
    }
    // id still holds the value of the failed lookup. getResourceName turns it into the
    // package:type/entry form, so the message names the exact view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
