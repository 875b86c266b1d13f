/*
 * Binds the five child views of the carousel item layout for a decrypted file: a frame holder, an
 * info layout, a date text, and save and share image views, all under a ConstraintLayout root. The
 * inflate overloads build the view tree and hand it to bind; bind can also be called directly on a
 * view that is already inflated. Each child is found by id, and an instance is constructed only
 * once all five are present. Fields are final and set once in the private constructor, so a
 * binding always reflects the views found at bind time.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class FragmentChatCarouselItemFileDecryptedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentChatCarouselItemFileDecryptedHolder;

  @NonNull
  public final ConstraintLayout fragmentChatCarouselItemFileDecryptedInfoLayout;

  @NonNull
  public final TextView fragmentChatCarouselItemFileDecryptedInfoLayoutDate;

  @NonNull
  public final AppCompatImageView fragmentChatCarouselItemFileDecryptedInfoLayoutSave;

  @NonNull
  public final AppCompatImageView fragmentChatCarouselItemFileDecryptedInfoLayoutShare;

  private FragmentChatCarouselItemFileDecryptedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentChatCarouselItemFileDecryptedHolder,
      @NonNull ConstraintLayout fragmentChatCarouselItemFileDecryptedInfoLayout,
      @NonNull TextView fragmentChatCarouselItemFileDecryptedInfoLayoutDate,
      @NonNull AppCompatImageView fragmentChatCarouselItemFileDecryptedInfoLayoutSave,
      @NonNull AppCompatImageView fragmentChatCarouselItemFileDecryptedInfoLayoutShare) {
    this.rootView = rootView;
    this.fragmentChatCarouselItemFileDecryptedHolder = fragmentChatCarouselItemFileDecryptedHolder;
    this.fragmentChatCarouselItemFileDecryptedInfoLayout = fragmentChatCarouselItemFileDecryptedInfoLayout;
    this.fragmentChatCarouselItemFileDecryptedInfoLayoutDate = fragmentChatCarouselItemFileDecryptedInfoLayoutDate;
    this.fragmentChatCarouselItemFileDecryptedInfoLayoutSave = fragmentChatCarouselItemFileDecryptedInfoLayoutSave;
    this.fragmentChatCarouselItemFileDecryptedInfoLayoutShare = fragmentChatCarouselItemFileDecryptedInfoLayoutShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatCarouselItemFileDecryptedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; layout attributes on the root that depend on a
    // parent are then not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatCarouselItemFileDecryptedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the returned root as the
    // layout's own view rather than the parent. That is what bind expects to receive.
    View root = inflater.inflate(R.layout.fragment_chat_carousel_item_file_decrypted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatCarouselItemFileDecryptedBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // A failed lookup breaks out of this labelled block to the code after it, carrying the id of
    // that view. Order is holder, info layout, date, save, share; if both save and share are
    // missing, only save is named.
    missingId: {
      id = R.id.fragment_chat_carousel_item_file_decrypted_holder;
      FrameLayout fragmentChatCarouselItemFileDecryptedHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCarouselItemFileDecryptedHolder == null) {
        break missingId;
      }

      id = R.id.fragment_chat_carousel_item_file_decrypted_info_layout;
      ConstraintLayout fragmentChatCarouselItemFileDecryptedInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCarouselItemFileDecryptedInfoLayout == null) {
        break missingId;
      }

      id = R.id.fragment_chat_carousel_item_file_decrypted_info_layout_date;
      TextView fragmentChatCarouselItemFileDecryptedInfoLayoutDate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCarouselItemFileDecryptedInfoLayoutDate == null) {
        break missingId;
      }

      id = R.id.fragment_chat_carousel_item_file_decrypted_info_layout_save;
      // findChildViewById casts to the declared type, so if the layout declares this element as
      // some class that is not an AppCompatImageView, this assignment throws ClassCastException.
      AppCompatImageView fragmentChatCarouselItemFileDecryptedInfoLayoutSave = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCarouselItemFileDecryptedInfoLayoutSave == null) {
        break missingId;
      }

      id = R.id.fragment_chat_carousel_item_file_decrypted_info_layout_share;
      AppCompatImageView fragmentChatCarouselItemFileDecryptedInfoLayoutShare = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCarouselItemFileDecryptedInfoLayoutShare == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. Casting the root assumes the layout's top
      // element is a ConstraintLayout.
      return new FragmentChatCarouselItemFileDecryptedBinding((ConstraintLayout) rootView,
          fragmentChatCarouselItemFileDecryptedHolder, fragmentChatCarouselItemFileDecryptedInfoLayout,
          fragmentChatCarouselItemFileDecryptedInfoLayoutDate,
          fragmentChatCarouselItemFileDecryptedInfoLayoutSave,
          fragmentChatCarouselItemFileDecryptedInfoLayoutShare);
    }
    // The error text joins a fixed prefix with getResourceName of the last id tried. For example,
    // a missing share icon yields the prefix followed by its full name ending in
    // id/fragment_chat_carousel_item_file_decrypted_info_layout_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
