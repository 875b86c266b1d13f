/*
 * Binds the warning screen, which has a primary and a secondary button, an icon and a label inside
 * a ConstraintLayout root. inflate creates the tree and passes it to bind. bind looks up the four
 * children and builds the binding. Unlike the children, the root needs no lookup; it is the view
 * given to bind.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class FragmentWarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button fragmentWarningButtonPrimary;

  @NonNull
  public final Button fragmentWarningButtonSecondary;

  @NonNull
  public final ImageView fragmentWarningIcon;

  @NonNull
  public final TextView fragmentWarningLabel;

  /**
   * Always the same object as rootView, because bind assigns it from the cast root instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout fragmentWarningRoot;

  private FragmentWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button fragmentWarningButtonPrimary,
      @NonNull Button fragmentWarningButtonSecondary, @NonNull ImageView fragmentWarningIcon,
      @NonNull TextView fragmentWarningLabel,
      @NonNull ConstraintLayout fragmentWarningRoot) {
    this.rootView = rootView;
    this.fragmentWarningButtonPrimary = fragmentWarningButtonPrimary;
    this.fragmentWarningButtonSecondary = fragmentWarningButtonSecondary;
    this.fragmentWarningIcon = fragmentWarningIcon;
    this.fragmentWarningLabel = fragmentWarningLabel;
    this.fragmentWarningRoot = fragmentWarningRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the warning layout's root, which bind
    // then uses both as rootView and as fragmentWarningRoot.
    View root = inflater.inflate(R.layout.fragment_warning, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWarningBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    // Only the four children are searched; a missing one leaves id at its own ID when the block is
    // left.
    missingId: {
      id = R.id.fragment_warning_button_primary;
      Button fragmentWarningButtonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWarningButtonPrimary == null) {
        break missingId;
      }

      id = R.id.fragment_warning_button_secondary;
      Button fragmentWarningButtonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWarningButtonSecondary == null) {
        break missingId;
      }

      id = R.id.fragment_warning_icon;
      ImageView fragmentWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWarningIcon == null) {
        break missingId;
      }

      id = R.id.fragment_warning_label;
      TextView fragmentWarningLabel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWarningLabel == null) {
        break missingId;
      }

      // The root is cast, not looked up, so this cannot be the cause of the missing-view
      // exception; a root of another type fails with ClassCastException instead.
      ConstraintLayout fragmentWarningRoot = (ConstraintLayout) rootView;

      return new FragmentWarningBinding((ConstraintLayout) rootView,
          fragmentWarningButtonPrimary, fragmentWarningButtonSecondary, fragmentWarningIcon,
          fragmentWarningLabel, fragmentWarningRoot);
    }
    // Resolves the last assigned ID to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
