/*
 * Holds typed references to the views of the outgoing image chat item layout, so callers can use
 * each view directly. The two inflate overloads build the view tree from the layout resource and
 * hand it to bind. bind finds each required child by id before the private constructor runs, so
 * every instance has all eight child views. The root ConstraintLayout is kept both as rootView and
 * as listChatItemFileOutgoingImageLayout. Binding stops at the first missing id with a
 * NullPointerException naming it.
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
import com.im.stealthtalk.ui.custom_elements.chat_time_block.eChatTimeBlockOutgoing;
import com.im.stealthtalk.ui.custom_elements.eChatItemFileProgress;

/**
 * Instances come only from bind, and every field is final, so the references never change or
 * become null after construction.
 */
public final class ListChatItemFileImageOutgoingBinding {
  /**
   * Returned by both getRoot and getRootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listChatItemFileOutgoingImageComment;

  @NonNull
  public final ConstraintLayout listChatItemFileOutgoingImageContent;

  @NonNull
  public final ProgressBar listChatItemFileOutgoingImageFileDecrypting;

  @NonNull
  public final ImageView listChatItemFileOutgoingImageFileMenu;

  /**
   * Refers to the same object as rootView, because bind assigns it from the cast root and not from
   * a lookup.
   */
  @NonNull
  public final ConstraintLayout listChatItemFileOutgoingImageLayout;

  @NonNull
  public final eChatItemFileProgress listChatItemFileOutgoingImageProgress;

  @NonNull
  public final TextView listChatItemFileOutgoingImageSecureIcon;

  @NonNull
  public final eChatTimeBlockOutgoing listChatItemFileOutgoingImageTimeBlock;

  @NonNull
  public final ShapeableImageView listChatItemFileOutgoingShapeableImageView;

  /**
   * Reached only from bind once every required view is present, so the arguments are stored
   * without further checks.
   */
  private ListChatItemFileImageOutgoingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listChatItemFileOutgoingImageComment,
      @NonNull ConstraintLayout listChatItemFileOutgoingImageContent,
      @NonNull ProgressBar listChatItemFileOutgoingImageFileDecrypting,
      @NonNull ImageView listChatItemFileOutgoingImageFileMenu,
      @NonNull ConstraintLayout listChatItemFileOutgoingImageLayout,
      @NonNull eChatItemFileProgress listChatItemFileOutgoingImageProgress,
      @NonNull TextView listChatItemFileOutgoingImageSecureIcon,
      @NonNull eChatTimeBlockOutgoing listChatItemFileOutgoingImageTimeBlock,
      @NonNull ShapeableImageView listChatItemFileOutgoingShapeableImageView) {
    this.rootView = rootView;
    this.listChatItemFileOutgoingImageComment = listChatItemFileOutgoingImageComment;
    this.listChatItemFileOutgoingImageContent = listChatItemFileOutgoingImageContent;
    this.listChatItemFileOutgoingImageFileDecrypting = listChatItemFileOutgoingImageFileDecrypting;
    this.listChatItemFileOutgoingImageFileMenu = listChatItemFileOutgoingImageFileMenu;
    this.listChatItemFileOutgoingImageLayout = listChatItemFileOutgoingImageLayout;
    this.listChatItemFileOutgoingImageProgress = listChatItemFileOutgoingImageProgress;
    this.listChatItemFileOutgoingImageSecureIcon = listChatItemFileOutgoingImageSecureIcon;
    this.listChatItemFileOutgoingImageTimeBlock = listChatItemFileOutgoingImageTimeBlock;
    this.listChatItemFileOutgoingShapeableImageView = listChatItemFileOutgoingShapeableImageView;
  }

  /**
   * Gives the same view as getRootLayout, typed as a plain View for callers that need nothing more
   * specific.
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
   * No parent is given, so the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static ListChatItemFileImageOutgoingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChatItemFileImageOutgoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. parent only lets the inflater create matching layout
    // params, and attaching happens in the addView call below.
    View root = inflater.inflate(R.layout.list_chat_item_file_image_outgoing, parent, false);
    // A true attachToParent requires a non-null parent, since addView is invoked on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view may already be in parent, so a missing child throws with the root
    // still attached.
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and reports the first one that is absent. For example,
   * if only the time block were missing, every earlier lookup succeeds, the time block lookup
   * returns null, and the exception names that id.
   */
  @NonNull
  public static ListChatItemFileImageOutgoingBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A break jumps straight to the throw after this block, and the return inside runs only when
    // no lookup returned null.
    missingId: {
      id = R.id.list_chat_item_file_outgoing_image_comment;
      // findChildViewById looks through the descendants of rootView, not rootView itself, so the
      // root's own id is never matched here.
      TextView listChatItemFileOutgoingImageComment = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingImageComment == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_outgoing_image_content;
      ConstraintLayout listChatItemFileOutgoingImageContent = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingImageContent == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_outgoing_image_file_decrypting;
      ProgressBar listChatItemFileOutgoingImageFileDecrypting = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingImageFileDecrypting == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_outgoing_image_file_menu;
      ImageView listChatItemFileOutgoingImageFileMenu = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingImageFileMenu == null) {
        break missingId;
      }

      // The root is used through a cast instead of a lookup. A root of another type fails here
      // with ClassCastException, before the later lookups run.
      ConstraintLayout listChatItemFileOutgoingImageLayout = (ConstraintLayout) rootView;

      id = R.id.list_chat_item_file_outgoing_image_progress;
      eChatItemFileProgress listChatItemFileOutgoingImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingImageProgress == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_outgoing_image_secure_icon;
      TextView listChatItemFileOutgoingImageSecureIcon = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingImageSecureIcon == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_outgoing_image_time_block;
      eChatTimeBlockOutgoing listChatItemFileOutgoingImageTimeBlock = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingImageTimeBlock == null) {
        break missingId;
      }

      id = R.id.list_chat_item_file_outgoing_shapeable_image_view;
      ShapeableImageView listChatItemFileOutgoingShapeableImageView = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemFileOutgoingShapeableImageView == null) {
        break missingId;
      }

      // rootView is cast again here, so it and listChatItemFileOutgoingImageLayout hold the same
      // reference.
      return new ListChatItemFileImageOutgoingBinding((ConstraintLayout) rootView,
          listChatItemFileOutgoingImageComment, listChatItemFileOutgoingImageContent,
          listChatItemFileOutgoingImageFileDecrypting, listChatItemFileOutgoingImageFileMenu,
          listChatItemFileOutgoingImageLayout, listChatItemFileOutgoingImageProgress,
          listChatItemFileOutgoingImageSecureIcon, listChatItemFileOutgoingImageTimeBlock,
          listChatItemFileOutgoingShapeableImageView);
    }
    // The name comes back in package:type/entry form, so the message identifies the missing layout
    // id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
