/*
 * Binds the views of the carousel item layout for an image: a frame holder, an info layout, a date
 * text, and save and share image views under a ConstraintLayout root. The inflate overloads create
 * the view tree and pass it to bind. bind resolves each child by id and builds an instance only
 * when every child exists. A missing child makes bind throw a NullPointerException carrying that
 * child's resource name.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

/**
 * All view fields are final and non-null once bind returns, because construction happens only
 * after every lookup succeeded.
 */
public final class FragmentChatCarouselItemImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentChatCarouselItemImageHolder;

  @NonNull
  public final ConstraintLayout fragmentChatCarouselItemImageInfoLayout;

  @NonNull
  public final TextView fragmentChatCarouselItemImageInfoLayoutDate;

  @NonNull
  public final ImageView fragmentChatCarouselItemImageInfoLayoutSave;

  @NonNull
  public final ImageView fragmentChatCarouselItemImageInfoLayoutShare;

  private FragmentChatCarouselItemImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentChatCarouselItemImageHolder,
      @NonNull ConstraintLayout fragmentChatCarouselItemImageInfoLayout,
      @NonNull TextView fragmentChatCarouselItemImageInfoLayoutDate,
      @NonNull ImageView fragmentChatCarouselItemImageInfoLayoutSave,
      @NonNull ImageView fragmentChatCarouselItemImageInfoLayoutShare) {
    this.rootView = rootView;
    this.fragmentChatCarouselItemImageHolder = fragmentChatCarouselItemImageHolder;
    this.fragmentChatCarouselItemImageInfoLayout = fragmentChatCarouselItemImageInfoLayout;
    this.fragmentChatCarouselItemImageInfoLayoutDate = fragmentChatCarouselItemImageInfoLayoutDate;
    this.fragmentChatCarouselItemImageInfoLayoutSave = fragmentChatCarouselItemImageInfoLayoutSave;
    this.fragmentChatCarouselItemImageInfoLayoutShare = fragmentChatCarouselItemImageInfoLayoutShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatCarouselItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root keeps no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatCarouselItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but never attaching here lets the inflater resolve the root's layout
    // params. Attaching, when requested, is done by addView so the returned view is the layout
    // root.
    View root = inflater.inflate(R.layout.fragment_chat_carousel_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatCarouselItemImageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // A break jumps past the return to the error code below, with id left on the view that was not
    // found. Lookups run holder, info layout, date, save, share, so the earliest missing one wins.
    missingId: {
      id = R.id.fragment_chat_carousel_item_image_holder;
      FrameLayout fragmentChatCarouselItemImageHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCarouselItemImageHolder == null) {
        break missingId;
      }

      id = R.id.fragment_chat_carousel_item_image_info_layout;
      ConstraintLayout fragmentChatCarouselItemImageInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCarouselItemImageInfoLayout == null) {
        break missingId;
      }

      id = R.id.fragment_chat_carousel_item_image_info_layout_date;
      TextView fragmentChatCarouselItemImageInfoLayoutDate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCarouselItemImageInfoLayoutDate == null) {
        break missingId;
      }

      // Save and share are plain ImageView here; the generic lookup casts to this type, so the
      // element in the layout must be an ImageView or a subclass.
      id = R.id.fragment_chat_carousel_item_image_info_layout_save;
      ImageView fragmentChatCarouselItemImageInfoLayoutSave = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCarouselItemImageInfoLayoutSave == null) {
        break missingId;
      }

      id = R.id.fragment_chat_carousel_item_image_info_layout_share;
      ImageView fragmentChatCarouselItemImageInfoLayoutShare = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCarouselItemImageInfoLayoutShare == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout, or
      // ClassCastException is thrown.
      return new FragmentChatCarouselItemImageBinding((ConstraintLayout) rootView,
          fragmentChatCarouselItemImageHolder, fragmentChatCarouselItemImageInfoLayout,
          fragmentChatCarouselItemImageInfoLayoutDate, fragmentChatCarouselItemImageInfoLayoutSave,
          fragmentChatCarouselItemImageInfoLayoutShare);
    }
    // Example: with the holder present but the info layout absent, id is the info layout id, and
    // the message names it as package:id/fragment_chat_carousel_item_image_info_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
