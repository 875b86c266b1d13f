/*
 * Binds the list_blocked_devices_item layout, a RelativeLayout row with date, info, name and state
 * texts plus a FrameLayout field named listBlockedDevicesItemDevider. inflate creates the row from
 * the layout and forwards the root to bind. bind resolves the five children in a fixed order and
 * builds a holder whose fields never change; if one is absent, it throws a NullPointerException
 * naming that resource instead. The public fields let calling code set each text without repeated
 * lookups.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ListBlockedDevicesItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView listBlockedDevicesItemDate;

  /**
   * A FrameLayout rather than a TextView, so callers can change its visibility or background but
   * have no text to set on it.
   */
  @NonNull
  public final FrameLayout listBlockedDevicesItemDevider;

  @NonNull
  public final TextView listBlockedDevicesItemInfo;

  @NonNull
  public final TextView listBlockedDevicesItemName;

  @NonNull
  public final TextView listBlockedDevicesItemState;

  /**
   * Private: only bind creates instances, and only after all five children have been found.
   */
  private ListBlockedDevicesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView listBlockedDevicesItemDate,
      @NonNull FrameLayout listBlockedDevicesItemDevider,
      @NonNull TextView listBlockedDevicesItemInfo, @NonNull TextView listBlockedDevicesItemName,
      @NonNull TextView listBlockedDevicesItemState) {
    this.rootView = rootView;
    this.listBlockedDevicesItemDate = listBlockedDevicesItemDate;
    this.listBlockedDevicesItemDevider = listBlockedDevicesItemDevider;
    this.listBlockedDevicesItemInfo = listBlockedDevicesItemInfo;
    this.listBlockedDevicesItemName = listBlockedDevicesItemName;
    this.listBlockedDevicesItemState = listBlockedDevicesItemState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBlockedDevicesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row comes back unattached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBlockedDevicesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives container-specific layout params; attaching
    // happens only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.list_blocked_devices_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBlockedDevicesItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // The order of checks decides what gets reported: if the date and name views are both missing,
    // the first check breaks out and the message names list_blocked_devices_item_date; later
    // lookups are never tried.
    missingId: {
      id = R.id.list_blocked_devices_item_date;
      TextView listBlockedDevicesItemDate = ViewBindings.findChildViewById(rootView, id);
      if (listBlockedDevicesItemDate == null) {
        break missingId;
      }

      id = R.id.list_blocked_devices_item_devider;
      FrameLayout listBlockedDevicesItemDevider = ViewBindings.findChildViewById(rootView, id);
      if (listBlockedDevicesItemDevider == null) {
        break missingId;
      }

      id = R.id.list_blocked_devices_item_info;
      TextView listBlockedDevicesItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (listBlockedDevicesItemInfo == null) {
        break missingId;
      }

      id = R.id.list_blocked_devices_item_name;
      TextView listBlockedDevicesItemName = ViewBindings.findChildViewById(rootView, id);
      if (listBlockedDevicesItemName == null) {
        break missingId;
      }

      id = R.id.list_blocked_devices_item_state;
      TextView listBlockedDevicesItemState = ViewBindings.findChildViewById(rootView, id);
      if (listBlockedDevicesItemState == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException, even though
      // every child was found.
      return new ListBlockedDevicesItemBinding((RelativeLayout) rootView,
          listBlockedDevicesItemDate, listBlockedDevicesItemDevider, listBlockedDevicesItemInfo,
          listBlockedDevicesItemName, listBlockedDevicesItemState);
    }
    // getResourceName yields the full package:type/entry name, which can be matched to the layout
    // file more readily than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
