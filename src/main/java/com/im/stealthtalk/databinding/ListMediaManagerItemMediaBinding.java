/*
 * Wraps the inflated list_media_manager_item_media layout and keeps direct references to its six
 * required child views, so callers reach them without repeated lookups. Either inflate overload
 * builds the view tree and hands its root to bind. bind finds each child by ID in a fixed order
 * and constructs the binding only when all six are present. Otherwise it throws, naming the first
 * missing ID. getRoot returns the ConstraintLayout at the top of the tree, which is the view a
 * caller places on screen or uses as a list item.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ListMediaManagerItemMediaBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed only through getRoot, whose return type is
   * narrowed to ConstraintLayout to match the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView listMediaManagerItemMediaCheck;

  @NonNull
  public final ImageView listMediaManagerItemMediaImage;

  @NonNull
  public final ImageView listMediaManagerItemMediaSecure;

  @NonNull
  public final ImageView listMediaManagerItemMediaVideoIcon;

  @NonNull
  public final ConstraintLayout listMediaManagerItemMediaVideoLayout;

  @NonNull
  public final TextView listMediaManagerItemMediaVideoSize;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before calling it.
   */
  private ListMediaManagerItemMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView listMediaManagerItemMediaCheck,
      @NonNull ImageView listMediaManagerItemMediaImage,
      @NonNull ImageView listMediaManagerItemMediaSecure,
      @NonNull ImageView listMediaManagerItemMediaVideoIcon,
      @NonNull ConstraintLayout listMediaManagerItemMediaVideoLayout,
      @NonNull TextView listMediaManagerItemMediaVideoSize) {
    this.rootView = rootView;
    this.listMediaManagerItemMediaCheck = listMediaManagerItemMediaCheck;
    this.listMediaManagerItemMediaImage = listMediaManagerItemMediaImage;
    this.listMediaManagerItemMediaSecure = listMediaManagerItemMediaSecure;
    this.listMediaManagerItemMediaVideoIcon = listMediaManagerItemMediaVideoIcon;
    this.listMediaManagerItemMediaVideoLayout = listMediaManagerItemMediaVideoLayout;
    this.listMediaManagerItemMediaVideoSize = listMediaManagerItemMediaVideoSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListMediaManagerItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the root gets no layout params resolved
    // against a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListMediaManagerItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the root's layout params be resolved while attachToRoot stays false, so
    // attaching happens separately below. When attachToParent is true, parent must be non-null
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.list_media_manager_item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListMediaManagerItemMediaBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.list_media_manager_item_media_check;
      ImageView listMediaManagerItemMediaCheck = ViewBindings.findChildViewById(rootView, id);
      if (listMediaManagerItemMediaCheck == null) {
        break missingId;
      }

      id = R.id.list_media_manager_item_media_image;
      ImageView listMediaManagerItemMediaImage = ViewBindings.findChildViewById(rootView, id);
      if (listMediaManagerItemMediaImage == null) {
        break missingId;
      }

      id = R.id.list_media_manager_item_media_secure;
      ImageView listMediaManagerItemMediaSecure = ViewBindings.findChildViewById(rootView, id);
      if (listMediaManagerItemMediaSecure == null) {
        break missingId;
      }

      id = R.id.list_media_manager_item_media_video_icon;
      ImageView listMediaManagerItemMediaVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (listMediaManagerItemMediaVideoIcon == null) {
        break missingId;
      }

      id = R.id.list_media_manager_item_media_video_layout;
      ConstraintLayout listMediaManagerItemMediaVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (listMediaManagerItemMediaVideoLayout == null) {
        break missingId;
      }

      id = R.id.list_media_manager_item_media_video_size;
      TextView listMediaManagerItemMediaVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (listMediaManagerItemMediaVideoSize == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast needs the layout's top element to be
      // a ConstraintLayout; a root of any other type fails here with ClassCastException.
      return new ListMediaManagerItemMediaBinding((ConstraintLayout) rootView,
          listMediaManagerItemMediaCheck, listMediaManagerItemMediaImage,
          listMediaManagerItemMediaSecure, listMediaManagerItemMediaVideoIcon,
          listMediaManagerItemMediaVideoLayout, listMediaManagerItemMediaVideoSize);
    }
    // Reached only through a break, so id still holds the ID that failed. Example: if the check
    // and image views exist but the secure icon does not, id is
    // R.id.list_media_manager_item_media_secure and the video lookups are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
