/*
 * Binds the authorization store request dialog layout, which has a message text, an apply Button,
 * and a cancel control declared only as a TextView. inflate builds the tree and passes it to bind.
 * bind finds the three children in declaration order and either returns them all or throws naming
 * the first id that has no view.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class AlertDialogAuthorizationStoreRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button alertDialogAuthorizationStoreApplyButton;

  @NonNull
  public final TextView alertDialogAuthorizationStoreCancelButton;

  @NonNull
  public final TextView alertDialogAuthorizationStoreText;

  private AlertDialogAuthorizationStoreRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button alertDialogAuthorizationStoreApplyButton,
      @NonNull TextView alertDialogAuthorizationStoreCancelButton,
      @NonNull TextView alertDialogAuthorizationStoreText) {
    this.rootView = rootView;
    this.alertDialogAuthorizationStoreApplyButton = alertDialogAuthorizationStoreApplyButton;
    this.alertDialogAuthorizationStoreCancelButton = alertDialogAuthorizationStoreCancelButton;
    this.alertDialogAuthorizationStoreText = alertDialogAuthorizationStoreText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogAuthorizationStoreRequestBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogAuthorizationStoreRequestBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but not attaching lets the root get layout params fit for
    // that parent. Attachment is then done by addView when requested.
    View root = inflater.inflate(R.layout.alert_dialog_authorization_store_request, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogAuthorizationStoreRequestBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id set, which is then reported.
    int id;
    missingId: {
      // If this first lookup fails, the later two are never attempted, and this id is the one
      // reported.
      id = R.id.alert_dialog_authorization_store_apply_button;
      Button alertDialogAuthorizationStoreApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogAuthorizationStoreApplyButton == null) {
        break missingId;
      }

      id = R.id.alert_dialog_authorization_store_cancel_button;
      // The cancel control is typed as TextView, so any TextView subclass under this id, a Button
      // included, passes the assignment.
      TextView alertDialogAuthorizationStoreCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogAuthorizationStoreCancelButton == null) {
        break missingId;
      }

      id = R.id.alert_dialog_authorization_store_text;
      TextView alertDialogAuthorizationStoreText = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogAuthorizationStoreText == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout is the last check, made only once every child has been
      // found.
      return new AlertDialogAuthorizationStoreRequestBinding((ConstraintLayout) rootView,
          alertDialogAuthorizationStoreApplyButton, alertDialogAuthorizationStoreCancelButton,
          alertDialogAuthorizationStoreText);
    }
    // Reached only through a break, so id always holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
