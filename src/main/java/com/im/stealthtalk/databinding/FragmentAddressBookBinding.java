/*
 * Wraps the fragment_address_book layout, which requires a FrameLayout root and one
 * ConstraintLayout child found by ID. The inflate methods build the tree and bind checks for that
 * single child, so callers receive an object holding both views.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class FragmentAddressBookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout fragmentAddressBookListContainer;

  private FragmentAddressBookBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout fragmentAddressBookListContainer) {
    this.rootView = rootView;
    // Stored as given; bind has already checked it for null.
    this.fragmentAddressBookListContainer = fragmentAddressBookListContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_address_book, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressBookBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception below.
    int id;
    missingId: {
      // With only one lookup, this is the only ID the exception below can name.
      id = R.id.fragment_address_book_list_container;
      ConstraintLayout fragmentAddressBookListContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddressBookListContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; another root type fails with a
      // ClassCastException.
      return new FragmentAddressBookBinding((FrameLayout) rootView,
          fragmentAddressBookListContainer);
    }
    // Reached only when the list container lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
