/*
 * Inflates fragment_carousel_item and binds its single FrameLayout child, found by id, as a public
 * field next to the ConstraintLayout root. Every inflate call ends in bind, which builds the
 * object only if that one lookup succeeds and otherwise throws a NullPointerException naming the
 * id.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class FragmentCarouselItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentCarouselItemHolder;

  private FragmentCarouselItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentCarouselItemHolder) {
    this.rootView = rootView;
    this.fragmentCarouselItemHolder = fragmentCarouselItemHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters, and the addView below attaches only on
    // request; true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarouselItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.fragment_carousel_item_holder;
      // The generic lookup result is cast to FrameLayout here, so a view of another class under
      // this id fails with ClassCastException.
      FrameLayout fragmentCarouselItemHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCarouselItemHolder == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the holder is found.
      return new FragmentCarouselItemBinding((ConstraintLayout) rootView,
          fragmentCarouselItemHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
