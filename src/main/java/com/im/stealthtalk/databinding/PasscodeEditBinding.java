/*
 * Binds the passcode_edit layout: a Material text input field, its TextInputLayout container, and
 * six plain views with ids passcode_edit_letter_1 through passcode_edit_letter_6. inflate builds
 * the tree and calls bind. bind resolves all eight children in order and throws at the first
 * missing one, naming its resource id. Every field is final and set once, so the binding always
 * reflects the tree it was built from.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.im.stealthtalk.R;

public final class PasscodeEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposed separately from its TextInputLayout container; each is found by its own id rather than
   * one being reached through the other.
   */
  @NonNull
  public final TextInputEditText passcodeEditEdit;

  @NonNull
  public final TextInputLayout passcodeEditEditLayout;

  /**
   * Typed as plain View, so any widget class may stand at this id; callers that need more than the
   * View API must cast.
   */
  @NonNull
  public final View passcodeEditLetter1;

  @NonNull
  public final View passcodeEditLetter2;

  @NonNull
  public final View passcodeEditLetter3;

  @NonNull
  public final View passcodeEditLetter4;

  @NonNull
  public final View passcodeEditLetter5;

  @NonNull
  public final View passcodeEditLetter6;

  /**
   * Private: instances come only from bind, with all nine references checked non-null or taken
   * from the root.
   */
  private PasscodeEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText passcodeEditEdit,
      @NonNull TextInputLayout passcodeEditEditLayout, @NonNull View passcodeEditLetter1,
      @NonNull View passcodeEditLetter2, @NonNull View passcodeEditLetter3,
      @NonNull View passcodeEditLetter4, @NonNull View passcodeEditLetter5,
      @NonNull View passcodeEditLetter6) {
    this.rootView = rootView;
    this.passcodeEditEdit = passcodeEditEdit;
    this.passcodeEditEditLayout = passcodeEditEditLayout;
    this.passcodeEditLetter1 = passcodeEditLetter1;
    this.passcodeEditLetter2 = passcodeEditLetter2;
    this.passcodeEditLetter3 = passcodeEditLetter3;
    this.passcodeEditLetter4 = passcodeEditLetter4;
    this.passcodeEditLetter5 = passcodeEditLetter5;
    this.passcodeEditLetter6 = passcodeEditLetter6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasscodeEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasscodeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning this layout's root rather than the parent; attaching follows
    // only if asked.
    View root = inflater.inflate(R.layout.passcode_edit, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasscodeEditBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    // The eight lookups run in declared order, and any null breaks out with id naming that view.
    // For example, if the edit field, its layout and letters 1 to 3 are present but letter 4 is
    // missing, id is R.id.passcode_edit_letter_4 and letters 5 and 6 are never searched.
    missingId: {
      id = R.id.passcode_edit_edit;
      TextInputEditText passcodeEditEdit = ViewBindings.findChildViewById(rootView, id);
      if (passcodeEditEdit == null) {
        break missingId;
      }

      id = R.id.passcode_edit_edit_layout;
      TextInputLayout passcodeEditEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (passcodeEditEditLayout == null) {
        break missingId;
      }

      id = R.id.passcode_edit_letter_1;
      // Only View is required here, so any view found with this id is accepted; only a missing one
      // fails.
      View passcodeEditLetter1 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeEditLetter1 == null) {
        break missingId;
      }

      id = R.id.passcode_edit_letter_2;
      View passcodeEditLetter2 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeEditLetter2 == null) {
        break missingId;
      }

      id = R.id.passcode_edit_letter_3;
      View passcodeEditLetter3 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeEditLetter3 == null) {
        break missingId;
      }

      id = R.id.passcode_edit_letter_4;
      View passcodeEditLetter4 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeEditLetter4 == null) {
        break missingId;
      }

      id = R.id.passcode_edit_letter_5;
      View passcodeEditLetter5 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeEditLetter5 == null) {
        break missingId;
      }

      id = R.id.passcode_edit_letter_6;
      View passcodeEditLetter6 = ViewBindings.findChildViewById(rootView, id);
      if (passcodeEditLetter6 == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after every child is found; a root of another type
      // throws ClassCastException here.
      return new PasscodeEditBinding((ConstraintLayout) rootView, passcodeEditEdit,
          passcodeEditEditLayout, passcodeEditLetter1, passcodeEditLetter2, passcodeEditLetter3,
          passcodeEditLetter4, passcodeEditLetter5, passcodeEditLetter6);
    }
    // Only reached by a break, with id set to the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
