/*
 * Binds the account backup screen: a ConstraintLayout root holding a MaterialButton for creating a
 * new entry and an eBackupRecyclerView list. Inflating through either overload, or binding an
 * existing root, both pass through bind. bind looks up the two children in order and builds the
 * binding only when both exist; otherwise it throws with the first missing id.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recyclerviews.eBackupRecyclerView;

public final class ActivityAccountBackupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton activityAccountBackupCreateNewButton;

  @NonNull
  public final eBackupRecyclerView activityAccountBackupList;

  private ActivityAccountBackupBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton activityAccountBackupCreateNewButton,
      @NonNull eBackupRecyclerView activityAccountBackupList) {
    this.rootView = rootView;
    this.activityAccountBackupCreateNewButton = activityAccountBackupCreateNewButton;
    this.activityAccountBackupList = activityAccountBackupList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is the layout root and not the parent. A requested
    // attach happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBackupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The button is checked before the list, so if both are absent the message names the
    // create-new button id.
    missingId: {
      id = R.id.activity_account_backup_create_new_button;
      MaterialButton activityAccountBackupCreateNewButton = ViewBindings.findChildViewById(rootView, id);
      if (activityAccountBackupCreateNewButton == null) {
        break missingId;
      }

      id = R.id.activity_account_backup_list;
      // The lookup result is implicitly cast to eBackupRecyclerView. A view with this id of
      // another class throws ClassCastException here rather than producing null.
      eBackupRecyclerView activityAccountBackupList = ViewBindings.findChildViewById(rootView, id);
      if (activityAccountBackupList == null) {
        break missingId;
      }

      return new ActivityAccountBackupBinding((ConstraintLayout) rootView,
          activityAccountBackupCreateNewButton, activityAccountBackupList);
    }
    // getResourceName turns the int id into its resource name, so the exception names the view
    // instead of a number. This lookup runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
