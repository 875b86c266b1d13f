/*
 * Holds typed references to the bottom_sheet layout's title TextView and its
 * eRecyclerViewActionMenu list, both under a LinearLayout root. inflate builds the layout and
 * passes its root to bind, which resolves both children and constructs the binding only when each
 * is present. Otherwise bind throws a NullPointerException naming the missing id.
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
import com.im.stealthtalk.ui.recyclerviews.items.action_menu.eRecyclerViewActionMenu;

public final class BottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final eRecyclerViewActionMenu bottomSheetRecyclerView;

  @NonNull
  public final TextView bottomSheetTitle;

  private BottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull eRecyclerViewActionMenu bottomSheetRecyclerView,
      @NonNull TextView bottomSheetTitle) {
    this.rootView = rootView;
    this.bottomSheetRecyclerView = bottomSheetRecyclerView;
    this.bottomSheetTitle = bottomSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from any parent; the caller must add
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false gives the root layout params from parent but still
    // returns the inflated root, which bind requires. The manual addView below then does the
    // attaching, and needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.bottom_sheet_recycler_view;
      // Looked up first, so if both children are missing the exception names
      // bottom_sheet_recycler_view.
      eRecyclerViewActionMenu bottomSheetRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetRecyclerView == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_title;
      TextView bottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, the type getRoot promises.
      return new BottomSheetBinding((LinearLayout) rootView, bottomSheetRecyclerView,
          bottomSheetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
