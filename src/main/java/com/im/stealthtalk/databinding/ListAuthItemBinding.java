/*
 * Wraps the list_auth_item layout, whose root is itself the single TextView, so the holder exposes
 * that one view both as its root and as listAuthItemName; bind wraps it directly without any child
 * lookup.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.stealthtalk.R;

public final class ListAuthItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView listAuthItemName;

  private ListAuthItemBinding(@NonNull TextView rootView, @NonNull TextView listAuthItemName) {
    this.rootView = rootView;
    this.listAuthItemName = listAuthItemName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAuthItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAuthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same contract as the one-argument form's sibling elsewhere: parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_auth_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAuthItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and name field are the same object, so text set on one shows on the other; a root that
    // is not a TextView throws ClassCastException.
    TextView listAuthItemName = (TextView) rootView;

    return new ListAuthItemBinding((TextView) rootView, listAuthItemName);
  }
}
