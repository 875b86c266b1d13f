/*
 * Binds the image detail layout: a FrameLayout root holding a content ConstraintLayout, an
 * empty-state text, a progress bar and a thumbnail preview view. inflate builds the tree and
 * passes it to bind. bind finds the four children in order and constructs the binding only when
 * all exist. Otherwise it throws with the name of the first missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.thumbnail.eThumbnailViewPreview;

public final class ImageDetailBinding implements ViewBinding {
  /**
   * Outer view of the layout; bind casts to FrameLayout, so the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout imageDetailContent;

  @NonNull
  public final TextView imageDetailEmptyView;

  @NonNull
  public final ProgressBar imageDetailProgressbar;

  @NonNull
  public final eThumbnailViewPreview imageDetailThumbnail;

  private ImageDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout imageDetailContent, @NonNull TextView imageDetailEmptyView,
      @NonNull ProgressBar imageDetailProgressbar,
      @NonNull eThumbnailViewPreview imageDetailThumbnail) {
    this.rootView = rootView;
    this.imageDetailContent = imageDetailContent;
    this.imageDetailEmptyView = imageDetailEmptyView;
    this.imageDetailProgressbar = imageDetailProgressbar;
    this.imageDetailThumbnail = imageDetailThumbnail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout's own root; when attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.image_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    // Search order is content, empty view, progress bar, thumbnail; id tracks the current step so
    // the first absent view is the one reported.
    missingId: {
      id = R.id.image_detail_content;
      ConstraintLayout imageDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (imageDetailContent == null) {
        break missingId;
      }

      id = R.id.image_detail_empty_view;
      TextView imageDetailEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (imageDetailEmptyView == null) {
        break missingId;
      }

      id = R.id.image_detail_progressbar;
      ProgressBar imageDetailProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (imageDetailProgressbar == null) {
        break missingId;
      }

      id = R.id.image_detail_thumbnail;
      eThumbnailViewPreview imageDetailThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageDetailThumbnail == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null views.
      return new ImageDetailBinding((FrameLayout) rootView, imageDetailContent,
          imageDetailEmptyView, imageDetailProgressbar, imageDetailThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
