/*
 * Binds the fragment_settings_one_time_password_empty layout, a FrameLayout root holding one
 * required TextView, to typed fields. Either inflate overload builds the view tree, attaches it to
 * a parent only if asked, and passes the root to bind. bind looks up the TextView by resource ID
 * and fails at once with a NullPointerException naming that ID if it is absent.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class FragmentSettingsOneTimePasswordEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView fragmentSettingsOneTimePasswordEmptyText;

  /**
   * Private, so instances come only from bind, and only after the child lookup has succeeded.
   */
  private FragmentSettingsOneTimePasswordEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull TextView fragmentSettingsOneTimePasswordEmptyText) {
    this.rootView = rootView;
    this.fragmentSettingsOneTimePasswordEmptyText = fragmentSettingsOneTimePasswordEmptyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsOneTimePasswordEmptyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without a parent's layout params and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsOneTimePasswordEmptyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so inflate returns the layout root
    // rather than the parent; addView below does the attaching. A non-null parent is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings_one_time_password_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsOneTimePasswordEmptyBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump to the error path while id still holds the ID
    // that was not found.
    missingId: {
      id = R.id.fragment_settings_one_time_password_empty_text;
      TextView fragmentSettingsOneTimePasswordEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsOneTimePasswordEmptyText == null) {
        break missingId;
      }

      // The cast assumes the root view is a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentSettingsOneTimePasswordEmptyBinding((FrameLayout) rootView,
          fragmentSettingsOneTimePasswordEmptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
