/*
 * Gives typed access to the two children of the list_settings_item layout: a RelativeLayout
 * holding an AppCompatImageView and a TextView. inflate creates the tree and passes its root to
 * bind. bind finds both children by ID and builds the binding, or throws a NullPointerException
 * naming the first one that is absent.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ListSettingsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as AppCompatImageView rather than ImageView, so the view with this ID must be that class
   * or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView listSettingsItemCheckIcon;

  @NonNull
  public final TextView listSettingsItemText;

  private ListSettingsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView listSettingsItemCheckIcon,
      @NonNull TextView listSettingsItemText) {
    this.rootView = rootView;
    this.listSettingsItemCheckIcon = listSettingsItemCheckIcon;
    this.listSettingsItemText = listSettingsItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the item root, not parent, reaches bind. parent may be null unless
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSettingsItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.list_settings_item_check_icon;
      AppCompatImageView listSettingsItemCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (listSettingsItemCheckIcon == null) {
        break missingId;
      }

      id = R.id.list_settings_item_text;
      TextView listSettingsItemText = ViewBindings.findChildViewById(rootView, id);
      if (listSettingsItemText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. For example, a missing text view makes bind throw,
      // naming list_settings_item_text, after the icon lookup has passed.
      return new ListSettingsItemBinding((RelativeLayout) rootView, listSettingsItemCheckIcon,
          listSettingsItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
