/*
 * Wraps the address book membership layout in a binding that holds only its root, as a plain View,
 * with no children looked up and no cast applied.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.stealthtalk.R;

public final class ActivityAddressBookMembershipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityAddressBookMembershipBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressBookMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressBookMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Adding to it is done explicitly, so bind sees the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_address_book_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressBookMembershipBinding bind(@NonNull View rootView) {
    // Guards against null because @NonNull is not enforced. Every non-null view is accepted, since
    // no cast follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityAddressBookMembershipBinding(rootView);
  }
}
