/*
 * Binds the list_call_active_participants_item layout: a ConstraintLayout holding an
 * eContactViewSmall view and two TextViews for name and status. inflate builds the row and passes
 * its root to bind. bind finds the three children by id in icon, name, status order and wraps them
 * with the root in a holder. If any child is missing, it throws a NullPointerException naming the
 * first missing id.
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
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewSmall;

public final class ListCallActiveParticipantsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as eContactViewSmall, so the lookup below assigns it directly; a view of another type
   * under this id fails with ClassCastException at that assignment.
   */
  @NonNull
  public final eContactViewSmall listCallActivePatricipantItemIcon;

  @NonNull
  public final TextView listCallActivePatricipantItemName;

  @NonNull
  public final TextView listCallActivePatricipantItemStatus;

  /**
   * Private; bind passes views already checked to be present, so none of the fields is null.
   */
  private ListCallActiveParticipantsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull eContactViewSmall listCallActivePatricipantItemIcon,
      @NonNull TextView listCallActivePatricipantItemName,
      @NonNull TextView listCallActivePatricipantItemStatus) {
    this.rootView = rootView;
    this.listCallActivePatricipantItemIcon = listCallActivePatricipantItemIcon;
    this.listCallActivePatricipantItemName = listCallActivePatricipantItemName;
    this.listCallActivePatricipantItemStatus = listCallActivePatricipantItemStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCallActiveParticipantsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a row with no parent and no container layout params; the caller adds it where
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCallActiveParticipantsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching waits for the flag and then requires a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.list_call_active_participants_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCallActiveParticipantsItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // The checks run icon, name, status; the first missing view ends the block and is the one
    // reported. For example, with only the status view absent, both earlier lookups succeed and
    // the message names list_call_active_patricipant_item_status.
    missingId: {
      id = R.id.list_call_active_patricipant_item_icon;
      eContactViewSmall listCallActivePatricipantItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (listCallActivePatricipantItemIcon == null) {
        break missingId;
      }

      id = R.id.list_call_active_patricipant_item_name;
      TextView listCallActivePatricipantItemName = ViewBindings.findChildViewById(rootView, id);
      if (listCallActivePatricipantItemName == null) {
        break missingId;
      }

      id = R.id.list_call_active_patricipant_item_status;
      TextView listCallActivePatricipantItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (listCallActivePatricipantItemStatus == null) {
        break missingId;
      }

      // Reached only when all three children are present; the root must be a ConstraintLayout for
      // this cast to succeed.
      return new ListCallActiveParticipantsItemBinding((ConstraintLayout) rootView,
          listCallActivePatricipantItemIcon, listCallActivePatricipantItemName,
          listCallActivePatricipantItemStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
