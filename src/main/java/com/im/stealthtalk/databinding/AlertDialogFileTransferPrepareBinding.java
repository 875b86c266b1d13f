/*
 * Binds the file transfer preparation dialog layout, which has seven TextViews (file name, file
 * size, progress, status, title, and a quota title and value pair) plus one ProgressBar under a
 * ConstraintLayout root. inflate builds the tree and hands it to bind. bind resolves the eight
 * children in declaration order, stops at the first one missing, and throws naming it. Every field
 * of a returned binding is therefore non-null, and each field is set only once, in the private
 * constructor.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class AlertDialogFileTransferPrepareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertDialogFileTransferPrepareFileName;

  @NonNull
  public final TextView alertDialogFileTransferPrepareFileSize;

  @NonNull
  public final TextView alertDialogFileTransferPrepareProgress;

  @NonNull
  public final ProgressBar alertDialogFileTransferPrepareProgressBar;

  @NonNull
  public final TextView alertDialogFileTransferPrepareQuotaTitle;

  @NonNull
  public final TextView alertDialogFileTransferPrepareQuotaValue;

  @NonNull
  public final TextView alertDialogFileTransferPrepareStatus;

  @NonNull
  public final TextView alertDialogFileTransferPrepareTitle;

  /**
   * The constructor is private, so bind, after its null checks, is the only way to create an
   * instance.
   */
  private AlertDialogFileTransferPrepareBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertDialogFileTransferPrepareFileName,
      @NonNull TextView alertDialogFileTransferPrepareFileSize,
      @NonNull TextView alertDialogFileTransferPrepareProgress,
      @NonNull ProgressBar alertDialogFileTransferPrepareProgressBar,
      @NonNull TextView alertDialogFileTransferPrepareQuotaTitle,
      @NonNull TextView alertDialogFileTransferPrepareQuotaValue,
      @NonNull TextView alertDialogFileTransferPrepareStatus,
      @NonNull TextView alertDialogFileTransferPrepareTitle) {
    this.rootView = rootView;
    this.alertDialogFileTransferPrepareFileName = alertDialogFileTransferPrepareFileName;
    this.alertDialogFileTransferPrepareFileSize = alertDialogFileTransferPrepareFileSize;
    this.alertDialogFileTransferPrepareProgress = alertDialogFileTransferPrepareProgress;
    this.alertDialogFileTransferPrepareProgressBar = alertDialogFileTransferPrepareProgressBar;
    this.alertDialogFileTransferPrepareQuotaTitle = alertDialogFileTransferPrepareQuotaTitle;
    this.alertDialogFileTransferPrepareQuotaValue = alertDialogFileTransferPrepareQuotaValue;
    this.alertDialogFileTransferPrepareStatus = alertDialogFileTransferPrepareStatus;
    this.alertDialogFileTransferPrepareTitle = alertDialogFileTransferPrepareTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogFileTransferPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogFileTransferPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater compute layout params suitable for it. Attach is false so
    // the explicit addView below decides whether the root joins parent.
    View root = inflater.inflate(R.layout.alert_dialog_file_transfer_prepare, parent, false);
    // With attachToParent true, parent must not be null, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogFileTransferPrepareBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id set, which is then reported.
    int id;
    missingId: {
      // Each lookup sets id before searching, so a break always leaves id at the failing lookup.
      // For example, if the file size and the status are both absent, the loop breaks at the file
      // size lookup and that id is reported.
      id = R.id.alert_dialog_file_transfer_prepare_file_name;
      TextView alertDialogFileTransferPrepareFileName = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogFileTransferPrepareFileName == null) {
        break missingId;
      }

      id = R.id.alert_dialog_file_transfer_prepare_file_size;
      TextView alertDialogFileTransferPrepareFileSize = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogFileTransferPrepareFileSize == null) {
        break missingId;
      }

      // The progress label and the progress bar have separate ids. This one is assigned to a
      // TextView, so if its type is swapped with the bar's in the layout, assignment throws
      // ClassCastException instead of reporting a missing view.
      id = R.id.alert_dialog_file_transfer_prepare_progress;
      TextView alertDialogFileTransferPrepareProgress = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogFileTransferPrepareProgress == null) {
        break missingId;
      }

      id = R.id.alert_dialog_file_transfer_prepare_progress_bar;
      ProgressBar alertDialogFileTransferPrepareProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogFileTransferPrepareProgressBar == null) {
        break missingId;
      }

      // The quota title and quota value are looked up as a pair but checked separately, so either
      // one missing causes the throw.
      id = R.id.alert_dialog_file_transfer_prepare_quota_title;
      TextView alertDialogFileTransferPrepareQuotaTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogFileTransferPrepareQuotaTitle == null) {
        break missingId;
      }

      id = R.id.alert_dialog_file_transfer_prepare_quota_value;
      TextView alertDialogFileTransferPrepareQuotaValue = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogFileTransferPrepareQuotaValue == null) {
        break missingId;
      }

      id = R.id.alert_dialog_file_transfer_prepare_status;
      TextView alertDialogFileTransferPrepareStatus = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogFileTransferPrepareStatus == null) {
        break missingId;
      }

      id = R.id.alert_dialog_file_transfer_prepare_title;
      TextView alertDialogFileTransferPrepareTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogFileTransferPrepareTitle == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes last, after all eight children have been found.
      return new AlertDialogFileTransferPrepareBinding((ConstraintLayout) rootView,
          alertDialogFileTransferPrepareFileName, alertDialogFileTransferPrepareFileSize,
          alertDialogFileTransferPrepareProgress, alertDialogFileTransferPrepareProgressBar,
          alertDialogFileTransferPrepareQuotaTitle, alertDialogFileTransferPrepareQuotaValue,
          alertDialogFileTransferPrepareStatus, alertDialogFileTransferPrepareTitle);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
