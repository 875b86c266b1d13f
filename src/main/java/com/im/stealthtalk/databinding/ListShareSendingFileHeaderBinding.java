/*
 * Binds the list_share_sending_file_header layout, whose root is a single TextView that also
 * serves as the header title. Inflating delegates to bind, which needs no child lookups.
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

public final class ListShareSendingFileHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView listShareSendingFileHeaderTitle;

  private ListShareSendingFileHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView listShareSendingFileHeaderTitle) {
    this.rootView = rootView;
    this.listShareSendingFileHeaderTitle = listShareSendingFileHeaderTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListShareSendingFileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListShareSendingFileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_share_sending_file_header, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListShareSendingFileHeaderBinding bind(@NonNull View rootView) {
    // Without this check, casting null would succeed and the binding would hold null references,
    // because no child lookup would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The title is the root itself, so both fields point to the same TextView; a layout whose root
    // isn't a TextView throws ClassCastException here.
    TextView listShareSendingFileHeaderTitle = (TextView) rootView;

    return new ListShareSendingFileHeaderBinding((TextView) rootView,
        listShareSendingFileHeaderTitle);
  }
}
