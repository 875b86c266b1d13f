/*
 * Holds typed references to the views of the list_alert_item layout: a card with header, time,
 * device, IP, location and footer texts, two buttons and a RelativeLayout. The inflate overloads
 * build the view tree from that layout and hand its root to bind. bind finds each required child
 * by id and either builds the holder or throws, naming the first id it could not find. Instances
 * never change after construction; callers read the public fields and getRoot.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ListAlertItemBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts the passed view to that type; getRoot hands it out so the
   * whole item can be placed in a list or container.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button listAlertBtnItWasMe;

  @NonNull
  public final Button listAlertItemBtnBlock;

  @NonNull
  public final TextView listAlertItemDevice;

  @NonNull
  public final TextView listAlertItemFooter;

  @NonNull
  public final TextView listAlertItemHeader;

  @NonNull
  public final TextView listAlertItemIp;

  @NonNull
  public final TextView listAlertItemLocation;

  @NonNull
  public final TextView listAlertItemTime;

  @NonNull
  public final RelativeLayout listBlockedDevicesBlockInfo;

  /**
   * Private, so instances come only from bind, which has already checked that every child is
   * present; the fields therefore never hold null.
   */
  private ListAlertItemBinding(@NonNull CardView rootView, @NonNull Button listAlertBtnItWasMe,
      @NonNull Button listAlertItemBtnBlock, @NonNull TextView listAlertItemDevice,
      @NonNull TextView listAlertItemFooter, @NonNull TextView listAlertItemHeader,
      @NonNull TextView listAlertItemIp, @NonNull TextView listAlertItemLocation,
      @NonNull TextView listAlertItemTime, @NonNull RelativeLayout listBlockedDevicesBlockInfo) {
    this.rootView = rootView;
    this.listAlertBtnItWasMe = listAlertBtnItWasMe;
    this.listAlertItemBtnBlock = listAlertItemBtnBlock;
    this.listAlertItemDevice = listAlertItemDevice;
    this.listAlertItemFooter = listAlertItemFooter;
    this.listAlertItemHeader = listAlertItemHeader;
    this.listAlertItemIp = listAlertItemIp;
    this.listAlertItemLocation = listAlertItemLocation;
    this.listAlertItemTime = listAlertItemTime;
    this.listBlockedDevicesBlockInfo = listBlockedDevicesBlockInfo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAlertItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAlertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit parent without
    // attaching, and the step below attaches only when asked. If attachToParent is true, parent
    // must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.list_alert_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAlertItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // Each lookup sets id before searching, so a break leaves id at the missing child. Checks run
    // in a fixed order and stop at the first miss: if the block button is absent, the device text
    // is never looked up and the message names list_alert_item_btn_block.
    missingId: {
      id = R.id.list_alert_btn_it_was_me;
      // findChildViewById returns null when the root holds no view with this id among its
      // descendants, and that null is what triggers the break.
      Button listAlertBtnItWasMe = ViewBindings.findChildViewById(rootView, id);
      if (listAlertBtnItWasMe == null) {
        break missingId;
      }

      id = R.id.list_alert_item_btn_block;
      Button listAlertItemBtnBlock = ViewBindings.findChildViewById(rootView, id);
      if (listAlertItemBtnBlock == null) {
        break missingId;
      }

      id = R.id.list_alert_item_device;
      TextView listAlertItemDevice = ViewBindings.findChildViewById(rootView, id);
      if (listAlertItemDevice == null) {
        break missingId;
      }

      id = R.id.list_alert_item_footer;
      TextView listAlertItemFooter = ViewBindings.findChildViewById(rootView, id);
      if (listAlertItemFooter == null) {
        break missingId;
      }

      id = R.id.list_alert_item_header;
      TextView listAlertItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (listAlertItemHeader == null) {
        break missingId;
      }

      id = R.id.list_alert_item_ip;
      TextView listAlertItemIp = ViewBindings.findChildViewById(rootView, id);
      if (listAlertItemIp == null) {
        break missingId;
      }

      id = R.id.list_alert_item_location;
      TextView listAlertItemLocation = ViewBindings.findChildViewById(rootView, id);
      if (listAlertItemLocation == null) {
        break missingId;
      }

      id = R.id.list_alert_item_time;
      TextView listAlertItemTime = ViewBindings.findChildViewById(rootView, id);
      if (listAlertItemTime == null) {
        break missingId;
      }

      id = R.id.list_blocked_devices_block_info;
      RelativeLayout listBlockedDevicesBlockInfo = ViewBindings.findChildViewById(rootView, id);
      if (listBlockedDevicesBlockInfo == null) {
        break missingId;
      }

      // Reached only when all nine children were found. The cast expects the bound view to be a
      // CardView; any other root type throws ClassCastException here even though every child
      // exists.
      return new ListAlertItemBinding((CardView) rootView, listAlertBtnItWasMe,
          listAlertItemBtnBlock, listAlertItemDevice, listAlertItemFooter, listAlertItemHeader,
          listAlertItemIp, listAlertItemLocation, listAlertItemTime, listBlockedDevicesBlockInfo);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message points at the layout id, not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
