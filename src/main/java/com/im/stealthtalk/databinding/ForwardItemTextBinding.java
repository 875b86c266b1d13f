/*
 * Binds the forward text item layout, a FrameLayout root with one TextView, and throws if that
 * view is absent. Either inflate overload builds the tree and passes its root to bind, which looks
 * up the TextView and stores it with the root in a new immutable binding.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ForwardItemTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView listForwardPreviewText;

  private ForwardItemTextBinding(@NonNull FrameLayout rootView,
      @NonNull TextView listForwardPreviewText) {
    this.rootView = rootView;
    this.listForwardPreviewText = listForwardPreviewText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives this layout's FrameLayout root; the parent, when
    // given, only supplies layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.forward_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardItemTextBinding bind(@NonNull View rootView) {
    // The id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.list_forward_preview_text;
      TextView listForwardPreviewText = ViewBindings.findChildViewById(rootView, id);
      if (listForwardPreviewText == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new ForwardItemTextBinding((FrameLayout) rootView, listForwardPreviewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
