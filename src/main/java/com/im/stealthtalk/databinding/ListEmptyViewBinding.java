/*
 * Binds an empty-list placeholder that is inflated straight into a caller's container. inflate
 * adds the layout's views to parent. bind then finds the frame and the text under parent, so the
 * binding's root is that parent rather than a view of its own.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ListEmptyViewBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever container was bound, not a root from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout listEmptyViewLayout;

  @NonNull
  public final TextView listEmptyViewText;

  private ListEmptyViewBinding(@NonNull View rootView, @NonNull FrameLayout listEmptyViewLayout,
      @NonNull TextView listEmptyViewText) {
    this.rootView = rootView;
    this.listEmptyViewLayout = listEmptyViewLayout;
    this.listEmptyViewText = listEmptyViewText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, so this explicit check fails early with a
    // NullPointerException naming the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so they can be found under
    // it.
    inflater.inflate(R.layout.list_empty_view, parent);
    // Binds parent itself, so getRoot will return the caller's container.
    return bind(parent);
  }

  @NonNull
  public static ListEmptyViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      // The frame is looked up before the text; this order picks the id named when both are
      // missing.
      id = R.id.list_empty_view_layout;
      FrameLayout listEmptyViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyViewLayout == null) {
        break missingId;
      }

      id = R.id.list_empty_view_text;
      TextView listEmptyViewText = ViewBindings.findChildViewById(rootView, id);
      if (listEmptyViewText == null) {
        break missingId;
      }

      // No cast is done: rootView is stored as passed, so any View type is accepted.
      return new ListEmptyViewBinding(rootView, listEmptyViewLayout, listEmptyViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
