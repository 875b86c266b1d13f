/*
 * Binds the settings_item_bool layout: a ConstraintLayout root holding an icon, a MaterialCheckBox
 * and a title. inflate builds the view tree and delegates to bind, which resolves the three
 * children in order. bind either returns a holder with all of them or throws a
 * NullPointerException naming the first id not found. Callers read and change the checkbox state
 * through the public field; the binding keeps no state beyond these references.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.im.stealthtalk.R;

public final class SettingsItemBoolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView settingsItemBoolIcon;

  /**
   * The lookup is generic, so if the view with this id is not a MaterialCheckBox, the assignment
   * in bind throws ClassCastException rather than returning null.
   */
  @NonNull
  public final MaterialCheckBox settingsItemBoolSwitch;

  @NonNull
  public final TextView settingsItemBoolTitle;

  private SettingsItemBoolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView settingsItemBoolIcon, @NonNull MaterialCheckBox settingsItemBoolSwitch,
      @NonNull TextView settingsItemBoolTitle) {
    this.rootView = rootView;
    this.settingsItemBoolIcon = settingsItemBoolIcon;
    this.settingsItemBoolSwitch = settingsItemBoolSwitch;
    this.settingsItemBoolTitle = settingsItemBoolTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemBoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemBoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_item_bool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemBoolBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Each lookup overwrites id before searching, so when a break leaves the block, id holds
    // exactly the failed lookup's id. The order is icon, then switch, then title.
    missingId: {
      id = R.id.settings_item_bool_icon;
      ImageView settingsItemBoolIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemBoolIcon == null) {
        break missingId;
      }

      id = R.id.settings_item_bool_switch;
      MaterialCheckBox settingsItemBoolSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemBoolSwitch == null) {
        break missingId;
      }

      id = R.id.settings_item_bool_title;
      TextView settingsItemBoolTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemBoolTitle == null) {
        break missingId;
      }

      return new SettingsItemBoolBinding((ConstraintLayout) rootView, settingsItemBoolIcon,
          settingsItemBoolSwitch, settingsItemBoolTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
