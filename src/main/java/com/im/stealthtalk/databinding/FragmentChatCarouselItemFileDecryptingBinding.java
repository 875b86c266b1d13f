/*
 * Binds the views of the carousel item layout for a file that is being decrypted. The root is a
 * ConstraintLayout holding a frame holder, a LinearLayoutCompat info layout and three text views
 * for date, decrypting label and progress. Callers inflate through either overload or pass an
 * existing view to bind, which looks up every child by id and only then creates the binding. The
 * first child it cannot find aborts the call with a NullPointerException naming that id.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

/**
 * Holds direct references to the views so callers can update texts without repeated id lookups;
 * instances are created only through bind.
 */
public final class FragmentChatCarouselItemFileDecryptingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentChatCarouselItemFileDecryptingHolder;

  @NonNull
  public final LinearLayoutCompat fragmentChatCarouselItemFileDecryptingInfoLayout;

  @NonNull
  public final TextView fragmentChatCarouselItemFileDecryptingInfoLayoutDate;

  @NonNull
  public final TextView fragmentChatCarouselItemFileDecryptingInfoLayoutDecrypting;

  @NonNull
  public final TextView fragmentChatCarouselItemFileDecryptingInfoLayoutDecryptingProgress;

  private FragmentChatCarouselItemFileDecryptingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentChatCarouselItemFileDecryptingHolder,
      @NonNull LinearLayoutCompat fragmentChatCarouselItemFileDecryptingInfoLayout,
      @NonNull TextView fragmentChatCarouselItemFileDecryptingInfoLayoutDate,
      @NonNull TextView fragmentChatCarouselItemFileDecryptingInfoLayoutDecrypting,
      @NonNull TextView fragmentChatCarouselItemFileDecryptingInfoLayoutDecryptingProgress) {
    this.rootView = rootView;
    this.fragmentChatCarouselItemFileDecryptingHolder = fragmentChatCarouselItemFileDecryptingHolder;
    this.fragmentChatCarouselItemFileDecryptingInfoLayout = fragmentChatCarouselItemFileDecryptingInfoLayout;
    this.fragmentChatCarouselItemFileDecryptingInfoLayoutDate = fragmentChatCarouselItemFileDecryptingInfoLayoutDate;
    this.fragmentChatCarouselItemFileDecryptingInfoLayoutDecrypting = fragmentChatCarouselItemFileDecryptingInfoLayoutDecrypting;
    this.fragmentChatCarouselItemFileDecryptingInfoLayoutDecryptingProgress = fragmentChatCarouselItemFileDecryptingInfoLayoutDecryptingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatCarouselItemFileDecryptingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatCarouselItemFileDecryptingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, possibly null, only supplies layout params; attaching happens through addView
    // below. Passing true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.fragment_chat_carousel_item_file_decrypting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatCarouselItemFileDecryptingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // Each null check breaks to the code after this block with id still holding the id just looked
    // up. This lets one throw site report whichever of the five views was missing first, in the
    // order holder, info layout, date, decrypting, progress.
    missingId: {
      id = R.id.fragment_chat_carousel_item_file_decrypting_holder;
      FrameLayout fragmentChatCarouselItemFileDecryptingHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCarouselItemFileDecryptingHolder == null) {
        break missingId;
      }

      id = R.id.fragment_chat_carousel_item_file_decrypting_info_layout;
      // The info layout here is a LinearLayoutCompat, unlike the ConstraintLayout used by the
      // sibling carousel items. The generic lookup casts to this type, so a mismatch with the
      // layout file throws ClassCastException.
      LinearLayoutCompat fragmentChatCarouselItemFileDecryptingInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCarouselItemFileDecryptingInfoLayout == null) {
        break missingId;
      }

      id = R.id.fragment_chat_carousel_item_file_decrypting_info_layout_date;
      TextView fragmentChatCarouselItemFileDecryptingInfoLayoutDate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCarouselItemFileDecryptingInfoLayoutDate == null) {
        break missingId;
      }

      id = R.id.fragment_chat_carousel_item_file_decrypting_info_layout_decrypting;
      TextView fragmentChatCarouselItemFileDecryptingInfoLayoutDecrypting = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCarouselItemFileDecryptingInfoLayoutDecrypting == null) {
        break missingId;
      }

      // The progress text is looked up last, so it is reported only when every earlier view was
      // found.
      id = R.id.fragment_chat_carousel_item_file_decrypting_info_layout_decrypting_progress;
      TextView fragmentChatCarouselItemFileDecryptingInfoLayoutDecryptingProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCarouselItemFileDecryptingInfoLayoutDecryptingProgress == null) {
        break missingId;
      }

      // Only reached when no lookup broke out. The root cast requires the layout's top element to
      // be a ConstraintLayout.
      return new FragmentChatCarouselItemFileDecryptingBinding((ConstraintLayout) rootView,
          fragmentChatCarouselItemFileDecryptingHolder, fragmentChatCarouselItemFileDecryptingInfoLayout,
          fragmentChatCarouselItemFileDecryptingInfoLayoutDate,
          fragmentChatCarouselItemFileDecryptingInfoLayoutDecrypting,
          fragmentChatCarouselItemFileDecryptingInfoLayoutDecryptingProgress);
    }
    // For example, if only the decrypting label is absent, id is that label's id when the block
    // exits. getResourceName then turns it into the full package:id/entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
