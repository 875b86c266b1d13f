/*
 * Binds the list_chat_item_message_date_separator layout, whose LinearLayout root holds one
 * required TextView; inflate builds the tree, and bind looks that child up and throws with its
 * resource name when it is absent.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ListChatItemMessageDateSeparatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listChatItemDateSeparator;

  private ListChatItemMessageDateSeparatorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView listChatItemDateSeparator) {
    this.rootView = rootView;
    this.listChatItemDateSeparator = listChatItemDateSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChatItemMessageDateSeparatorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChatItemMessageDateSeparatorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the LinearLayout root is returned; parent is required when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.list_chat_item_message_date_separator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChatItemMessageDateSeparatorBinding bind(@NonNull View rootView) {
    int id = R.id.list_chat_item_date_separator;
    TextView listChatItemDateSeparator = ViewBindings.findChildViewById(rootView, id);
    if (listChatItemDateSeparator == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only after the lookup succeeds; the cast throws ClassCastException if the root is
    // not a LinearLayout.
    return new ListChatItemMessageDateSeparatorBinding((LinearLayout) rootView,
        listChatItemDateSeparator);
  }
}
