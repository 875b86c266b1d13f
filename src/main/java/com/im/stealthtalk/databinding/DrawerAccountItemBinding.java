/*
 * Turns the drawer account row layout into an object with one typed, final field per child view:
 * an eContactViewAccount and three TextViews. Both inflate overloads create the view tree and then
 * pass its root to bind, which can also be called on a tree inflated elsewhere. bind looks up
 * every required child once and only then calls the private constructor, so a binding either holds
 * all four views or is never created. getRoot returns the same ConstraintLayout whose children the
 * fields point into.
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
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewAccount;

public final class DrawerAccountItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final eContactViewAccount drawerAccountItemIcon;

  @NonNull
  public final TextView drawerAccountItemName;

  @NonNull
  public final TextView drawerAccountItemPhoneNumber;

  @NonNull
  public final TextView drawerAccountItemPhoneNumberVirtual;

  /**
   * Kept private so instances come only from bind, after every view has been found; it stores the
   * references without checking them.
   */
  private DrawerAccountItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull eContactViewAccount drawerAccountItemIcon, @NonNull TextView drawerAccountItemName,
      @NonNull TextView drawerAccountItemPhoneNumber,
      @NonNull TextView drawerAccountItemPhoneNumberVirtual) {
    this.rootView = rootView;
    this.drawerAccountItemIcon = drawerAccountItemIcon;
    this.drawerAccountItemName = drawerAccountItemName;
    this.drawerAccountItemPhoneNumber = drawerAccountItemPhoneNumber;
    this.drawerAccountItemPhoneNumberVirtual = drawerAccountItemPhoneNumberVirtual;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root, which bind needs; the
    // parent only supplies layout params, and attaching is done below instead.
    View root = inflater.inflate(R.layout.drawer_account_item, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerAccountItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.drawer_account_item_icon;
      // Lookups run in field order, so when several views are absent, the first one missing in
      // this sequence is the one named in the exception.
      eContactViewAccount drawerAccountItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (drawerAccountItemIcon == null) {
        break missingId;
      }

      id = R.id.drawer_account_item_name;
      TextView drawerAccountItemName = ViewBindings.findChildViewById(rootView, id);
      if (drawerAccountItemName == null) {
        break missingId;
      }

      id = R.id.drawer_account_item_phone_number;
      TextView drawerAccountItemPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (drawerAccountItemPhoneNumber == null) {
        break missingId;
      }

      id = R.id.drawer_account_item_phone_number_virtual;
      TextView drawerAccountItemPhoneNumberVirtual = ViewBindings.findChildViewById(rootView, id);
      if (drawerAccountItemPhoneNumberVirtual == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; another root type ends in ClassCastException
      // here, not in the missing-view exception.
      return new DrawerAccountItemBinding((ConstraintLayout) rootView, drawerAccountItemIcon,
          drawerAccountItemName, drawerAccountItemPhoneNumber,
          drawerAccountItemPhoneNumberVirtual);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
