/*
 * Binds the three child views of the carousel item layout shown for a file that failed to decrypt:
 * a frame holder, an info layout and a date text under a ConstraintLayout root. Both inflate
 * overloads end in bind, which can also take a view that is already inflated. bind resolves every
 * child by id before it builds the immutable instance, so a caller never gets a half-filled
 * binding. If a child is absent, construction stops with a NullPointerException that names the
 * missing id.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class FragmentChatCarouselItemFileDecryptFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentChatCarouselItemFileDecryptFailedHolder;

  @NonNull
  public final ConstraintLayout fragmentChatCarouselItemFileDecryptFailedInfoLayout;

  @NonNull
  public final TextView fragmentChatCarouselItemFileDecryptFailedInfoLayoutDate;

  private FragmentChatCarouselItemFileDecryptFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentChatCarouselItemFileDecryptFailedHolder,
      @NonNull ConstraintLayout fragmentChatCarouselItemFileDecryptFailedInfoLayout,
      @NonNull TextView fragmentChatCarouselItemFileDecryptFailedInfoLayoutDate) {
    this.rootView = rootView;
    this.fragmentChatCarouselItemFileDecryptFailedHolder = fragmentChatCarouselItemFileDecryptFailedHolder;
    this.fragmentChatCarouselItemFileDecryptFailedInfoLayout = fragmentChatCarouselItemFileDecryptFailedInfoLayout;
    this.fragmentChatCarouselItemFileDecryptFailedInfoLayoutDate = fragmentChatCarouselItemFileDecryptFailedInfoLayoutDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatCarouselItemFileDecryptFailedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout attributes get no parent params, and the view is
    // left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatCarouselItemFileDecryptFailedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make layout params for the root. Attaching is
    // always deferred and done by addView below, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_chat_carousel_item_file_decrypt_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatCarouselItemFileDecryptFailedBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // Every break leaves this block with id still set to the view that was not found, which skips
    // the return. Lookups run holder, info layout, date, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.fragment_chat_carousel_item_file_decrypt_failed_holder;
      FrameLayout fragmentChatCarouselItemFileDecryptFailedHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCarouselItemFileDecryptFailedHolder == null) {
        break missingId;
      }

      id = R.id.fragment_chat_carousel_item_file_decrypt_failed_info_layout;
      ConstraintLayout fragmentChatCarouselItemFileDecryptFailedInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCarouselItemFileDecryptFailedInfoLayout == null) {
        break missingId;
      }

      id = R.id.fragment_chat_carousel_item_file_decrypt_failed_info_layout_date;
      TextView fragmentChatCarouselItemFileDecryptFailedInfoLayoutDate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCarouselItemFileDecryptFailedInfoLayoutDate == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root throws
      // ClassCastException.
      return new FragmentChatCarouselItemFileDecryptFailedBinding((ConstraintLayout) rootView,
          fragmentChatCarouselItemFileDecryptFailedHolder,
          fragmentChatCarouselItemFileDecryptFailedInfoLayout,
          fragmentChatCarouselItemFileDecryptFailedInfoLayoutDate);
    }
    // Example: if the holder and info layout are found but the date text is not, id is the date
    // id. The message then ends with that id's full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
