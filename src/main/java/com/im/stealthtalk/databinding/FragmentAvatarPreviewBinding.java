/*
 * Binds the fragment_avatar_preview layout, whose root is a FrameLayout, to typed fields for a
 * TextView, an eImageViewAvatarPreview and a ProgressBar. inflate builds the tree and hands it to
 * bind. bind resolves the three ids in turn and either returns a filled binding or throws, naming
 * the first absent view.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.zoom_view.eImageViewAvatarPreview;

public final class FragmentAvatarPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView fragmentAvatarLabel;

  @NonNull
  public final eImageViewAvatarPreview fragmentAvatarPreviewImageView;

  @NonNull
  public final ProgressBar fragmentAvatarProgress;

  private FragmentAvatarPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView fragmentAvatarLabel,
      @NonNull eImageViewAvatarPreview fragmentAvatarPreviewImageView,
      @NonNull ProgressBar fragmentAvatarProgress) {
    this.rootView = rootView;
    this.fragmentAvatarLabel = fragmentAvatarLabel;
    this.fragmentAvatarPreviewImageView = fragmentAvatarPreviewImageView;
    this.fragmentAvatarProgress = fragmentAvatarProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvatarPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvatarPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached by the inflater; addView below
    // attaches only on request, and it throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_avatar_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvatarPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is label, image view, then progress; if both the label and the progress bar
    // were absent, only the label's id would be reported, because the break happens at the first
    // failure.
    missingId: {
      id = R.id.fragment_avatar_label;
      TextView fragmentAvatarLabel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAvatarLabel == null) {
        break missingId;
      }

      id = R.id.fragment_avatar_preview_image_view;
      eImageViewAvatarPreview fragmentAvatarPreviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAvatarPreviewImageView == null) {
        break missingId;
      }

      id = R.id.fragment_avatar_progress;
      ProgressBar fragmentAvatarProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAvatarProgress == null) {
        break missingId;
      }

      // Casting to FrameLayout ties this binding to a layout whose root is that type; bind on any
      // other root fails with ClassCastException.
      return new FragmentAvatarPreviewBinding((FrameLayout) rootView, fragmentAvatarLabel,
          fragmentAvatarPreviewImageView, fragmentAvatarProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
