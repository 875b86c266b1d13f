/*
 * Gives typed references to the onboarding card layout, a ConstraintLayout root with one ImageView
 * and one TextView. Both inflate overloads end in bind, which finds the picture first and the
 * title second and throws, naming the missing ID, if either is absent, so a built binding never
 * holds null.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class FragmentOnboardingCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fragmentOnboardingCardPicture;

  @NonNull
  public final TextView fragmentOnboardingCardTitle;

  /**
   * Reached only from bind after both lookups succeed.
   */
  private FragmentOnboardingCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fragmentOnboardingCardPicture,
      @NonNull TextView fragmentOnboardingCardTitle) {
    this.rootView = rootView;
    this.fragmentOnboardingCardPicture = fragmentOnboardingCardPicture;
    this.fragmentOnboardingCardTitle = fragmentOnboardingCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the card's own root; with attachToParent true the parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_onboarding_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingCardBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // For example, if the picture is found but the title is not, the second break leaves id as
    // R.id.fragment_onboarding_card_title and that name goes into the exception.
    missingId: {
      id = R.id.fragment_onboarding_card_picture;
      ImageView fragmentOnboardingCardPicture = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnboardingCardPicture == null) {
        break missingId;
      }

      id = R.id.fragment_onboarding_card_title;
      TextView fragmentOnboardingCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnboardingCardTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, and only
      // after both children were found.
      return new FragmentOnboardingCardBinding((ConstraintLayout) rootView,
          fragmentOnboardingCardPicture, fragmentOnboardingCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
