/*
 * Wraps the fragment_authorization_setup layout as typed final fields: a ConstraintLayout root and
 * six views beneath it, among them an ePasscodeEdit, a Button, an error TextView and a
 * FrameLayout. Either inflate overload creates the views and passes the root to bind. bind finds
 * each child by id and only then calls the private constructor, so a built instance always has all
 * six fields set.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.ePasscodeEdit;

public final class FragmentAuthorizationSetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup in bind is assigned to this type, so if the view under this id has another type,
   * that assignment fails with a ClassCastException.
   */
  @NonNull
  public final ePasscodeEdit fragmentAuthorizationSetupEdit;

  @NonNull
  public final TextView fragmentAuthorizationSetupError;

  @NonNull
  public final FrameLayout fragmentAuthorizationSetupErrorLayout;

  @NonNull
  public final Button fragmentAuthorizationSetupNext;

  @NonNull
  public final TextView fragmentAuthorizationSetupOptions;

  @NonNull
  public final TextView fragmentAuthorizationSetupTitle;

  /**
   * Stores each argument once; the fields are final, so the views bound here stay the same for the
   * life of the instance even if the view tree changes later.
   */
  private FragmentAuthorizationSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ePasscodeEdit fragmentAuthorizationSetupEdit,
      @NonNull TextView fragmentAuthorizationSetupError,
      @NonNull FrameLayout fragmentAuthorizationSetupErrorLayout,
      @NonNull Button fragmentAuthorizationSetupNext,
      @NonNull TextView fragmentAuthorizationSetupOptions,
      @NonNull TextView fragmentAuthorizationSetupTitle) {
    this.rootView = rootView;
    this.fragmentAuthorizationSetupEdit = fragmentAuthorizationSetupEdit;
    this.fragmentAuthorizationSetupError = fragmentAuthorizationSetupError;
    this.fragmentAuthorizationSetupErrorLayout = fragmentAuthorizationSetupErrorLayout;
    this.fragmentAuthorizationSetupNext = fragmentAuthorizationSetupNext;
    this.fragmentAuthorizationSetupOptions = fragmentAuthorizationSetupOptions;
    this.fragmentAuthorizationSetupTitle = fragmentAuthorizationSetupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthorizationSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthorizationSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false so the inflater returns the layout root. Attaching, if
    // asked for, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_authorization_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthorizationSetupBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id naming it.
    int id;
    // Checks run in this order: edit, error, error layout, next, options, title. Any null leaves
    // the labelled block at once, skipping the remaining lookups and the constructor.
    missingId: {
      id = R.id.fragment_authorization_setup_edit;
      ePasscodeEdit fragmentAuthorizationSetupEdit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthorizationSetupEdit == null) {
        break missingId;
      }

      id = R.id.fragment_authorization_setup_error;
      TextView fragmentAuthorizationSetupError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthorizationSetupError == null) {
        break missingId;
      }

      id = R.id.fragment_authorization_setup_error_layout;
      FrameLayout fragmentAuthorizationSetupErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthorizationSetupErrorLayout == null) {
        break missingId;
      }

      id = R.id.fragment_authorization_setup_next;
      Button fragmentAuthorizationSetupNext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthorizationSetupNext == null) {
        break missingId;
      }

      id = R.id.fragment_authorization_setup_options;
      TextView fragmentAuthorizationSetupOptions = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthorizationSetupOptions == null) {
        break missingId;
      }

      id = R.id.fragment_authorization_setup_title;
      TextView fragmentAuthorizationSetupTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthorizationSetupTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all six views are found, so a root of the
      // wrong type throws ClassCastException rather than the missing-view error.
      return new FragmentAuthorizationSetupBinding((ConstraintLayout) rootView,
          fragmentAuthorizationSetupEdit, fragmentAuthorizationSetupError,
          fragmentAuthorizationSetupErrorLayout, fragmentAuthorizationSetupNext,
          fragmentAuthorizationSetupOptions, fragmentAuthorizationSetupTitle);
    }
    // Turns the failing numeric id into its resource name; for example, the message is the fixed
    // prefix followed by a name ending in id/fragment_authorization_setup_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
