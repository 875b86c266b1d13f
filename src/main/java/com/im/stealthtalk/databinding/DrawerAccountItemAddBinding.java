/*
 * Binds the drawer_account_item_add layout, a ConstraintLayout root with one required ImageView
 * and one required TextView. Inflate builds the tree and passes its root to bind. Bind finds both
 * children by id and builds the binding, or throws naming the first one it cannot find.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class DrawerAccountItemAddBinding implements ViewBinding {
  /**
   * Returned through getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView drawerAccountItemAddIcon;

  @NonNull
  public final TextView drawerAccountItemAddText;

  /**
   * Only bind constructs instances, after both lookups have succeeded.
   */
  private DrawerAccountItemAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView drawerAccountItemAddIcon, @NonNull TextView drawerAccountItemAddText) {
    this.rootView = rootView;
    this.drawerAccountItemAddIcon = drawerAccountItemAddIcon;
    this.drawerAccountItemAddText = drawerAccountItemAddText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerAccountItemAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerAccountItemAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation, so bind receives the new root; the parent only provides
    // layout params.
    View root = inflater.inflate(R.layout.drawer_account_item_add, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerAccountItemAddBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was being looked up.
    int id;
    // The icon is looked up first; if it is missing, the text lookup is skipped and the icon's id
    // is the one reported.
    missingId: {
      id = R.id.drawer_account_item_add_icon;
      ImageView drawerAccountItemAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (drawerAccountItemAddIcon == null) {
        break missingId;
      }

      id = R.id.drawer_account_item_add_text;
      TextView drawerAccountItemAddText = ViewBindings.findChildViewById(rootView, id);
      if (drawerAccountItemAddText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; otherwise it throws ClassCastException.
      return new DrawerAccountItemAddBinding((ConstraintLayout) rootView,
          drawerAccountItemAddIcon, drawerAccountItemAddText);
    }
    // The thrown message ends with the resource name of the missing id. For example, it names
    // drawer_account_item_add_text when only the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
