/*
 * Binds the authorization dialog layout, which holds a passcode editor, a biometric button and its
 * container, a progress bar, a subtitle, and an error text inside its own frame. bind looks up
 * seven children in a fixed order and stops at the first missing one, so the exception names that
 * id even when later ones are missing too. Callers get a binding whose every field is non-null, or
 * they get an exception and no binding. inflate only builds the tree and then defers to bind.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.ePasscodeEdit;

public final class AlertDialogAuthorizationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alertDialogAuthorizationBioLayout;

  @NonNull
  public final TextView alertDialogAuthorizationError;

  @NonNull
  public final FrameLayout alertDialogAuthorizationErrorLayout;

  @NonNull
  public final ePasscodeEdit alertDialogAuthorizationPasscodeEdit;

  @NonNull
  public final ProgressBar alertDialogAuthorizationProgressbar;

  @NonNull
  public final TextView alertDialogAuthorizationSubtitle;

  @NonNull
  public final ImageButton alertDialogAuthorizationUseBio;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private AlertDialogAuthorizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertDialogAuthorizationBioLayout,
      @NonNull TextView alertDialogAuthorizationError,
      @NonNull FrameLayout alertDialogAuthorizationErrorLayout,
      @NonNull ePasscodeEdit alertDialogAuthorizationPasscodeEdit,
      @NonNull ProgressBar alertDialogAuthorizationProgressbar,
      @NonNull TextView alertDialogAuthorizationSubtitle,
      @NonNull ImageButton alertDialogAuthorizationUseBio) {
    this.rootView = rootView;
    this.alertDialogAuthorizationBioLayout = alertDialogAuthorizationBioLayout;
    this.alertDialogAuthorizationError = alertDialogAuthorizationError;
    this.alertDialogAuthorizationErrorLayout = alertDialogAuthorizationErrorLayout;
    this.alertDialogAuthorizationPasscodeEdit = alertDialogAuthorizationPasscodeEdit;
    this.alertDialogAuthorizationProgressbar = alertDialogAuthorizationProgressbar;
    this.alertDialogAuthorizationSubtitle = alertDialogAuthorizationSubtitle;
    this.alertDialogAuthorizationUseBio = alertDialogAuthorizationUseBio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false lets the inflater size the root for that parent without
    // attaching it. Attaching happens below, once.
    View root = inflater.inflate(R.layout.alert_dialog_authorization, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogAuthorizationBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id set, which is then reported.
    int id;
    missingId: {
      // Lookups run in field declaration order. For example, if both the error text and the
      // subtitle are absent, the break happens at the error lookup, id still holds
      // R.id.alert_dialog_authorization_error, and that is the name reported.
      id = R.id.alert_dialog_authorization_bio_layout;
      ConstraintLayout alertDialogAuthorizationBioLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogAuthorizationBioLayout == null) {
        break missingId;
      }

      id = R.id.alert_dialog_authorization_error;
      TextView alertDialogAuthorizationError = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogAuthorizationError == null) {
        break missingId;
      }

      id = R.id.alert_dialog_authorization_error_layout;
      FrameLayout alertDialogAuthorizationErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogAuthorizationErrorLayout == null) {
        break missingId;
      }

      id = R.id.alert_dialog_authorization_passcode_edit;
      // The generic result is cast to the custom passcode type on assignment, so a view of another
      // class under this id throws ClassCastException rather than taking the missing-view path.
      ePasscodeEdit alertDialogAuthorizationPasscodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogAuthorizationPasscodeEdit == null) {
        break missingId;
      }

      id = R.id.alert_dialog_authorization_progressbar;
      ProgressBar alertDialogAuthorizationProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogAuthorizationProgressbar == null) {
        break missingId;
      }

      id = R.id.alert_dialog_authorization_subtitle;
      TextView alertDialogAuthorizationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogAuthorizationSubtitle == null) {
        break missingId;
      }

      id = R.id.alert_dialog_authorization_use_bio;
      ImageButton alertDialogAuthorizationUseBio = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogAuthorizationUseBio == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all seven lookups succeed. A root of
      // another type therefore fails with ClassCastException instead of the missing-view message.
      return new AlertDialogAuthorizationBinding((ConstraintLayout) rootView,
          alertDialogAuthorizationBioLayout, alertDialogAuthorizationError,
          alertDialogAuthorizationErrorLayout, alertDialogAuthorizationPasscodeEdit,
          alertDialogAuthorizationProgressbar, alertDialogAuthorizationSubtitle,
          alertDialogAuthorizationUseBio);
    }
    // getResourceName gives the full package:type/entry form, so the message identifies the view
    // by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
