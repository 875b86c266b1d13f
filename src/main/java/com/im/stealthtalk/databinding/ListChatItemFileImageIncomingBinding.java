/*
 * Holds typed references to the views of the incoming image chat item layout, so callers can reach
 * each one without their own lookups. Both inflate overloads turn the layout resource into a view
 * tree and pass it to bind. bind looks up every required child by id and only then calls the
 * private constructor, so an instance exists only when all eight child views were found. The root
 * ConstraintLayout is held twice, as rootView and as listChatItemFileIncomingImageLayout, and both
 * point at the same object. The first absent id ends binding with a NullPointerException that
 * names it.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.chat_time_block.eChatTimeBlockIncoming;
import com.im.stealthtalk.ui.custom_elements.eChatItemFileProgress;

/**
 * Final and built only through bind, so each public field is set once and stays non-null for the
 * life of the instance.
 */
public final class ListChatItemFileImageIncomingBinding {
  /**
   * Both getRoot and getRootLayout return this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listChatItemFileIncomingImageComment;

  @NonNull
  public final ConstraintLayout listChatItemFileIncomingImageContentLayout;

  @NonNull
  public final ProgressBar listChatItemFileIncomingImageFileDecrypting;

  @NonNull
  public final ImageView listChatItemFileIncomingImageFileMenu;

  @NonNull
  public final eChatItemFileProgress listChatItemFileIncomingImageFileProgress;

  /**
   * Same object as rootView, because bind fills it from a cast of the root rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout listChatItemFileIncomingImageLayout;

  @NonNull
  public final TextView listChatItemFileIncomingImageSecureIcon;

  @NonNull
  public final eChatTimeBlockIncoming listChatItemFileIncomingImageTimeBlock;

  @NonNull
  public final ShapeableImageView listChatItemFileIncomingShapeableImageView;

  /**
   * Private and called only from bind after every lookup has succeeded, so it stores its arguments
   * as given without checking them.
   */
  private ListChatItemFileImageIncomingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listChatItemFileIncomingImageComment,
      @NonNull ConstraintLayout listChatItemFileIncomingImageContentLayout,
      @NonNull ProgressBar listChatItemFileIncomingImageFileDecrypting,
      @NonNull ImageView listChatItemFileIncomingImageFileMenu,
      @NonNull eChatItemFileProgress listChatItemFileIncomingImageFileProgress,
      @NonNull ConstraintLayout listChatItemFileIncomingImageLayout,
      @NonNull TextView listChatItemFileIncomingImageSecureIcon,
      @NonNull eChatTimeBlockIncoming listChatItemFileIncomingImageTimeBlock,
      @NonNull ShapeableImageView listChatItemFileIncomingShapeableImageView) {
    this.rootView = rootView;
    this.listChatItemFileIncomingImageComment = listChatItemFileIncomingImageComment;
    this.listChatItemFileIncomingImageContentLayout = listChatItemFileIncomingImageContentLayout;
    this.listChatItemFileIncomingImageFileDecrypting = listChatItemFileIncomingImageFileDecrypting;
    this.listChatItemFileIncomingImageFileMenu = listChatItemFileIncomingImageFileMenu;
    this.listChatItemFileIncomingImageFileProgress = listChatItemFileIncomingImageFileProgress;
    this.listChatItemFileIncomingImageLayout = listChatItemFileIncomingImageLayout;
    this.listChatItemFileIncomingImageSecureIcon = listChatItemFileIncomingImageSecureIcon;
    this.listChatItemFileIncomingImageTimeBlock = listChatItemFileIncomingImageTimeBlock;
    this.listChatItemFileIncomingShapeableImageView = listChatItemFileIncomingShapeableImageView;
  }

  /**
   * Delegates to getRootLayout so both getters always return the same view; this one only widens
   * the type to View.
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
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ListChatItemFileImageIncomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChatItemFileImageIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent is passed only so the inflater can build layout
    // params for the root, and attaching is done below with addView instead.
    View root = inflater.inflate(R.layout.list_chat_item_file_image_incoming, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so a missing child still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Checks the children in a fixed order and reports only the first one missing. For example, if
   * the menu view were absent, the first three lookups succeed, the fourth returns null, the break
   * skips the return, and the exception names the menu id.
   */
  @NonNull
  public static ListChatItemFileImageIncomingBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each break leaves this block and falls through to the throw below, so reaching the return
    // means every lookup found its view.
    missingId: {
      id = R.id.list_chat_item_file_incoming_image_comment;
      // findChildViewById searches only the children of rootView and their descendants, so an id
      // placed on the root itself would not be found.
      TextView listChatItemFileIncomingImageComment = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingImageComment == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_incoming_image_content_layout;
      ConstraintLayout listChatItemFileIncomingImageContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingImageContentLayout == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_incoming_image_file_decrypting;
      ProgressBar listChatItemFileIncomingImageFileDecrypting = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingImageFileDecrypting == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_incoming_image_file_menu;
      ImageView listChatItemFileIncomingImageFileMenu = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingImageFileMenu == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_incoming_image_file_progress;
      eChatItemFileProgress listChatItemFileIncomingImageFileProgress = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingImageFileProgress == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, because it is the view passed in. A root that is
      // not a ConstraintLayout throws ClassCastException here instead of the missing-view
      // exception.
      ConstraintLayout listChatItemFileIncomingImageLayout = (ConstraintLayout) rootView;

      id = R.id.list_chat_item_file_incoming_image_secure_icon;
      TextView listChatItemFileIncomingImageSecureIcon = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingImageSecureIcon == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_incoming_image_time_block;
      eChatTimeBlockIncoming listChatItemFileIncomingImageTimeBlock = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingImageTimeBlock == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_incoming_shapeable_image_view;
      ShapeableImageView listChatItemFileIncomingShapeableImageView = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileIncomingShapeableImageView == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and
      // listChatItemFileIncomingImageLayout end up as the same reference.
      return new ListChatItemFileImageIncomingBinding((ConstraintLayout) rootView,
          listChatItemFileIncomingImageComment, listChatItemFileIncomingImageContentLayout,
          listChatItemFileIncomingImageFileDecrypting, listChatItemFileIncomingImageFileMenu,
          listChatItemFileIncomingImageFileProgress, listChatItemFileIncomingImageLayout,
          listChatItemFileIncomingImageSecureIcon, listChatItemFileIncomingImageTimeBlock,
          listChatItemFileIncomingShapeableImageView);
    }
    // getResourceName gives the full name in package:type/entry form, so the message points to the
    // exact layout id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
