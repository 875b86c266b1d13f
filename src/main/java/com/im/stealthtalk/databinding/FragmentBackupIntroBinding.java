/*
 * Holds typed references for the fragment_backup_intro layout: two MaterialButtons and four
 * TextViews under a ConstraintLayout root. The inflate overloads create the tree, optionally add
 * it to a parent, then defer to bind. bind checks all six ids before any object is created. A
 * missing view ends in a NullPointerException rather than a binding with a null field. Fields are
 * final, so a new tree needs a new binding.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.im.stealthtalk.R;

public final class FragmentBackupIntroBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other field is found by searching beneath this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton fragmentBackupIntroAccountActionPrimaryButton;

  @NonNull
  public final MaterialButton fragmentBackupIntroAccountActionSecondaryButton;

  @NonNull
  public final TextView fragmentBackupIntroAccountComment;

  @NonNull
  public final TextView fragmentBackupIntroAccountName;

  @NonNull
  public final TextView fragmentBackupIntroAccountPhoneNumber;

  @NonNull
  public final TextView fragmentBackupIntroAccountTitle;

  /**
   * Only bind calls this, after checking each argument for null.
   */
  private FragmentBackupIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton fragmentBackupIntroAccountActionPrimaryButton,
      @NonNull MaterialButton fragmentBackupIntroAccountActionSecondaryButton,
      @NonNull TextView fragmentBackupIntroAccountComment,
      @NonNull TextView fragmentBackupIntroAccountName,
      @NonNull TextView fragmentBackupIntroAccountPhoneNumber,
      @NonNull TextView fragmentBackupIntroAccountTitle) {
    this.rootView = rootView;
    this.fragmentBackupIntroAccountActionPrimaryButton = fragmentBackupIntroAccountActionPrimaryButton;
    this.fragmentBackupIntroAccountActionSecondaryButton = fragmentBackupIntroAccountActionSecondaryButton;
    this.fragmentBackupIntroAccountComment = fragmentBackupIntroAccountComment;
    this.fragmentBackupIntroAccountName = fragmentBackupIntroAccountName;
    this.fragmentBackupIntroAccountPhoneNumber = fragmentBackupIntroAccountPhoneNumber;
    this.fragmentBackupIntroAccountTitle = fragmentBackupIntroAccountTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackupIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // Covers the case with no container: the root is inflated without parent layout params and
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackupIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so inflate returns the layout's
    // own root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_backup_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackupIntroBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in a fixed order, primary button first and title last; each failing
    // check jumps past the return to the error code, with id still set to the view that failed.
    missingId: {
      id = R.id.fragment_backup_intro_account_action_primary_button;
      MaterialButton fragmentBackupIntroAccountActionPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBackupIntroAccountActionPrimaryButton == null) {
        break missingId;
      }

      id = R.id.fragment_backup_intro_account_action_secondary_button;
      MaterialButton fragmentBackupIntroAccountActionSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBackupIntroAccountActionSecondaryButton == null) {
        break missingId;
      }

      id = R.id.fragment_backup_intro_account_comment;
      TextView fragmentBackupIntroAccountComment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBackupIntroAccountComment == null) {
        break missingId;
      }

      id = R.id.fragment_backup_intro_account_name;
      TextView fragmentBackupIntroAccountName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBackupIntroAccountName == null) {
        break missingId;
      }

      id = R.id.fragment_backup_intro_account_phone_number;
      TextView fragmentBackupIntroAccountPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBackupIntroAccountPhoneNumber == null) {
        break missingId;
      }

      id = R.id.fragment_backup_intro_account_title;
      TextView fragmentBackupIntroAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBackupIntroAccountTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root cast requires a ConstraintLayout.
      return new FragmentBackupIntroBinding((ConstraintLayout) rootView,
          fragmentBackupIntroAccountActionPrimaryButton,
          fragmentBackupIntroAccountActionSecondaryButton, fragmentBackupIntroAccountComment,
          fragmentBackupIntroAccountName, fragmentBackupIntroAccountPhoneNumber,
          fragmentBackupIntroAccountTitle);
    }
    // For example, if fragment_backup_intro_account_name is absent, the buttons and comment were
    // already found, id holds the name's id, and the message ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
