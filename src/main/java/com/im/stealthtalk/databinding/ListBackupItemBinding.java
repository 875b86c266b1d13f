/*
 * Binds the list_backup_item layout, a ConstraintLayout holding a comment text and a timestamp
 * text. The inflate methods create the views and pass the root to bind. bind looks up both
 * children by id and returns a holder, or throws a NullPointerException naming the first id it
 * could not find. Callers use getRoot for the item view and the two public fields to fill in text.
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

import com.im.stealthtalk.R;

public final class ListBackupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listBackupItemComment;

  @NonNull
  public final TextView listBackupItemTimestamp;

  private ListBackupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listBackupItemComment, @NonNull TextView listBackupItemTimestamp) {
    this.rootView = rootView;
    this.listBackupItemComment = listBackupItemComment;
    this.listBackupItemTimestamp = listBackupItemTimestamp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBackupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBackupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build fitting layout params; attaching is left to the flag below,
    // which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.list_backup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBackupItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // The comment view is checked before the timestamp view, so if both are missing the error
    // names list_backup_item_comment and the timestamp is never searched for.
    missingId: {
      id = R.id.list_backup_item_comment;
      TextView listBackupItemComment = ViewBindings.findChildViewById(rootView, id);
      if (listBackupItemComment == null) {
        break missingId;
      }

      id = R.id.list_backup_item_timestamp;
      TextView listBackupItemTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (listBackupItemTimestamp == null) {
        break missingId;
      }

      // Reached only with both children found; the root must be a ConstraintLayout, or this cast
      // throws ClassCastException.
      return new ListBackupItemBinding((ConstraintLayout) rootView, listBackupItemComment,
          listBackupItemTimestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
