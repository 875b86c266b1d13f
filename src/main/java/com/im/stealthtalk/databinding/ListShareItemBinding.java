/*
 * Wraps the list_share_item layout so callers get typed references to its name text, status text
 * and contact photo views instead of looking them up by id. Either inflate overload builds the
 * view tree and hands its root to bind, which finds each child and stops at the first missing one
 * with that id's resource name. bind can also wrap a view inflated elsewhere.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewDefault;

public final class ListShareItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind fills this with the root view itself, so it and getRoot() return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout listContactsItem;

  @NonNull
  public final TextView listItemName;

  @NonNull
  public final eContactViewDefault listItemPhoto;

  @NonNull
  public final TextView listItemStatus;

  private ListShareItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout listContactsItem, @NonNull TextView listItemName,
      @NonNull eContactViewDefault listItemPhoto, @NonNull TextView listItemStatus) {
    this.rootView = rootView;
    this.listContactsItem = listContactsItem;
    this.listItemName = listItemName;
    this.listItemPhoto = listItemPhoto;
    this.listItemStatus = listItemStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // the parent, so bind always receives the view it expects; the parent still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.list_share_item, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListShareItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    missingId: {
      // The root is cast without a check, so a layout whose top element isn't a ConstraintLayout
      // fails with ClassCastException before any child lookup.
      ConstraintLayout listContactsItem = (ConstraintLayout) rootView;

      id = R.id.list_item_name;
      TextView listItemName = ViewBindings.findChildViewById(rootView, id);
      if (listItemName == null) {
        // Breaking leaves the block and skips the return, and id still holds the lookup that
        // failed. For example, if the name view exists but the photo does not, id is
        // R.id.list_item_photo and the status lookup never runs.
        break missingId;
      }

      id = R.id.list_item_photo;
      eContactViewDefault listItemPhoto = ViewBindings.findChildViewById(rootView, id);
      if (listItemPhoto == null) {
        break missingId;
      }

      id = R.id.list_item_status;
      TextView listItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (listItemStatus == null) {
        break missingId;
      }

      return new ListShareItemBinding((ConstraintLayout) rootView, listContactsItem,
          listItemName, listItemPhoto, listItemStatus);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
