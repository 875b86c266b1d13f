/*
 * Binds the forward image item layout: a ConstraintLayout root holding a caption TextView, an
 * inner ConstraintLayout, a ShapeableImageView and a TextView with id list_chat_item_secure_icon.
 * Views are obtained through inflate, which creates the tree and calls bind, or through bind alone
 * on an existing tree. bind finds the four children by id and builds the binding only when all are
 * present. The final fields never change after construction, so one binding stays tied to one view
 * tree.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.im.stealthtalk.R;

public final class ForwardItemImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView forwardItemImageCaption;

  @NonNull
  public final ConstraintLayout forwardItemImageContentLayout;

  @NonNull
  public final ShapeableImageView forwardItemImageShapeableImage;

  @NonNull
  public final TextView listChatItemSecureIcon;

  /**
   * Only bind calls this, after each view has been found, so no field of a created binding is
   * null.
   */
  private ForwardItemImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView forwardItemImageCaption,
      @NonNull ConstraintLayout forwardItemImageContentLayout,
      @NonNull ShapeableImageView forwardItemImageShapeableImage,
      @NonNull TextView listChatItemSecureIcon) {
    this.rootView = rootView;
    this.forwardItemImageCaption = forwardItemImageCaption;
    this.forwardItemImageContentLayout = forwardItemImageContentLayout;
    this.forwardItemImageShapeableImage = forwardItemImageShapeableImage;
    this.listChatItemSecureIcon = listChatItemSecureIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with attachToRoot false the returned view is
    // the layout root that bind casts.
    View root = inflater.inflate(R.layout.forward_item_image, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardItemImageBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.forward_item_image_caption;
      TextView forwardItemImageCaption = ViewBindings.findChildViewById(rootView, id);
      if (forwardItemImageCaption == null) {
        break missingId;
      }

      id = R.id.forward_item_image_content_layout;
      ConstraintLayout forwardItemImageContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (forwardItemImageContentLayout == null) {
        break missingId;
      }

      id = R.id.forward_item_image_shapeable_image;
      ShapeableImageView forwardItemImageShapeableImage = ViewBindings.findChildViewById(rootView, id);
      if (forwardItemImageShapeableImage == null) {
        break missingId;
      }

      // Though its id begins with list_chat_item, this view is looked up only under this root, so
      // views with the same id elsewhere are never returned.
      id = R.id.list_chat_item_secure_icon;
      TextView listChatItemSecureIcon = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemSecureIcon == null) {
        break missingId;
      }

      return new ForwardItemImageBinding((ConstraintLayout) rootView, forwardItemImageCaption,
          forwardItemImageContentLayout, forwardItemImageShapeableImage, listChatItemSecureIcon);
    }
    // Only reached by a break; id is the first missing view in lookup order, turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
