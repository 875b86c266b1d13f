/*
 * Binds the list_recent_item layout, a ConstraintLayout with seven required children, one of them
 * a custom eContactViewDefault, and exposes them as final fields. inflate builds the view tree and
 * delegates to bind. bind resolves each child by ID and stops with a NullPointerException naming
 * the first ID not found. Otherwise it constructs the binding. listRecentItemView is not looked up
 * at all: bind assigns it from the root, so it and getRoot return the same object.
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

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewDefault;

public final class ListRecentItemBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot and also stored in listRecentItemView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView listRecentItemLastActivity;

  @NonNull
  public final TextView listRecentItemLastHistoryItem;

  @NonNull
  public final FrameLayout listRecentItemLastHistoryItemLayout;

  @NonNull
  public final TextView listRecentItemName;

  @NonNull
  public final FrameLayout listRecentItemNameContainer;

  /**
   * bind casts whatever view has list_recent_item_photo to eContactViewDefault, so the layout must
   * declare that class, or a subclass, for this ID.
   */
  @NonNull
  public final eContactViewDefault listRecentItemPhoto;

  @NonNull
  public final TextView listRecentItemUnreadFlag;

  /**
   * Same object as rootView; bind takes it from the root instead of searching the children.
   */
  @NonNull
  public final ConstraintLayout listRecentItemView;

  /**
   * Private, so every instance comes from bind with all eight views already checked or taken from
   * the root.
   */
  private ListRecentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView listRecentItemLastActivity,
      @NonNull TextView listRecentItemLastHistoryItem,
      @NonNull FrameLayout listRecentItemLastHistoryItemLayout,
      @NonNull TextView listRecentItemName, @NonNull FrameLayout listRecentItemNameContainer,
      @NonNull eContactViewDefault listRecentItemPhoto,
      @NonNull TextView listRecentItemUnreadFlag,
      @NonNull ConstraintLayout listRecentItemView) {
    this.rootView = rootView;
    this.listRecentItemLastActivity = listRecentItemLastActivity;
    this.listRecentItemLastHistoryItem = listRecentItemLastHistoryItem;
    this.listRecentItemLastHistoryItemLayout = listRecentItemLastHistoryItemLayout;
    this.listRecentItemName = listRecentItemName;
    this.listRecentItemNameContainer = listRecentItemNameContainer;
    this.listRecentItemPhoto = listRecentItemPhoto;
    this.listRecentItemUnreadFlag = listRecentItemUnreadFlag;
    this.listRecentItemView = listRecentItemView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRecentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root's layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRecentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the item root rather than parent. This
    // matters because bind casts that view to ConstraintLayout.
    View root = inflater.inflate(R.layout.list_recent_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRecentItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.list_recent_item_last_activity;
      TextView listRecentItemLastActivity = ViewBindings.findChildViewById(rootView, id);
      if (listRecentItemLastActivity == null) {
        break missingId;
      }

      id = R.id.list_recent_item_last_history_item;
      TextView listRecentItemLastHistoryItem = ViewBindings.findChildViewById(rootView, id);
      if (listRecentItemLastHistoryItem == null) {
        break missingId;
      }

      id = R.id.list_recent_item_last_history_item_layout;
      FrameLayout listRecentItemLastHistoryItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (listRecentItemLastHistoryItemLayout == null) {
        break missingId;
      }

      id = R.id.list_recent_item_name;
      TextView listRecentItemName = ViewBindings.findChildViewById(rootView, id);
      if (listRecentItemName == null) {
        break missingId;
      }

      id = R.id.list_recent_item_name_container;
      FrameLayout listRecentItemNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (listRecentItemNameContainer == null) {
        break missingId;
      }

      id = R.id.list_recent_item_photo;
      eContactViewDefault listRecentItemPhoto = ViewBindings.findChildViewById(rootView, id);
      if (listRecentItemPhoto == null) {
        break missingId;
      }

      id = R.id.list_recent_item_unread_flag;
      TextView listRecentItemUnreadFlag = ViewBindings.findChildViewById(rootView, id);
      if (listRecentItemUnreadFlag == null) {
        break missingId;
      }

      // No lookup or null check here: the root is used directly, so this step cannot raise the
      // missing-view exception, only a ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout listRecentItemView = (ConstraintLayout) rootView;

      return new ListRecentItemBinding((ConstraintLayout) rootView, listRecentItemLastActivity,
          listRecentItemLastHistoryItem, listRecentItemLastHistoryItemLayout, listRecentItemName,
          listRecentItemNameContainer, listRecentItemPhoto, listRecentItemUnreadFlag,
          listRecentItemView);
    }
    // id still holds the last ID assigned. Example: if only list_recent_item_unread_flag is
    // missing, the six earlier lookups pass and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
