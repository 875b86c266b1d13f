/*
 * Inflates the account backup creation layout and holds its ConstraintLayout root with nine
 * required child views: four TextViews whose ids name an account title, name, phone number and
 * comment, a primary and a secondary MaterialButton, and a ProgressBar with its ConstraintLayout
 * container and a percent TextView. Both inflate overloads end in bind, which looks the nine views
 * up by id in a fixed order and calls the private constructor only when all of them exist. The
 * first missing id ends the lookups and becomes a NullPointerException naming that resource.
 * Instances keep only these final references.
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

import com.google.android.material.button.MaterialButton;
import com.im.stealthtalk.R;

public final class ActivitySettingsAccountBackupCreateBinding implements ViewBinding {
  /**
   * Same view passed to bind, cast to ConstraintLayout there, so the layout's top element must be
   * one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activitySettingsAccountBackupCreateAccountComment;

  @NonNull
  public final TextView activitySettingsAccountBackupCreateAccountName;

  @NonNull
  public final TextView activitySettingsAccountBackupCreateAccountPhoneNumber;

  /**
   * Typed as MaterialButton, so the view with this id must be one, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final MaterialButton activitySettingsAccountBackupCreateAccountPrimaryAction;

  @NonNull
  public final MaterialButton activitySettingsAccountBackupCreateAccountSecondaryAction;

  @NonNull
  public final TextView activitySettingsAccountBackupCreateAccountTitle;

  @NonNull
  public final ProgressBar activitySettingsAccountBackupCreateProgress;

  /**
   * A ConstraintLayout found by id under the root, separate from the root itself, even though both
   * share the type.
   */
  @NonNull
  public final ConstraintLayout activitySettingsAccountBackupCreateProgressLayout;

  @NonNull
  public final TextView activitySettingsAccountBackupCreateProgressPercent;

  /**
   * Private: instances come only from bind, after all nine lookups returned non-null.
   */
  private ActivitySettingsAccountBackupCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activitySettingsAccountBackupCreateAccountComment,
      @NonNull TextView activitySettingsAccountBackupCreateAccountName,
      @NonNull TextView activitySettingsAccountBackupCreateAccountPhoneNumber,
      @NonNull MaterialButton activitySettingsAccountBackupCreateAccountPrimaryAction,
      @NonNull MaterialButton activitySettingsAccountBackupCreateAccountSecondaryAction,
      @NonNull TextView activitySettingsAccountBackupCreateAccountTitle,
      @NonNull ProgressBar activitySettingsAccountBackupCreateProgress,
      @NonNull ConstraintLayout activitySettingsAccountBackupCreateProgressLayout,
      @NonNull TextView activitySettingsAccountBackupCreateProgressPercent) {
    this.rootView = rootView;
    this.activitySettingsAccountBackupCreateAccountComment = activitySettingsAccountBackupCreateAccountComment;
    this.activitySettingsAccountBackupCreateAccountName = activitySettingsAccountBackupCreateAccountName;
    this.activitySettingsAccountBackupCreateAccountPhoneNumber = activitySettingsAccountBackupCreateAccountPhoneNumber;
    this.activitySettingsAccountBackupCreateAccountPrimaryAction = activitySettingsAccountBackupCreateAccountPrimaryAction;
    this.activitySettingsAccountBackupCreateAccountSecondaryAction = activitySettingsAccountBackupCreateAccountSecondaryAction;
    this.activitySettingsAccountBackupCreateAccountTitle = activitySettingsAccountBackupCreateAccountTitle;
    this.activitySettingsAccountBackupCreateProgress = activitySettingsAccountBackupCreateProgress;
    this.activitySettingsAccountBackupCreateProgressLayout = activitySettingsAccountBackupCreateProgressLayout;
    this.activitySettingsAccountBackupCreateProgressPercent = activitySettingsAccountBackupCreateProgressPercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsAccountBackupCreateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsAccountBackupCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value the layout root; the explicit addView attaches it, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings_account_backup_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsAccountBackupCreateBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so that after a break it identifies the missing view.
    int id;
    // Labeled block holding all nine lookups in order; any null result breaks out past the
    // constructor to the throw.
    missingId: {
      id = R.id.activity_settings_account_backup_create_account_comment;
      // Returns null when no view under rootView carries this id.
      TextView activitySettingsAccountBackupCreateAccountComment = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountBackupCreateAccountComment == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_backup_create_account_name;
      TextView activitySettingsAccountBackupCreateAccountName = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountBackupCreateAccountName == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_backup_create_account_phone_number;
      TextView activitySettingsAccountBackupCreateAccountPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountBackupCreateAccountPhoneNumber == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_backup_create_account_primary_action;
      MaterialButton activitySettingsAccountBackupCreateAccountPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountBackupCreateAccountPrimaryAction == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_backup_create_account_secondary_action;
      MaterialButton activitySettingsAccountBackupCreateAccountSecondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountBackupCreateAccountSecondaryAction == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_backup_create_account_title;
      TextView activitySettingsAccountBackupCreateAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountBackupCreateAccountTitle == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_backup_create_progress;
      ProgressBar activitySettingsAccountBackupCreateProgress = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountBackupCreateProgress == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_backup_create_progress_layout;
      // Looked up after the progress bar; if both were missing, only the progress bar would be
      // reported.
      ConstraintLayout activitySettingsAccountBackupCreateProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountBackupCreateProgressLayout == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_backup_create_progress_percent;
      TextView activitySettingsAccountBackupCreateProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountBackupCreateProgressPercent == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the root cast requires a ConstraintLayout.
      return new ActivitySettingsAccountBackupCreateBinding((ConstraintLayout) rootView,
          activitySettingsAccountBackupCreateAccountComment,
          activitySettingsAccountBackupCreateAccountName,
          activitySettingsAccountBackupCreateAccountPhoneNumber,
          activitySettingsAccountBackupCreateAccountPrimaryAction,
          activitySettingsAccountBackupCreateAccountSecondaryAction,
          activitySettingsAccountBackupCreateAccountTitle,
          activitySettingsAccountBackupCreateProgress,
          activitySettingsAccountBackupCreateProgressLayout,
          activitySettingsAccountBackupCreateProgressPercent);
    }
    // Example: if the first six lookups succeed and the progress bar is absent, id equals
    // R.id.activity_settings_account_backup_create_progress, and its full resource name completes
    // the message. Views after it are never looked up, so only one missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
