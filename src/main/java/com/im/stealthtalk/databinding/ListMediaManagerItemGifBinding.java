/*
 * Binds one GIF row of a media manager list. The row has a GifImageView icon, info and name texts,
 * and two ImageViews marked secure and selector. inflate builds the row from its layout and passes
 * the root to bind. bind looks up the five views by id in a fixed order. Any missing one stops it
 * with a NullPointerException naming that id, so a returned binding always has every field set.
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

import pl.droidsonroids.gif.GifImageView;

public final class ListMediaManagerItemGifBinding implements ViewBinding {
  /**
   * The same view that bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as GifImageView, so the view with this id must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GifImageView listMediaManagerItemGifIcon;

  @NonNull
  public final TextView listMediaManagerItemGifInfo;

  @NonNull
  public final TextView listMediaManagerItemGifName;

  @NonNull
  public final ImageView listMediaManagerItemGifSecure;

  @NonNull
  public final ImageView listMediaManagerItemGifSelector;

  private ListMediaManagerItemGifBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifImageView listMediaManagerItemGifIcon,
      @NonNull TextView listMediaManagerItemGifInfo, @NonNull TextView listMediaManagerItemGifName,
      @NonNull ImageView listMediaManagerItemGifSecure,
      @NonNull ImageView listMediaManagerItemGifSelector) {
    this.rootView = rootView;
    this.listMediaManagerItemGifIcon = listMediaManagerItemGifIcon;
    this.listMediaManagerItemGifInfo = listMediaManagerItemGifInfo;
    this.listMediaManagerItemGifName = listMediaManagerItemGifName;
    this.listMediaManagerItemGifSecure = listMediaManagerItemGifSecure;
    this.listMediaManagerItemGifSelector = listMediaManagerItemGifSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListMediaManagerItemGifBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the row has no container layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListMediaManagerItemGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; the view is added below just
    // when requested.
    View root = inflater.inflate(R.layout.list_media_manager_item_gif, parent, false);
    // With attachToParent true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListMediaManagerItemGifBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      // The order icon, info, name, secure, selector decides which id the error names when more
      // than one view is missing.
      id = R.id.list_media_manager_item_gif_icon;
      GifImageView listMediaManagerItemGifIcon = ViewBindings.findChildViewById(rootView, id);
      if (listMediaManagerItemGifIcon == null) {
        break missingId;
      }

      id = R.id.list_media_manager_item_gif_info;
      TextView listMediaManagerItemGifInfo = ViewBindings.findChildViewById(rootView, id);
      if (listMediaManagerItemGifInfo == null) {
        break missingId;
      }

      id = R.id.list_media_manager_item_gif_name;
      TextView listMediaManagerItemGifName = ViewBindings.findChildViewById(rootView, id);
      if (listMediaManagerItemGifName == null) {
        break missingId;
      }

      id = R.id.list_media_manager_item_gif_secure;
      // The secure and selector lookups both expect ImageView; the generic result is cast on
      // assignment.
      ImageView listMediaManagerItemGifSecure = ViewBindings.findChildViewById(rootView, id);
      if (listMediaManagerItemGifSecure == null) {
        break missingId;
      }

      id = R.id.list_media_manager_item_gif_selector;
      ImageView listMediaManagerItemGifSelector = ViewBindings.findChildViewById(rootView, id);
      if (listMediaManagerItemGifSelector == null) {
        break missingId;
      }

      // The root cast succeeds only when the layout's root is a ConstraintLayout.
      return new ListMediaManagerItemGifBinding((ConstraintLayout) rootView,
          listMediaManagerItemGifIcon, listMediaManagerItemGifInfo, listMediaManagerItemGifName,
          listMediaManagerItemGifSecure, listMediaManagerItemGifSelector);
    }
    // id still holds the lookup that broke out; getResourceName turns it into the full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
