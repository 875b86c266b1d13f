/*
 * Gives typed references to the payment history layout: a ConstraintLayout root with an
 * ePaymentHistoryRecyclerView, a caption TextView and a Button. inflate loads the layout and
 * passes its root to bind, which looks up the three children in order and constructs the binding
 * only if all exist, otherwise throwing with the first missing ID's name.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recyclerviews.ePaymentHistoryRecyclerView;

public final class FragmentPaymentHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its view ID, R.id.fragment_payment_history, shares its name with the layout
   * R.layout.fragment_payment_history; they are separate resources in different R classes.
   */
  @NonNull
  public final ePaymentHistoryRecyclerView fragmentPaymentHistory;

  @NonNull
  public final TextView fragmentPaymentHistoryCaption;

  @NonNull
  public final Button fragmentPaymentHistoryReplenish;

  private FragmentPaymentHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ePaymentHistoryRecyclerView fragmentPaymentHistory,
      @NonNull TextView fragmentPaymentHistoryCaption,
      @NonNull Button fragmentPaymentHistoryReplenish) {
    this.rootView = rootView;
    this.fragmentPaymentHistory = fragmentPaymentHistory;
    this.fragmentPaymentHistoryCaption = fragmentPaymentHistoryCaption;
    this.fragmentPaymentHistoryReplenish = fragmentPaymentHistoryReplenish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root that bind expects; attaching, if
    // asked for, goes through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentHistoryBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Each break leaves id at the lookup that failed, so if the list and caption exist but the
    // button does not, the message names R.id.fragment_payment_history_replenish.
    missingId: {
      id = R.id.fragment_payment_history;
      ePaymentHistoryRecyclerView fragmentPaymentHistory = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPaymentHistory == null) {
        break missingId;
      }

      id = R.id.fragment_payment_history_caption;
      TextView fragmentPaymentHistoryCaption = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPaymentHistoryCaption == null) {
        break missingId;
      }

      id = R.id.fragment_payment_history_replenish;
      Button fragmentPaymentHistoryReplenish = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPaymentHistoryReplenish == null) {
        break missingId;
      }

      // The root cast comes after the child checks, so a wrong root type surfaces as
      // ClassCastException only when every child is present.
      return new FragmentPaymentHistoryBinding((ConstraintLayout) rootView, fragmentPaymentHistory,
          fragmentPaymentHistoryCaption, fragmentPaymentHistoryReplenish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
