/*
 * Wraps the inflated alert_dialog_user_action_restricted layout so callers reach its children
 * through typed final fields instead of repeated id lookups. The children are four TextViews, an
 * ImageView and a MaterialButton under a ConstraintLayout root. Either inflate overload inflates
 * the layout and hands the root to bind, and bind can also be called directly on an already
 * inflated view. bind looks up every child and calls the private constructor only once all are
 * found. A root lacking any child raises a NullPointerException naming that child's id, so a
 * returned binding never holds a null field.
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

import com.google.android.material.button.MaterialButton;
import com.im.stealthtalk.R;

public final class AlertDialogUserActionRestrictedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertDialogUserActionRestrictedCancel;

  @NonNull
  public final TextView alertDialogUserActionRestrictedExplanation;

  @NonNull
  public final ImageView alertDialogUserActionRestrictedIcon;

  @NonNull
  public final TextView alertDialogUserActionRestrictedLearnMore;

  @NonNull
  public final TextView alertDialogUserActionRestrictedTitle;

  @NonNull
  public final MaterialButton alertDialogUserActionRestrictedUpgrade;

  /**
   * Private so that bind is the only way to build a binding; it stores the views as bind found
   * them and does no checks of its own.
   */
  private AlertDialogUserActionRestrictedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertDialogUserActionRestrictedCancel,
      @NonNull TextView alertDialogUserActionRestrictedExplanation,
      @NonNull ImageView alertDialogUserActionRestrictedIcon,
      @NonNull TextView alertDialogUserActionRestrictedLearnMore,
      @NonNull TextView alertDialogUserActionRestrictedTitle,
      @NonNull MaterialButton alertDialogUserActionRestrictedUpgrade) {
    this.rootView = rootView;
    this.alertDialogUserActionRestrictedCancel = alertDialogUserActionRestrictedCancel;
    this.alertDialogUserActionRestrictedExplanation = alertDialogUserActionRestrictedExplanation;
    this.alertDialogUserActionRestrictedIcon = alertDialogUserActionRestrictedIcon;
    this.alertDialogUserActionRestrictedLearnMore = alertDialogUserActionRestrictedLearnMore;
    this.alertDialogUserActionRestrictedTitle = alertDialogUserActionRestrictedTitle;
    this.alertDialogUserActionRestrictedUpgrade = alertDialogUserActionRestrictedUpgrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogUserActionRestrictedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent-derived layout params and stays detached
    // until the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogUserActionRestrictedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params. Attaching is always false here and done by
    // hand below, so bind receives the inflated root itself rather than the parent that inflate
    // returns when it attaches.
    View root = inflater.inflate(R.layout.alert_dialog_user_action_restricted, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException
    // after inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogUserActionRestrictedBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    // Each break jumps past the return below, leaving id set to the lookup that failed. The label
    // shares its name with the String further down, which Java allows because labels have their
    // own namespace.
    missingId: {
      id = R.id.alert_dialog_user_action_restricted_cancel;
      TextView alertDialogUserActionRestrictedCancel = ViewBindings.findChildViewById(rootView, id);
      // Lookup order fixes which id is reported: if both the explanation and the title are
      // missing, the explanation is named because its check comes first.
      if (alertDialogUserActionRestrictedCancel == null) {
        break missingId;
      }

      id = R.id.alert_dialog_user_action_restricted_explanation;
      TextView alertDialogUserActionRestrictedExplanation = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogUserActionRestrictedExplanation == null) {
        break missingId;
      }

      id = R.id.alert_dialog_user_action_restricted_icon;
      ImageView alertDialogUserActionRestrictedIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogUserActionRestrictedIcon == null) {
        break missingId;
      }

      id = R.id.alert_dialog_user_action_restricted_learn_more;
      TextView alertDialogUserActionRestrictedLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogUserActionRestrictedLearnMore == null) {
        break missingId;
      }

      id = R.id.alert_dialog_user_action_restricted_title;
      TextView alertDialogUserActionRestrictedTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogUserActionRestrictedTitle == null) {
        break missingId;
      }

      id = R.id.alert_dialog_user_action_restricted_upgrade;
      MaterialButton alertDialogUserActionRestrictedUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogUserActionRestrictedUpgrade == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout. A child found
      // under a listed id but of the wrong view type fails the same way at its assignment above,
      // because the lookup's generic result is cast to the declared type there.
      return new AlertDialogUserActionRestrictedBinding((ConstraintLayout) rootView,
          alertDialogUserActionRestrictedCancel, alertDialogUserActionRestrictedExplanation,
          alertDialogUserActionRestrictedIcon, alertDialogUserActionRestrictedLearnMore,
          alertDialogUserActionRestrictedTitle, alertDialogUserActionRestrictedUpgrade);
    }
    // getResourceName returns the package:type/entry form, so a missing learn-more view gives a
    // message ending in id/alert_dialog_user_action_restricted_learn_more after the package
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
