/*
 * Binds the fragment_backup_progress layout: nine child views, among them a FrameLayout, a
 * ProgressBar and a MaterialButton, plus the ConstraintLayout root. Either inflate overload
 * produces the root and passes it to bind. bind resolves the nine ids one by one and builds the
 * binding only when none is missing. Callers then use the final fields directly; the binding's
 * references never change after construction.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.im.stealthtalk.R;

public final class FragmentBackupProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentBackupProgressAccountComment;

  @NonNull
  public final TextView fragmentBackupProgressAccountName;

  @NonNull
  public final TextView fragmentBackupProgressAccountPhoneNumber;

  /**
   * A FrameLayout inside the tree, distinct from the ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final FrameLayout fragmentBackupProgressAccountTextLayout;

  @NonNull
  public final TextView fragmentBackupProgressAccountTitle;

  @NonNull
  public final TextView fragmentBackupProgressError;

  @NonNull
  public final TextView fragmentBackupProgressPercent;

  @NonNull
  public final MaterialButton fragmentBackupProgressPercentPrimaryAction;

  /**
   * Typed as ProgressBar, so the view with this id must be a ProgressBar or a subclass, or the
   * assignment in bind fails.
   */
  @NonNull
  public final ProgressBar fragmentBackupProgressProgress;

  /**
   * Argument order must match the call in bind, which passes the views in the order they are
   * looked up.
   */
  private FragmentBackupProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentBackupProgressAccountComment,
      @NonNull TextView fragmentBackupProgressAccountName,
      @NonNull TextView fragmentBackupProgressAccountPhoneNumber,
      @NonNull FrameLayout fragmentBackupProgressAccountTextLayout,
      @NonNull TextView fragmentBackupProgressAccountTitle,
      @NonNull TextView fragmentBackupProgressError,
      @NonNull TextView fragmentBackupProgressPercent,
      @NonNull MaterialButton fragmentBackupProgressPercentPrimaryAction,
      @NonNull ProgressBar fragmentBackupProgressProgress) {
    this.rootView = rootView;
    this.fragmentBackupProgressAccountComment = fragmentBackupProgressAccountComment;
    this.fragmentBackupProgressAccountName = fragmentBackupProgressAccountName;
    this.fragmentBackupProgressAccountPhoneNumber = fragmentBackupProgressAccountPhoneNumber;
    this.fragmentBackupProgressAccountTextLayout = fragmentBackupProgressAccountTextLayout;
    this.fragmentBackupProgressAccountTitle = fragmentBackupProgressAccountTitle;
    this.fragmentBackupProgressError = fragmentBackupProgressError;
    this.fragmentBackupProgressPercent = fragmentBackupProgressPercent;
    this.fragmentBackupProgressPercentPrimaryAction = fragmentBackupProgressPercentPrimaryAction;
    this.fragmentBackupProgressProgress = fragmentBackupProgressProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root then carries no container layout params and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout's root, so the cast in
    // bind still holds when attachToParent is true; the manual addView then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_backup_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackupProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id it is about to search before testing the result; that is how the
    // code after the block knows which view was missing.
    missingId: {
      id = R.id.fragment_backup_progress_account_comment;
      TextView fragmentBackupProgressAccountComment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBackupProgressAccountComment == null) {
        break missingId;
      }

      id = R.id.fragment_backup_progress_account_name;
      TextView fragmentBackupProgressAccountName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBackupProgressAccountName == null) {
        break missingId;
      }

      id = R.id.fragment_backup_progress_account_phone_number;
      TextView fragmentBackupProgressAccountPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBackupProgressAccountPhoneNumber == null) {
        break missingId;
      }

      // Unlike the TextView checks, this one needs a FrameLayout; a view of another type under
      // this id fails the local assignment with ClassCastException rather than taking the
      // missing-view path.
      id = R.id.fragment_backup_progress_account_text_layout;
      FrameLayout fragmentBackupProgressAccountTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBackupProgressAccountTextLayout == null) {
        break missingId;
      }

      id = R.id.fragment_backup_progress_account_title;
      TextView fragmentBackupProgressAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBackupProgressAccountTitle == null) {
        break missingId;
      }

      id = R.id.fragment_backup_progress_error;
      TextView fragmentBackupProgressError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBackupProgressError == null) {
        break missingId;
      }

      id = R.id.fragment_backup_progress_percent;
      TextView fragmentBackupProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBackupProgressPercent == null) {
        break missingId;
      }

      id = R.id.fragment_backup_progress_percent_primary_action;
      MaterialButton fragmentBackupProgressPercentPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBackupProgressPercentPrimaryAction == null) {
        break missingId;
      }

      id = R.id.fragment_backup_progress_progress;
      ProgressBar fragmentBackupProgressProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBackupProgressProgress == null) {
        break missingId;
      }

      // All nine views exist at this point; the ConstraintLayout cast is the last requirement, and
      // it applies to the root.
      return new FragmentBackupProgressBinding((ConstraintLayout) rootView,
          fragmentBackupProgressAccountComment, fragmentBackupProgressAccountName,
          fragmentBackupProgressAccountPhoneNumber, fragmentBackupProgressAccountTextLayout,
          fragmentBackupProgressAccountTitle, fragmentBackupProgressError,
          fragmentBackupProgressPercent, fragmentBackupProgressPercentPrimaryAction,
          fragmentBackupProgressProgress);
    }
    // Example: if only fragment_backup_progress_percent is absent, the six earlier lookups
    // succeed, id is left at the percent id, the last two lookups are skipped, and that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
