/*
 * Wraps the activity_user_mode_blocked layout: a ConstraintLayout root holding a comment text, an
 * icon and three MaterialButtons. inflate turns the resource into views and forwards the root to
 * bind, which resolves the five children by id and builds the binding only when all are present.
 * Callers set text or listeners through the final fields and take the root to display from
 * getRoot.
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

public final class ActivityUserModeBlockedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityUserModeBlockedComment;

  @NonNull
  public final MaterialButton activityUserModeBlockedContactUs;

  @NonNull
  public final ImageView activityUserModeBlockedIcon;

  @NonNull
  public final MaterialButton activityUserModeBlockedRegisterAccount;

  @NonNull
  public final MaterialButton activityUserModeBlockedSwitchAccount;

  /**
   * Private, so bind is the only way in; each field is set once and never reassigned.
   */
  private ActivityUserModeBlockedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityUserModeBlockedComment,
      @NonNull MaterialButton activityUserModeBlockedContactUs,
      @NonNull ImageView activityUserModeBlockedIcon,
      @NonNull MaterialButton activityUserModeBlockedRegisterAccount,
      @NonNull MaterialButton activityUserModeBlockedSwitchAccount) {
    this.rootView = rootView;
    this.activityUserModeBlockedComment = activityUserModeBlockedComment;
    this.activityUserModeBlockedContactUs = activityUserModeBlockedContactUs;
    this.activityUserModeBlockedIcon = activityUserModeBlockedIcon;
    this.activityUserModeBlockedRegisterAccount = activityUserModeBlockedRegisterAccount;
    this.activityUserModeBlockedSwitchAccount = activityUserModeBlockedSwitchAccount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserModeBlockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserModeBlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the parent, when given, first supplies layout
    // parameters; with attachToParent set to true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_user_mode_blocked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserModeBlockedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Checks run in field order and stop at the first absence: if both the icon and the
    // switch-account button are missing, the error names only the icon, since it is checked first.
    missingId: {
      id = R.id.activity_user_mode_blocked_comment;
      // findChildViewById searches the root's descendants only and yields null when no view
      // carries the id.
      TextView activityUserModeBlockedComment = ViewBindings.findChildViewById(rootView, id);
      if (activityUserModeBlockedComment == null) {
        break missingId;
      }

      id = R.id.activity_user_mode_blocked_contact_us;
      MaterialButton activityUserModeBlockedContactUs = ViewBindings.findChildViewById(rootView, id);
      if (activityUserModeBlockedContactUs == null) {
        break missingId;
      }

      id = R.id.activity_user_mode_blocked_icon;
      ImageView activityUserModeBlockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityUserModeBlockedIcon == null) {
        break missingId;
      }

      id = R.id.activity_user_mode_blocked_register_account;
      MaterialButton activityUserModeBlockedRegisterAccount = ViewBindings.findChildViewById(rootView, id);
      if (activityUserModeBlockedRegisterAccount == null) {
        break missingId;
      }

      id = R.id.activity_user_mode_blocked_switch_account;
      MaterialButton activityUserModeBlockedSwitchAccount = ViewBindings.findChildViewById(rootView, id);
      if (activityUserModeBlockedSwitchAccount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ActivityUserModeBlockedBinding((ConstraintLayout) rootView,
          activityUserModeBlockedComment, activityUserModeBlockedContactUs,
          activityUserModeBlockedIcon, activityUserModeBlockedRegisterAccount,
          activityUserModeBlockedSwitchAccount);
    }
    // A missing view ends in NullPointerException rather than a null return; for example, a
    // missing register button gives a message ending in
    // id/activity_user_mode_blocked_register_account.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
