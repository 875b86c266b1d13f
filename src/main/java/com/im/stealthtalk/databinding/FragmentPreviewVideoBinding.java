/*
 * Gives typed references to the video preview layout: a ConstraintLayout root with seven children,
 * among them a VLCVideoLayout from libvlc, a FrameLayout, an ImageButton, a SeekBar and three
 * TextViews. Both inflate overloads load R.layout.fragment_preview_video and hand the root to
 * bind, which looks the children up in a fixed order and calls the private constructor only when
 * all seven are present. Otherwise bind throws with the name of the first missing ID, so any
 * binding that exists has every field non-null.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

import org.videolan.libvlc.util.VLCVideoLayout;

/**
 * All fields are final and set once, so the binding describes exactly the view tree it was built
 * from.
 */
public final class FragmentPreviewVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentPreviewVideoAllTime;

  @NonNull
  public final FrameLayout fragmentPreviewVideoContainer;

  @NonNull
  public final TextView fragmentPreviewVideoCurrentTime;

  /**
   * Typed as libvlc's VLCVideoLayout, so the generic result of findChildViewById is cast to it; a
   * view with this ID but another type throws ClassCastException in bind.
   */
  @NonNull
  public final VLCVideoLayout fragmentPreviewVideoLayout;

  @NonNull
  public final ImageButton fragmentPreviewVideoPlayButton;

  @NonNull
  public final TextView fragmentPreviewVideoPreviewNotAvailable;

  @NonNull
  public final SeekBar fragmentPreviewVideoProgressBar;

  /**
   * Private, so instances come only from bind after every lookup succeeded.
   */
  private FragmentPreviewVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentPreviewVideoAllTime,
      @NonNull FrameLayout fragmentPreviewVideoContainer,
      @NonNull TextView fragmentPreviewVideoCurrentTime,
      @NonNull VLCVideoLayout fragmentPreviewVideoLayout,
      @NonNull ImageButton fragmentPreviewVideoPlayButton,
      @NonNull TextView fragmentPreviewVideoPreviewNotAvailable,
      @NonNull SeekBar fragmentPreviewVideoProgressBar) {
    this.rootView = rootView;
    this.fragmentPreviewVideoAllTime = fragmentPreviewVideoAllTime;
    this.fragmentPreviewVideoContainer = fragmentPreviewVideoContainer;
    this.fragmentPreviewVideoCurrentTime = fragmentPreviewVideoCurrentTime;
    this.fragmentPreviewVideoLayout = fragmentPreviewVideoLayout;
    this.fragmentPreviewVideoPlayButton = fragmentPreviewVideoPlayButton;
    this.fragmentPreviewVideoPreviewNotAvailable = fragmentPreviewVideoPreviewNotAvailable;
    this.fragmentPreviewVideoProgressBar = fragmentPreviewVideoProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root for bind; the parent, when given, only
    // supplies layout parameters until addView attaches the root.
    View root = inflater.inflate(R.layout.fragment_preview_video, parent, false);
    // attachToParent true needs a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewVideoBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out with id still holding the ID it tried; a full pass returns
    // from inside the block.
    missingId: {
      id = R.id.fragment_preview_video_all_time;
      TextView fragmentPreviewVideoAllTime = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPreviewVideoAllTime == null) {
        break missingId;
      }

      id = R.id.fragment_preview_video_container;
      FrameLayout fragmentPreviewVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPreviewVideoContainer == null) {
        break missingId;
      }

      id = R.id.fragment_preview_video_current_time;
      TextView fragmentPreviewVideoCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPreviewVideoCurrentTime == null) {
        break missingId;
      }

      // For example, if the first three children are found but this lookup returns null, id is
      // R.id.fragment_preview_video_layout, the exception names it, and the three later IDs are
      // never tried.
      id = R.id.fragment_preview_video_layout;
      VLCVideoLayout fragmentPreviewVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPreviewVideoLayout == null) {
        break missingId;
      }

      id = R.id.fragment_preview_video_play_button;
      ImageButton fragmentPreviewVideoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPreviewVideoPlayButton == null) {
        break missingId;
      }

      id = R.id.fragment_preview_video_preview_not_available;
      TextView fragmentPreviewVideoPreviewNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPreviewVideoPreviewNotAvailable == null) {
        break missingId;
      }

      id = R.id.fragment_preview_video_progress_bar;
      SeekBar fragmentPreviewVideoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPreviewVideoProgressBar == null) {
        break missingId;
      }

      // The root is cast last, so missing children are reported before a root of the wrong type.
      return new FragmentPreviewVideoBinding((ConstraintLayout) rootView,
          fragmentPreviewVideoAllTime, fragmentPreviewVideoContainer, fragmentPreviewVideoCurrentTime,
          fragmentPreviewVideoLayout, fragmentPreviewVideoPlayButton,
          fragmentPreviewVideoPreviewNotAvailable, fragmentPreviewVideoProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
