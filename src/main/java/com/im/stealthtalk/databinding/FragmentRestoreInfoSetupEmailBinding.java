/*
 * Wraps the restore-info email setup layout, keeping typed references to its button, email field,
 * error text, error frame and title under a ConstraintLayout root. The inflate overloads inflate
 * the layout and hand its root to bind, and bind may also be called on an existing view. bind
 * looks the views up one after another and returns an instance only when every lookup has found
 * its view; otherwise it throws, naming the first view that was missing.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class FragmentRestoreInfoSetupEmailBinding implements ViewBinding {
  /**
   * Returned by getRoot; callers that need the top view, such as a fragment handing its content
   * back, get it from there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button fragmentRestoreInfoSetupEmailButton;

  @NonNull
  public final EditText fragmentRestoreInfoSetupEmailEmail;

  @NonNull
  public final TextView fragmentRestoreInfoSetupEmailError;

  @NonNull
  public final FrameLayout fragmentRestoreInfoSetupEmailErrorLayout;

  @NonNull
  public final TextView fragmentRestoreInfoSetupEmailTitle;

  /**
   * Reachable only from bind, so every field is a view that was actually found; the error and the
   * title share the TextView type, so their order must match the call in bind or the two fields
   * would silently trade views.
   */
  private FragmentRestoreInfoSetupEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button fragmentRestoreInfoSetupEmailButton,
      @NonNull EditText fragmentRestoreInfoSetupEmailEmail,
      @NonNull TextView fragmentRestoreInfoSetupEmailError,
      @NonNull FrameLayout fragmentRestoreInfoSetupEmailErrorLayout,
      @NonNull TextView fragmentRestoreInfoSetupEmailTitle) {
    this.rootView = rootView;
    this.fragmentRestoreInfoSetupEmailButton = fragmentRestoreInfoSetupEmailButton;
    this.fragmentRestoreInfoSetupEmailEmail = fragmentRestoreInfoSetupEmailEmail;
    this.fragmentRestoreInfoSetupEmailError = fragmentRestoreInfoSetupEmailError;
    this.fragmentRestoreInfoSetupEmailErrorLayout = fragmentRestoreInfoSetupEmailErrorLayout;
    this.fragmentRestoreInfoSetupEmailTitle = fragmentRestoreInfoSetupEmailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and no attachment.
   */
  @NonNull
  public static FragmentRestoreInfoSetupEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestoreInfoSetupEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent only supplies layout params, and the explicit
    // addView below does the attaching, which fails if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_restore_info_setup_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestoreInfoSetupEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out of this block, skipping the remaining lookups
    // and the return, so only that one view is reported even when several are missing.
    missingId: {
      id = R.id.fragment_restore_info_setup_email_button;
      Button fragmentRestoreInfoSetupEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoSetupEmailButton == null) {
        break missingId;
      }

      // Example: with the button present but this field absent, id is left at the email field's id
      // and the thrown message ends with id/fragment_restore_info_setup_email_email.
      id = R.id.fragment_restore_info_setup_email_email;
      EditText fragmentRestoreInfoSetupEmailEmail = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoSetupEmailEmail == null) {
        break missingId;
      }

      id = R.id.fragment_restore_info_setup_email_error;
      TextView fragmentRestoreInfoSetupEmailError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoSetupEmailError == null) {
        break missingId;
      }

      id = R.id.fragment_restore_info_setup_email_error_layout;
      FrameLayout fragmentRestoreInfoSetupEmailErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoSetupEmailErrorLayout == null) {
        break missingId;
      }

      id = R.id.fragment_restore_info_setup_email_title;
      TextView fragmentRestoreInfoSetupEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoSetupEmailTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException, even
      // though every child view was found.
      return new FragmentRestoreInfoSetupEmailBinding((ConstraintLayout) rootView,
          fragmentRestoreInfoSetupEmailButton, fragmentRestoreInfoSetupEmailEmail,
          fragmentRestoreInfoSetupEmailError, fragmentRestoreInfoSetupEmailErrorLayout,
          fragmentRestoreInfoSetupEmailTitle);
    }
    // id is always set here, since the block can only be left by a break that follows an
    // assignment to it; its resource name makes the failure readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
