/*
 * Binds the billing blocked screen: a ConstraintLayout root with five required children, namely an
 * activate Button, an icon ImageView and three TextViews. Either inflate overload, or bind on an
 * existing root, produces the binding. bind resolves all five children by id before the private
 * constructor runs, so every public field is non-null. A missing child aborts binding with a
 * NullPointerException naming the first id that could not be found.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ActivityBillingBlockedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button activityBillingBlockedActivateButton;

  @NonNull
  public final TextView activityBillingBlockedCaption;

  @NonNull
  public final TextView activityBillingBlockedComment;

  @NonNull
  public final ImageView activityBillingBlockedIcon;

  /**
   * This field is declared as TextView, so bind's implicit cast only needs the view with this id
   * to be a TextView or a subclass such as Button.
   */
  @NonNull
  public final TextView activityBillingBlockedInfoButton;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ActivityBillingBlockedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button activityBillingBlockedActivateButton,
      @NonNull TextView activityBillingBlockedCaption,
      @NonNull TextView activityBillingBlockedComment,
      @NonNull ImageView activityBillingBlockedIcon,
      @NonNull TextView activityBillingBlockedInfoButton) {
    this.rootView = rootView;
    this.activityBillingBlockedActivateButton = activityBillingBlockedActivateButton;
    this.activityBillingBlockedCaption = activityBillingBlockedCaption;
    this.activityBillingBlockedComment = activityBillingBlockedComment;
    this.activityBillingBlockedIcon = activityBillingBlockedIcon;
    this.activityBillingBlockedInfoButton = activityBillingBlockedInfoButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillingBlockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillingBlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so bind gets the layout root. The manual attach below throws if parent is
    // null.
    View root = inflater.inflate(R.layout.activity_billing_blocked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillingBlockedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup, so when a break exits the block it holds the id that
    // failed. For example, if the caption and the icon were both missing, the caption check runs
    // first and the message names activity_billing_blocked_caption.
    missingId: {
      id = R.id.activity_billing_blocked_activate_button;
      // The generic lookup casts its result to Button. A view with this id of another class throws
      // ClassCastException instead of producing null.
      Button activityBillingBlockedActivateButton = ViewBindings.findChildViewById(rootView, id);
      if (activityBillingBlockedActivateButton == null) {
        break missingId;
      }

      id = R.id.activity_billing_blocked_caption;
      TextView activityBillingBlockedCaption = ViewBindings.findChildViewById(rootView, id);
      if (activityBillingBlockedCaption == null) {
        break missingId;
      }

      id = R.id.activity_billing_blocked_comment;
      TextView activityBillingBlockedComment = ViewBindings.findChildViewById(rootView, id);
      if (activityBillingBlockedComment == null) {
        break missingId;
      }

      id = R.id.activity_billing_blocked_icon;
      ImageView activityBillingBlockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityBillingBlockedIcon == null) {
        break missingId;
      }

      id = R.id.activity_billing_blocked_info_button;
      TextView activityBillingBlockedInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (activityBillingBlockedInfoButton == null) {
        break missingId;
      }

      // Runs only when all five lookups returned views. The root must be a ConstraintLayout or the
      // cast throws.
      return new ActivityBillingBlockedBinding((ConstraintLayout) rootView,
          activityBillingBlockedActivateButton, activityBillingBlockedCaption,
          activityBillingBlockedComment, activityBillingBlockedIcon,
          activityBillingBlockedInfoButton);
    }
    // The resource name is looked up only on this failure path and is appended to the message, so
    // successful binds never query Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
