/*
 * Wraps the views of the fragment_registration_virtual_phone_number_billing layout, whose
 * ConstraintLayout root holds a caption TextView and an
 * eRegistrationVirtualPhoneNumberBillingRecyclerView list. Callers can use either inflate
 * overload, and both end in bind, or they can pass an already inflated root straight to bind. bind
 * looks up each required child by id and builds the binding only when every child is found, so the
 * public fields are non-null for the life of the binding.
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
import com.im.stealthtalk.ui.recyclerviews.eRegistrationVirtualPhoneNumberBillingRecyclerView;

public final class FragmentRegistrationVirtualPhoneNumberBillingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentRegistrationVirtualPhoneNumberBillingCaption;

  @NonNull
  public final eRegistrationVirtualPhoneNumberBillingRecyclerView fragmentRegistrationVirtualPhoneNumberBillingList;

  private FragmentRegistrationVirtualPhoneNumberBillingBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentRegistrationVirtualPhoneNumberBillingCaption,
      @NonNull eRegistrationVirtualPhoneNumberBillingRecyclerView fragmentRegistrationVirtualPhoneNumberBillingList) {
    this.rootView = rootView;
    this.fragmentRegistrationVirtualPhoneNumberBillingCaption = fragmentRegistrationVirtualPhoneNumberBillingCaption;
    this.fragmentRegistrationVirtualPhoneNumberBillingList = fragmentRegistrationVirtualPhoneNumberBillingList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationVirtualPhoneNumberBillingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationVirtualPhoneNumberBillingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root, and attaching is
    // left to the next step. When attachToParent is true, parent must be non-null, or the addView
    // call throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_registration_virtual_phone_number_billing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationVirtualPhoneNumberBillingBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Each break leaves this labeled block before the return and reaches the error below with id
    // still set to the lookup that failed. For example, a present caption with a missing list
    // gives a message that names the list id.
    missingId: {
      id = R.id.fragment_registration_virtual_phone_number_billing_caption;
      TextView fragmentRegistrationVirtualPhoneNumberBillingCaption = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationVirtualPhoneNumberBillingCaption == null) {
        break missingId;
      }

      id = R.id.fragment_registration_virtual_phone_number_billing_list;
      eRegistrationVirtualPhoneNumberBillingRecyclerView fragmentRegistrationVirtualPhoneNumberBillingList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationVirtualPhoneNumberBillingList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even though both children were found.
      return new FragmentRegistrationVirtualPhoneNumberBillingBinding((ConstraintLayout) rootView,
          fragmentRegistrationVirtualPhoneNumberBillingCaption,
          fragmentRegistrationVirtualPhoneNumberBillingList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
