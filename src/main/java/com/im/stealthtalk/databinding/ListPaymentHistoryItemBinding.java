/*
 * Holds references to the five required child views of the list_payment_history_item layout, whose
 * root is a RelativeLayout. Both inflate overloads create the view tree and end in bind. bind
 * looks up each child in the order the fields are declared and builds the binding only if every
 * one is present. Otherwise it throws a NullPointerException naming the first ID it could not
 * find. getRoot gives the RelativeLayout for use as the item view.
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

public final class ListPaymentHistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView listPaymentHistoryItemDate;

  /**
   * Typed as FrameLayout, so the view carrying this ID must be a FrameLayout or a subclass, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout listPaymentHistoryItemDevider;

  @NonNull
  public final TextView listPaymentHistoryItemPeriod;

  @NonNull
  public final TextView listPaymentHistoryItemPrice;

  @NonNull
  public final TextView listPaymentHistoryItemState;

  /**
   * Private; only bind calls it, after confirming each view is non-null, so every public field of
   * an instance is set.
   */
  private ListPaymentHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView listPaymentHistoryItemDate,
      @NonNull FrameLayout listPaymentHistoryItemDevider,
      @NonNull TextView listPaymentHistoryItemPeriod,
      @NonNull TextView listPaymentHistoryItemPrice,
      @NonNull TextView listPaymentHistoryItemState) {
    this.rootView = rootView;
    this.listPaymentHistoryItemDate = listPaymentHistoryItemDate;
    this.listPaymentHistoryItemDevider = listPaymentHistoryItemDevider;
    this.listPaymentHistoryItemPeriod = listPaymentHistoryItemPeriod;
    this.listPaymentHistoryItemPrice = listPaymentHistoryItemPrice;
    this.listPaymentHistoryItemState = listPaymentHistoryItemState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPaymentHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root is neither given parent-derived
    // layout params nor added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPaymentHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards means bind always receives
    // the layout's own root rather than the parent, which the RelativeLayout cast in bind
    // requires. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_payment_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPaymentHistoryItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.list_payment_history_item_date;
      TextView listPaymentHistoryItemDate = ViewBindings.findChildViewById(rootView, id);
      if (listPaymentHistoryItemDate == null) {
        break missingId;
      }

      id = R.id.list_payment_history_item_devider;
      FrameLayout listPaymentHistoryItemDevider = ViewBindings.findChildViewById(rootView, id);
      if (listPaymentHistoryItemDevider == null) {
        break missingId;
      }

      id = R.id.list_payment_history_item_period;
      TextView listPaymentHistoryItemPeriod = ViewBindings.findChildViewById(rootView, id);
      if (listPaymentHistoryItemPeriod == null) {
        break missingId;
      }

      id = R.id.list_payment_history_item_price;
      TextView listPaymentHistoryItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (listPaymentHistoryItemPrice == null) {
        break missingId;
      }

      id = R.id.list_payment_history_item_state;
      TextView listPaymentHistoryItemState = ViewBindings.findChildViewById(rootView, id);
      if (listPaymentHistoryItemState == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a RelativeLayout,
      // even though every child lookup passed.
      return new ListPaymentHistoryItemBinding((RelativeLayout) rootView,
          listPaymentHistoryItemDate, listPaymentHistoryItemDevider, listPaymentHistoryItemPeriod,
          listPaymentHistoryItemPrice, listPaymentHistoryItemState);
    }
    // Example: if the date and listPaymentHistoryItemDevider views exist but the period view is
    // missing, id holds R.id.list_payment_history_item_period, and the message ends with that
    // entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
