/*
 * Inflates fragment_carousel_item_media_manager_image and exposes its one child, an
 * eImageViewZoomable looked up by id, together with the ConstraintLayout root. The one-argument
 * inflate delegates to the three-argument one, which inflates, optionally attaches, and hands the
 * root to bind. bind constructs the object only if the lookup finds the view, and otherwise throws
 * a NullPointerException carrying the resource name.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.zoom_view.eImageViewZoomable;

public final class FragmentCarouselItemMediaManagerImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final eImageViewZoomable fragmentCarouselItemMediaManagerImageImage;

  private FragmentCarouselItemMediaManagerImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull eImageViewZoomable fragmentCarouselItemMediaManagerImageImage) {
    this.rootView = rootView;
    this.fragmentCarouselItemMediaManagerImageImage = fragmentCarouselItemMediaManagerImageImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without parent-derived layout parameters.
   */
  @NonNull
  public static FragmentCarouselItemMediaManagerImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarouselItemMediaManagerImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets a non-null parent supply layout parameters, while attaching
    // waits for the explicit addView.
    View root = inflater.inflate(R.layout.fragment_carousel_item_media_manager_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarouselItemMediaManagerImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.fragment_carousel_item_media_manager_image_image;
      // The result is cast to eImageViewZoomable on assignment, so a view of a different class
      // under this id fails with ClassCastException rather than the missing-view message.
      eImageViewZoomable fragmentCarouselItemMediaManagerImageImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarouselItemMediaManagerImageImage == null) {
        break missingId;
      }

      // Built only after the single lookup succeeded, so the field is never null.
      return new FragmentCarouselItemMediaManagerImageBinding((ConstraintLayout) rootView,
          fragmentCarouselItemMediaManagerImageImage);
    }
    // Converts the id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
