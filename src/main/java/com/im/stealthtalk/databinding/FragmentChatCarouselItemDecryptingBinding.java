/*
 * Inflates fragment_chat_carousel_item_decrypting and binds its ProgressBar and TextView children,
 * found by id, as public fields with the ConstraintLayout root. bind checks the progress id first
 * and the text id second. It builds the object only when both views are present, and otherwise
 * throws a NullPointerException that names the first absent id.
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

import com.im.stealthtalk.R;

public final class FragmentChatCarouselItemDecryptingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar fragmentChatCarouselItemDecryptingProgress;

  @NonNull
  public final TextView fragmentChatCarouselItemDecryptingText;

  /**
   * Private, so instances come only from bind, which passes both views after checking them for
   * null.
   */
  private FragmentChatCarouselItemDecryptingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar fragmentChatCarouselItemDecryptingProgress,
      @NonNull TextView fragmentChatCarouselItemDecryptingText) {
    this.rootView = rootView;
    this.fragmentChatCarouselItemDecryptingProgress = fragmentChatCarouselItemDecryptingProgress;
    this.fragmentChatCarouselItemDecryptingText = fragmentChatCarouselItemDecryptingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatCarouselItemDecryptingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatCarouselItemDecryptingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, a given parent only supplies layout parameters; the addView below
    // attaches when requested and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_carousel_item_decrypting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatCarouselItemDecryptingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.fragment_chat_carousel_item_decrypting_progress;
      ProgressBar fragmentChatCarouselItemDecryptingProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCarouselItemDecryptingProgress == null) {
        break missingId;
      }

      // Reached only if the progress bar was found, so a failure from here on always reports the
      // text id, never the progress id.
      id = R.id.fragment_chat_carousel_item_decrypting_text;
      TextView fragmentChatCarouselItemDecryptingText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCarouselItemDecryptingText == null) {
        break missingId;
      }

      // Both children are known to exist at this point; the root is cast to ConstraintLayout last.
      return new FragmentChatCarouselItemDecryptingBinding((ConstraintLayout) rootView,
          fragmentChatCarouselItemDecryptingProgress, fragmentChatCarouselItemDecryptingText);
    }
    // Resolves the failing id to its resource name so the exception states which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
