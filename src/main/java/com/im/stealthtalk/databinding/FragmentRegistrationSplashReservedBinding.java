/*
 * Gives typed access to the eight views of the fragment_registration_splash_reserved layout under
 * a ConstraintLayout root, including a ViewPager, a Guideline and four selector views typed only
 * as View. inflate builds the tree and passes it to bind. bind looks up each view by id in a fixed
 * order and throws a NullPointerException naming the first one missing; otherwise it passes them
 * all to the private constructor.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.im.stealthtalk.R;

public final class FragmentRegistrationSplashReservedBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline fragmentRegistrationSplashGuideline;

  @NonNull
  public final ViewPager fragmentRegistrationSplashPager;

  /**
   * Like the other three selectors, this is typed as plain View, so only View methods are
   * available without a cast.
   */
  @NonNull
  public final View fragmentRegistrationSplashSelectorFour;

  @NonNull
  public final View fragmentRegistrationSplashSelectorOne;

  @NonNull
  public final View fragmentRegistrationSplashSelectorThree;

  @NonNull
  public final View fragmentRegistrationSplashSelectorTwo;

  @NonNull
  public final TextView fragmentRegistrationSplashSkip;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Private, so bind is the only caller and passes only views that passed their null checks.
   */
  private FragmentRegistrationSplashReservedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline fragmentRegistrationSplashGuideline,
      @NonNull ViewPager fragmentRegistrationSplashPager,
      @NonNull View fragmentRegistrationSplashSelectorFour,
      @NonNull View fragmentRegistrationSplashSelectorOne,
      @NonNull View fragmentRegistrationSplashSelectorThree,
      @NonNull View fragmentRegistrationSplashSelectorTwo,
      @NonNull TextView fragmentRegistrationSplashSkip, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.fragmentRegistrationSplashGuideline = fragmentRegistrationSplashGuideline;
    this.fragmentRegistrationSplashPager = fragmentRegistrationSplashPager;
    this.fragmentRegistrationSplashSelectorFour = fragmentRegistrationSplashSelectorFour;
    this.fragmentRegistrationSplashSelectorOne = fragmentRegistrationSplashSelectorOne;
    this.fragmentRegistrationSplashSelectorThree = fragmentRegistrationSplashSelectorThree;
    this.fragmentRegistrationSplashSelectorTwo = fragmentRegistrationSplashSelectorTwo;
    this.fragmentRegistrationSplashSkip = fragmentRegistrationSplashSkip;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationSplashReservedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationSplashReservedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so it happens only when asked; true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_registration_splash_reserved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationSplashReservedBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view in the exception.
    int id;
    // The selectors are looked up in the order four, one, three, two. For example, if selectors
    // one and four are both missing, the lookup for four runs first and breaks out, so the message
    // names four, not one.
    missingId: {
      // A Guideline is a View in the tree too, so a layout that drops it fails here before the
      // pager is looked up.
      id = R.id.fragment_registration_splash_guideline;
      Guideline fragmentRegistrationSplashGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationSplashGuideline == null) {
        break missingId;
      }

      id = R.id.fragment_registration_splash_pager;
      ViewPager fragmentRegistrationSplashPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationSplashPager == null) {
        break missingId;
      }

      id = R.id.fragment_registration_splash_selector_four;
      View fragmentRegistrationSplashSelectorFour = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationSplashSelectorFour == null) {
        break missingId;
      }

      id = R.id.fragment_registration_splash_selector_one;
      View fragmentRegistrationSplashSelectorOne = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationSplashSelectorOne == null) {
        break missingId;
      }

      id = R.id.fragment_registration_splash_selector_three;
      View fragmentRegistrationSplashSelectorThree = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationSplashSelectorThree == null) {
        break missingId;
      }

      id = R.id.fragment_registration_splash_selector_two;
      View fragmentRegistrationSplashSelectorTwo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationSplashSelectorTwo == null) {
        break missingId;
      }

      id = R.id.fragment_registration_splash_skip;
      TextView fragmentRegistrationSplashSkip = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationSplashSkip == null) {
        break missingId;
      }

      // Matched the same way as the others: the first view under the root with this id, which must
      // be a FrameLayout or the assignment throws ClassCastException.
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout; it
      // runs only after all eight lookups succeed.
      return new FragmentRegistrationSplashReservedBinding((ConstraintLayout) rootView,
          fragmentRegistrationSplashGuideline, fragmentRegistrationSplashPager,
          fragmentRegistrationSplashSelectorFour, fragmentRegistrationSplashSelectorOne,
          fragmentRegistrationSplashSelectorThree, fragmentRegistrationSplashSelectorTwo,
          fragmentRegistrationSplashSkip, frameLayout);
    }
    // Turns the id left by the break into a package:type/entry name; an id unknown to these
    // resources throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
