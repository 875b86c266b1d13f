/*
 * Wraps the fragment_authorization_setup_confirm layout: a ConstraintLayout root with five views
 * below it, namely an ePasscodeEdit, an error TextView, a FrameLayout, a MaterialButton and a
 * title TextView. inflate builds the tree without letting the inflater attach it to the parent.
 * bind then looks up each id and either returns an instance or throws, naming the first missing
 * view.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.ePasscodeEdit;

public final class FragmentAuthorizationSetupConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ePasscodeEdit fragmentAuthorizationSetupConfirmEdit;

  @NonNull
  public final TextView fragmentAuthorizationSetupConfirmError;

  @NonNull
  public final FrameLayout fragmentAuthorizationSetupConfirmErrorLayout;

  /**
   * Declared as MaterialButton, unlike the plain Button in the setup layout's binding, so the view
   * with this id must be a MaterialButton or a subclass for bind's assignment to succeed.
   */
  @NonNull
  public final MaterialButton fragmentAuthorizationSetupConfirmNext;

  @NonNull
  public final TextView fragmentAuthorizationSetupConfirmTitle;

  /**
   * Takes the views in the same order that bind looks them up; all arguments are expected to be
   * non-null and are stored without checks.
   */
  private FragmentAuthorizationSetupConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ePasscodeEdit fragmentAuthorizationSetupConfirmEdit,
      @NonNull TextView fragmentAuthorizationSetupConfirmError,
      @NonNull FrameLayout fragmentAuthorizationSetupConfirmErrorLayout,
      @NonNull MaterialButton fragmentAuthorizationSetupConfirmNext,
      @NonNull TextView fragmentAuthorizationSetupConfirmTitle) {
    this.rootView = rootView;
    this.fragmentAuthorizationSetupConfirmEdit = fragmentAuthorizationSetupConfirmEdit;
    this.fragmentAuthorizationSetupConfirmError = fragmentAuthorizationSetupConfirmError;
    this.fragmentAuthorizationSetupConfirmErrorLayout = fragmentAuthorizationSetupConfirmErrorLayout;
    this.fragmentAuthorizationSetupConfirmNext = fragmentAuthorizationSetupConfirmNext;
    this.fragmentAuthorizationSetupConfirmTitle = fragmentAuthorizationSetupConfirmTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthorizationSetupConfirmBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); the returned binding's root has no parent
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null: the inflate call accepts a null parent,
   * but the later parent.addView would throw a NullPointerException.
   */
  @NonNull
  public static FragmentAuthorizationSetupConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_authorization_setup_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthorizationSetupConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id naming it.
    int id;
    // Five lookups in field order; for example, a layout lacking only the title passes four
    // checks, then breaks with id set to fragment_authorization_setup_confirm_title.
    missingId: {
      id = R.id.fragment_authorization_setup_confirm_edit;
      ePasscodeEdit fragmentAuthorizationSetupConfirmEdit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthorizationSetupConfirmEdit == null) {
        break missingId;
      }

      id = R.id.fragment_authorization_setup_confirm_error;
      TextView fragmentAuthorizationSetupConfirmError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthorizationSetupConfirmError == null) {
        break missingId;
      }

      id = R.id.fragment_authorization_setup_confirm_error_layout;
      FrameLayout fragmentAuthorizationSetupConfirmErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthorizationSetupConfirmErrorLayout == null) {
        break missingId;
      }

      id = R.id.fragment_authorization_setup_confirm_next;
      MaterialButton fragmentAuthorizationSetupConfirmNext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthorizationSetupConfirmNext == null) {
        break missingId;
      }

      id = R.id.fragment_authorization_setup_confirm_title;
      TextView fragmentAuthorizationSetupConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthorizationSetupConfirmTitle == null) {
        break missingId;
      }

      return new FragmentAuthorizationSetupConfirmBinding((ConstraintLayout) rootView,
          fragmentAuthorizationSetupConfirmEdit, fragmentAuthorizationSetupConfirmError,
          fragmentAuthorizationSetupConfirmErrorLayout, fragmentAuthorizationSetupConfirmNext,
          fragmentAuthorizationSetupConfirmTitle);
    }
    // Only the break path reaches here, since a full match returns above; the resulting
    // NullPointerException carries the view's resource name, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
