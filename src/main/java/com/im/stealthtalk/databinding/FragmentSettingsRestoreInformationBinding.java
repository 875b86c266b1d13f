/*
 * Binds the fragment_settings_restore_information layout, whose root is itself a LinearLayout,
 * without looking up any child views. bind only rejects a null root and then casts it, so getRoot
 * and fragmentSettingsRestoreInfoContainer return the same LinearLayout object.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.stealthtalk.R;

public final class FragmentSettingsRestoreInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because the container is the layout's root rather than
   * a child found by ID.
   */
  @NonNull
  public final LinearLayout fragmentSettingsRestoreInfoContainer;

  private FragmentSettingsRestoreInformationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentSettingsRestoreInfoContainer) {
    this.rootView = rootView;
    this.fragmentSettingsRestoreInfoContainer = fragmentSettingsRestoreInfoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsRestoreInformationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsRestoreInformationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToParent false so the root is returned; addView below attaches it, and that
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_restore_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsRestoreInformationBinding bind(@NonNull View rootView) {
    // Checked at runtime because @NonNull is not enforced for callers; a null root fails here with
    // the message "rootView" instead of yielding a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    LinearLayout fragmentSettingsRestoreInfoContainer = (LinearLayout) rootView;

    return new FragmentSettingsRestoreInformationBinding((LinearLayout) rootView,
        fragmentSettingsRestoreInfoContainer);
  }
}
