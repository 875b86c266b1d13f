/*
 * Binds the forward location item layout, whose ConstraintLayout root contains an inner
 * ConstraintLayout, a Google Maps MapView, a ShapeableImageView preview, a ProgressBar and a
 * TextView. inflate creates the tree and passes it to bind. bind resolves the five children by id
 * in order, creating the binding only when every one exists and throwing otherwise. The binding
 * only holds references and makes no calls on the MapView, so any lifecycle forwarding the MapView
 * needs is left to the code that holds this binding.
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

import com.google.android.gms.maps.MapView;
import com.google.android.material.imageview.ShapeableImageView;
import com.im.stealthtalk.R;

public final class ForwardItemLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout listChatItemLocationLayout;

  @NonNull
  public final MapView listChatItemLocationMap;

  @NonNull
  public final ShapeableImageView listChatItemLocationMapPreview;

  @NonNull
  public final ProgressBar listChatItemProgress;

  @NonNull
  public final TextView listChatItemSecureIcon;

  /**
   * Private so every instance goes through bind's checks; the five views and the root are stored
   * unchanged.
   */
  private ForwardItemLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout listChatItemLocationLayout,
      @NonNull MapView listChatItemLocationMap,
      @NonNull ShapeableImageView listChatItemLocationMapPreview,
      @NonNull ProgressBar listChatItemProgress, @NonNull TextView listChatItemSecureIcon) {
    this.rootView = rootView;
    this.listChatItemLocationLayout = listChatItemLocationLayout;
    this.listChatItemLocationMap = listChatItemLocationMap;
    this.listChatItemLocationMapPreview = listChatItemLocationMapPreview;
    this.listChatItemProgress = listChatItemProgress;
    this.listChatItemSecureIcon = listChatItemSecureIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's root, and parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.forward_item_location, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardItemLocationBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.list_chat_item_location_layout;
      ConstraintLayout listChatItemLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemLocationLayout == null) {
        break missingId;
      }

      id = R.id.list_chat_item_location_map;
      // Both the map and its preview image are required; removing either from the layout makes
      // bind throw.
      MapView listChatItemLocationMap = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemLocationMap == null) {
        break missingId;
      }

      id = R.id.list_chat_item_location_map_preview;
      ShapeableImageView listChatItemLocationMapPreview = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemLocationMapPreview == null) {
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

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ForwardItemLocationBinding((ConstraintLayout) rootView,
          listChatItemLocationLayout, listChatItemLocationMap, listChatItemLocationMapPreview,
          listChatItemProgress, listChatItemSecureIcon);
    }
    // id holds the view that broke out of the block, the first missing one in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
