/*
 * Binds the action trigger layout, whose root is a ConstraintLayout, to typed references for its
 * thirteen required children. The children include arrow and button images, three MotionLayout
 * containers, path and path-background views, and two Guidelines. Callers can inflate the layout
 * through either inflate overload, or pass an already inflated root to bind; both routes end in
 * bind. bind resolves every child by id before the private constructor runs, so a binding never
 * holds a missing child. getRoot returns the same root view that bind received.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ActionTriggerViewBinding implements ViewBinding {
  /**
   * This is the root view that bind received. It is typed as ConstraintLayout because bind casts
   * the root to that class before construction, and it is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionTriggerAcceptArrow;

  @NonNull
  public final ImageView actionTriggerAcceptButton;

  @NonNull
  public final MotionLayout actionTriggerAcceptButtonLayout;

  @NonNull
  public final View actionTriggerAcceptButtonPath;

  @NonNull
  public final View actionTriggerAcceptButtonPathBackground;

  @NonNull
  public final Guideline actionTriggerAcceptEnd;

  @NonNull
  public final MotionLayout actionTriggerArrowsLayout;

  @NonNull
  public final ImageView actionTriggerRejectArrow;

  @NonNull
  public final ImageView actionTriggerRejectButton;

  @NonNull
  public final MotionLayout actionTriggerRejectButtonLayout;

  @NonNull
  public final View actionTriggerRejectButtonPath;

  @NonNull
  public final View actionTriggerRejectButtonPathBackground;

  @NonNull
  public final Guideline actionTriggerRejectEnd;

  /**
   * The constructor is private so that bind is the only way to build an instance, and bind calls
   * it only after every lookup has returned a non-null view.
   */
  private ActionTriggerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionTriggerAcceptArrow, @NonNull ImageView actionTriggerAcceptButton,
      @NonNull MotionLayout actionTriggerAcceptButtonLayout,
      @NonNull View actionTriggerAcceptButtonPath,
      @NonNull View actionTriggerAcceptButtonPathBackground,
      @NonNull Guideline actionTriggerAcceptEnd,
      @NonNull MotionLayout actionTriggerArrowsLayout, @NonNull ImageView actionTriggerRejectArrow,
      @NonNull ImageView actionTriggerRejectButton,
      @NonNull MotionLayout actionTriggerRejectButtonLayout,
      @NonNull View actionTriggerRejectButtonPath,
      @NonNull View actionTriggerRejectButtonPathBackground,
      @NonNull Guideline actionTriggerRejectEnd) {
    this.rootView = rootView;
    this.actionTriggerAcceptArrow = actionTriggerAcceptArrow;
    this.actionTriggerAcceptButton = actionTriggerAcceptButton;
    this.actionTriggerAcceptButtonLayout = actionTriggerAcceptButtonLayout;
    this.actionTriggerAcceptButtonPath = actionTriggerAcceptButtonPath;
    this.actionTriggerAcceptButtonPathBackground = actionTriggerAcceptButtonPathBackground;
    this.actionTriggerAcceptEnd = actionTriggerAcceptEnd;
    this.actionTriggerArrowsLayout = actionTriggerArrowsLayout;
    this.actionTriggerRejectArrow = actionTriggerRejectArrow;
    this.actionTriggerRejectButton = actionTriggerRejectButton;
    this.actionTriggerRejectButtonLayout = actionTriggerRejectButtonLayout;
    this.actionTriggerRejectButtonPath = actionTriggerRejectButtonPath;
    this.actionTriggerRejectButtonPathBackground = actionTriggerRejectButtonPathBackground;
    this.actionTriggerRejectEnd = actionTriggerRejectEnd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionTriggerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. The root therefore gets no layout
    // params from a container and stays detached, so the caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionTriggerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attachToParent is true, so the parent only supplies layout
    // params. LayoutInflater returns the parent rather than the layout root when it attaches, so
    // attaching by hand below keeps bind working on the inflated root.
    View root = inflater.inflate(R.layout.action_trigger_view, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; otherwise this addView call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionTriggerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup so that, when a break leaves the labeled block, it still
    // holds the id of the first child that was not found. The checks run in this fixed order and
    // stop at the first miss.
    missingId: {
      id = R.id.action_trigger_accept_arrow;
      // The generic lookup result is implicitly cast to ImageView. A view with this id but of
      // another class throws ClassCastException at this assignment instead of yielding null.
      ImageView actionTriggerAcceptArrow = ViewBindings.findChildViewById(rootView, id);
      if (actionTriggerAcceptArrow == null) {
        break missingId;
      }

      id = R.id.action_trigger_accept_button;
      ImageView actionTriggerAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (actionTriggerAcceptButton == null) {
        break missingId;
      }

      id = R.id.action_trigger_accept_button_layout;
      MotionLayout actionTriggerAcceptButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionTriggerAcceptButtonLayout == null) {
        break missingId;
      }

      id = R.id.action_trigger_accept_button_path;
      View actionTriggerAcceptButtonPath = ViewBindings.findChildViewById(rootView, id);
      if (actionTriggerAcceptButtonPath == null) {
        break missingId;
      }

      id = R.id.action_trigger_accept_button_path_background;
      View actionTriggerAcceptButtonPathBackground = ViewBindings.findChildViewById(rootView, id);
      if (actionTriggerAcceptButtonPathBackground == null) {
        break missingId;
      }

      id = R.id.action_trigger_accept_end;
      Guideline actionTriggerAcceptEnd = ViewBindings.findChildViewById(rootView, id);
      if (actionTriggerAcceptEnd == null) {
        break missingId;
      }

      id = R.id.action_trigger_arrows_layout;
      MotionLayout actionTriggerArrowsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionTriggerArrowsLayout == null) {
        break missingId;
      }

      id = R.id.action_trigger_reject_arrow;
      ImageView actionTriggerRejectArrow = ViewBindings.findChildViewById(rootView, id);
      if (actionTriggerRejectArrow == null) {
        break missingId;
      }

      id = R.id.action_trigger_reject_button;
      ImageView actionTriggerRejectButton = ViewBindings.findChildViewById(rootView, id);
      if (actionTriggerRejectButton == null) {
        break missingId;
      }

      id = R.id.action_trigger_reject_button_layout;
      MotionLayout actionTriggerRejectButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionTriggerRejectButtonLayout == null) {
        break missingId;
      }

      id = R.id.action_trigger_reject_button_path;
      View actionTriggerRejectButtonPath = ViewBindings.findChildViewById(rootView, id);
      if (actionTriggerRejectButtonPath == null) {
        break missingId;
      }

      id = R.id.action_trigger_reject_button_path_background;
      View actionTriggerRejectButtonPathBackground = ViewBindings.findChildViewById(rootView, id);
      if (actionTriggerRejectButtonPathBackground == null) {
        break missingId;
      }

      id = R.id.action_trigger_reject_end;
      Guideline actionTriggerRejectEnd = ViewBindings.findChildViewById(rootView, id);
      if (actionTriggerRejectEnd == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast throws ClassCastException if
      // the root passed to bind is not a ConstraintLayout.
      return new ActionTriggerViewBinding((ConstraintLayout) rootView, actionTriggerAcceptArrow,
          actionTriggerAcceptButton, actionTriggerAcceptButtonLayout,
          actionTriggerAcceptButtonPath, actionTriggerAcceptButtonPathBackground,
          actionTriggerAcceptEnd, actionTriggerArrowsLayout, actionTriggerRejectArrow,
          actionTriggerRejectButton, actionTriggerRejectButtonLayout, actionTriggerRejectButtonPath,
          actionTriggerRejectButtonPathBackground, actionTriggerRejectEnd);
    }
    // Converts the int id into its full resource name so the message names the view. For example,
    // if only the reject end guideline were absent, the name ends in id/action_trigger_reject_end,
    // because every earlier check passed and id was last set to that value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
