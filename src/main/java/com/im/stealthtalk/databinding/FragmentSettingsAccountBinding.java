/*
 * Binds the account settings layout, whose only required child is a LinearLayout container under a
 * ConstraintLayout root. The inflate overloads inflate the layout and pass its root to bind, which
 * looks up the container and either returns an instance or throws with the missing view's name.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class FragmentSettingsAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The single child view this binding resolves; any other views in the layout are not reachable
   * through it.
   */
  @NonNull
  public final LinearLayout fragmentSettingsAccountContainer;

  private FragmentSettingsAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout fragmentSettingsAccountContainer) {
    this.rootView = rootView;
    this.fragmentSettingsAccountContainer = fragmentSettingsAccountContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by the addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // With one lookup, the only way out of this block without returning is the container being
    // absent, so the error always names id/fragment_settings_account_container.
    missingId: {
      id = R.id.fragment_settings_account_container;
      LinearLayout fragmentSettingsAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsAccountContainer == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout,
      // even when the container was found.
      return new FragmentSettingsAccountBinding((ConstraintLayout) rootView,
          fragmentSettingsAccountContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
