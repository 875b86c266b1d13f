/*
 * Wires a layout rooted in a ConstraintLayout to ten typed, final child references: three Buttons,
 * two FrameLayouts, a nested ConstraintLayout, three TextViews, and one View of unspecified type.
 * The inflate overloads inflate the layout and optionally add it to a parent. Every path ends in
 * bind, which checks each child in a fixed order and creates the object only when all ten are
 * present. Callers then reach the buttons, texts, and containers through the public fields rather
 * than by repeated lookups.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class StepperItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout space;

  @NonNull
  public final Button stepperItemButtonNegative;

  @NonNull
  public final Button stepperItemButtonNeutral;

  @NonNull
  public final Button stepperItemButtonPositive;

  @NonNull
  public final FrameLayout stepperItemContainerContent;

  @NonNull
  public final ConstraintLayout stepperItemControls;

  @NonNull
  public final TextView stepperItemIcon;

  /**
   * Declared as a plain View, so any view type under stepper_item_line_container satisfies bind.
   */
  @NonNull
  public final View stepperItemLineContainer;

  @NonNull
  public final TextView stepperItemSubtitle;

  @NonNull
  public final TextView stepperItemTitle;

  /**
   * Private; only bind constructs instances, and it passes ten non-null children.
   */
  private StepperItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout space,
      @NonNull Button stepperItemButtonNegative, @NonNull Button stepperItemButtonNeutral,
      @NonNull Button stepperItemButtonPositive,
      @NonNull FrameLayout stepperItemContainerContent,
      @NonNull ConstraintLayout stepperItemControls, @NonNull TextView stepperItemIcon,
      @NonNull View stepperItemLineContainer, @NonNull TextView stepperItemSubtitle,
      @NonNull TextView stepperItemTitle) {
    this.rootView = rootView;
    this.space = space;
    this.stepperItemButtonNegative = stepperItemButtonNegative;
    this.stepperItemButtonNeutral = stepperItemButtonNeutral;
    this.stepperItemButtonPositive = stepperItemButtonPositive;
    this.stepperItemContainerContent = stepperItemContainerContent;
    this.stepperItemControls = stepperItemControls;
    this.stepperItemIcon = stepperItemIcon;
    this.stepperItemLineContainer = stepperItemLineContainer;
    this.stepperItemSubtitle = stepperItemSubtitle;
    this.stepperItemTitle = stepperItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepperItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The root therefore has no layout parameters from a
    // container until one is set.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. The parent is used only for layout parameters,
    // and attaching happens in the next step, which dereferences parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.stepper_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepperItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Children are checked one at a time, and the first null ends the block with id naming that
    // child. The order decides which ID is reported when several are missing. For example, if both
    // stepper_item_icon and stepper_item_title are absent, the icon's ID is reported because it is
    // looked up earlier.
    missingId: {
      id = R.id.space;
      FrameLayout space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.stepper_item_button_negative;
      // The lookup's result is cast to the declared type on assignment. A view under this ID that
      // is not a Button throws ClassCastException rather than taking the missing-view path.
      Button stepperItemButtonNegative = ViewBindings.findChildViewById(rootView, id);
      if (stepperItemButtonNegative == null) {
        break missingId;
      }

      id = R.id.stepper_item_button_neutral;
      Button stepperItemButtonNeutral = ViewBindings.findChildViewById(rootView, id);
      if (stepperItemButtonNeutral == null) {
        break missingId;
      }

      id = R.id.stepper_item_button_positive;
      Button stepperItemButtonPositive = ViewBindings.findChildViewById(rootView, id);
      if (stepperItemButtonPositive == null) {
        break missingId;
      }

      id = R.id.stepper_item_container_content;
      FrameLayout stepperItemContainerContent = ViewBindings.findChildViewById(rootView, id);
      if (stepperItemContainerContent == null) {
        break missingId;
      }

      id = R.id.stepper_item_controls;
      ConstraintLayout stepperItemControls = ViewBindings.findChildViewById(rootView, id);
      if (stepperItemControls == null) {
        break missingId;
      }

      id = R.id.stepper_item_icon;
      TextView stepperItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepperItemIcon == null) {
        break missingId;
      }

      id = R.id.stepper_item_line_container;
      View stepperItemLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepperItemLineContainer == null) {
        break missingId;
      }

      id = R.id.stepper_item_subtitle;
      TextView stepperItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (stepperItemSubtitle == null) {
        break missingId;
      }

      id = R.id.stepper_item_title;
      TextView stepperItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepperItemTitle == null) {
        break missingId;
      }

      // All ten lookups succeeded. The cast requires the root to be a ConstraintLayout.
      return new StepperItemBinding((ConstraintLayout) rootView, space,
          stepperItemButtonNegative, stepperItemButtonNeutral, stepperItemButtonPositive,
          stepperItemContainerContent, stepperItemControls, stepperItemIcon,
          stepperItemLineContainer, stepperItemSubtitle, stepperItemTitle);
    }
    // Builds the message from the resource name of whichever ID was set last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
