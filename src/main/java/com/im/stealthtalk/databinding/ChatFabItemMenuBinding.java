/*
 * Pairs the chat_fab_item_menu layout's LinearLayout root with its ImageView and TextView, both
 * checked to exist. inflate inflates the layout and then delegates to bind. bind returns a binding
 * only when both children are found, and otherwise throws a NullPointerException naming the
 * missing id.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ChatFabItemMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chatFabItemMenuImage;

  @NonNull
  public final TextView chatFabItemMenuTv;

  private ChatFabItemMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatFabItemMenuImage, @NonNull TextView chatFabItemMenuTv) {
    this.rootView = rootView;
    this.chatFabItemMenuImage = chatFabItemMenuImage;
    this.chatFabItemMenuTv = chatFabItemMenuTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFabItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; use the three-argument form to
    // attach it on creation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFabItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is carried out by the addView below rather than by the inflater, so the view
    // handed to bind is the item root itself and not the parent.
    View root = inflater.inflate(R.layout.chat_fab_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFabItemMenuBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.chat_fab_item_menu_image;
      // Checked first, so an item lacking both children reports chat_fab_item_menu_image.
      ImageView chatFabItemMenuImage = ViewBindings.findChildViewById(rootView, id);
      if (chatFabItemMenuImage == null) {
        break missingId;
      }

      id = R.id.chat_fab_item_menu_tv;
      TextView chatFabItemMenuTv = ViewBindings.findChildViewById(rootView, id);
      if (chatFabItemMenuTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ChatFabItemMenuBinding((LinearLayout) rootView, chatFabItemMenuImage,
          chatFabItemMenuTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
