/*
 * Binds the alert_dialog_account_choose layout, exposing its account list as a typed field under a
 * ConstraintLayout root. inflate creates the tree and delegates to bind, which makes the single
 * required lookup and either returns a fully populated instance or throws with the absent id's
 * name.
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

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recyclerviews.drawer_accounts.eRecyclerViewDrawerAccounts;

public final class AlertDialogAccountChooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final eRecyclerViewDrawerAccounts alertDialogAccountChooseList;

  private AlertDialogAccountChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull eRecyclerViewDrawerAccounts alertDialogAccountChooseList) {
    this.rootView = rootView;
    this.alertDialogAccountChooseList = alertDialogAccountChooseList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogAccountChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogAccountChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_dialog_account_choose, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogAccountChooseBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id set, which is then reported.
    int id;
    missingId: {
      id = R.id.alert_dialog_account_choose_list;
      // findChildViewById returns null when no matching child exists, which sends control to the
      // error path below. The result is assigned straight to the custom list type, so a child of
      // another class under this id fails with ClassCastException.
      eRecyclerViewDrawerAccounts alertDialogAccountChooseList = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogAccountChooseList == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a missing child is reported before a
      // wrong root type would be.
      return new AlertDialogAccountChooseBinding((ConstraintLayout) rootView,
          alertDialogAccountChooseList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
