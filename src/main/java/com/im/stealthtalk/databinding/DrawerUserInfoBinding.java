/*
 * Wraps the drawer user info layout in a holder of seven typed child views: the current account's
 * avatar, name, phone number and profile container, plus the account list, its FrameLayout
 * container and a toggle image. inflate builds the view tree and hands its root to bind. bind
 * resolves every child by id in a fixed order and creates the binding only after all seven are
 * found; otherwise it throws. The public final fields and getRoot all refer to one view tree, so
 * changes made through a field show up under the root.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewBig;
import com.im.stealthtalk.ui.recyclerviews.drawer_accounts.eRecyclerViewDrawerAccounts;

public final class DrawerUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView drawerAccountItemAccountListToggle;

  @NonNull
  public final eRecyclerViewDrawerAccounts drawerHeaderAccountsList;

  @NonNull
  public final FrameLayout drawerHeaderAccountsListLayout;

  @NonNull
  public final eContactViewBig drawerHeaderCurrentAccountAvatar;

  @NonNull
  public final TextView drawerHeaderCurrentAccountName;

  @NonNull
  public final TextView drawerHeaderCurrentAccountPhoneNumber;

  @NonNull
  public final LinearLayout drawerHeaderCurrentAccountProfileLayout;

  /**
   * Private, so each binding comes from bind with all seven views already checked; the arguments
   * are stored as given.
   */
  private DrawerUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView drawerAccountItemAccountListToggle,
      @NonNull eRecyclerViewDrawerAccounts drawerHeaderAccountsList,
      @NonNull FrameLayout drawerHeaderAccountsListLayout,
      @NonNull eContactViewBig drawerHeaderCurrentAccountAvatar,
      @NonNull TextView drawerHeaderCurrentAccountName,
      @NonNull TextView drawerHeaderCurrentAccountPhoneNumber,
      @NonNull LinearLayout drawerHeaderCurrentAccountProfileLayout) {
    this.rootView = rootView;
    this.drawerAccountItemAccountListToggle = drawerAccountItemAccountListToggle;
    this.drawerHeaderAccountsList = drawerHeaderAccountsList;
    this.drawerHeaderAccountsListLayout = drawerHeaderAccountsListLayout;
    this.drawerHeaderCurrentAccountAvatar = drawerHeaderCurrentAccountAvatar;
    this.drawerHeaderCurrentAccountName = drawerHeaderCurrentAccountName;
    this.drawerHeaderCurrentAccountPhoneNumber = drawerHeaderCurrentAccountPhoneNumber;
    this.drawerHeaderCurrentAccountProfileLayout = drawerHeaderCurrentAccountProfileLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root gets no container layout params
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes this call return the layout's root rather than the
    // parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.drawer_user_info, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; addView is called on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerUserInfoBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // This id begins with drawer_account_item although it sits in the user info layout; only the
      // id value matters to the lookup. findChildViewById searches the views below the root, so
      // views nested inside containers are found too, but the root's own id never matches.
      id = R.id.drawer_account_item_account_list_toggle;
      ImageView drawerAccountItemAccountListToggle = ViewBindings.findChildViewById(rootView, id);
      if (drawerAccountItemAccountListToggle == null) {
        break missingId;
      }

      id = R.id.drawer_header_accounts_list;
      eRecyclerViewDrawerAccounts drawerHeaderAccountsList = ViewBindings.findChildViewById(rootView, id);
      if (drawerHeaderAccountsList == null) {
        break missingId;
      }

      id = R.id.drawer_header_accounts_list_layout;
      FrameLayout drawerHeaderAccountsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerHeaderAccountsListLayout == null) {
        break missingId;
      }

      id = R.id.drawer_header_current_account_avatar;
      eContactViewBig drawerHeaderCurrentAccountAvatar = ViewBindings.findChildViewById(rootView, id);
      if (drawerHeaderCurrentAccountAvatar == null) {
        break missingId;
      }

      id = R.id.drawer_header_current_account_name;
      TextView drawerHeaderCurrentAccountName = ViewBindings.findChildViewById(rootView, id);
      if (drawerHeaderCurrentAccountName == null) {
        break missingId;
      }

      id = R.id.drawer_header_current_account_phone_number;
      TextView drawerHeaderCurrentAccountPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (drawerHeaderCurrentAccountPhoneNumber == null) {
        break missingId;
      }

      id = R.id.drawer_header_current_account_profile_layout;
      LinearLayout drawerHeaderCurrentAccountProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerHeaderCurrentAccountProfileLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is another type fails here
      // with ClassCastException.
      return new DrawerUserInfoBinding((ConstraintLayout) rootView,
          drawerAccountItemAccountListToggle, drawerHeaderAccountsList,
          drawerHeaderAccountsListLayout, drawerHeaderCurrentAccountAvatar,
          drawerHeaderCurrentAccountName, drawerHeaderCurrentAccountPhoneNumber,
          drawerHeaderCurrentAccountProfileLayout);
    }
    // Only a break reaches this point, and id then holds the first id in lookup order that had no
    // view; with two views missing, the one looked up earlier is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
