/*
 * Binds the list_registration_virtual_phone_number_billing layout, whose FrameLayout root holds
 * twelve required children: three ImageViews and nine TextViews. Callers either inflate the
 * layout, which always ends in bind, or call bind on a view tree they already hold. bind looks up
 * each ID in the order the fields are declared. It constructs the binding only after all twelve
 * are found, so code holding an instance can use every field without null checks. If any lookup
 * fails, bind throws a NullPointerException naming the first missing ID, and the IDs after it are
 * never checked.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ListRegistrationVirtualPhoneNumberBillingBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as FrameLayout, matching the cast performed in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every view field is final and assigned once in the constructor. Each keeps pointing at the
   * views of the tree this binding was made from, so a newly inflated tree needs a new binding.
   */
  @NonNull
  public final ImageView registrationVirtualPhoneNumberBillingCallIcon;

  @NonNull
  public final TextView registrationVirtualPhoneNumberBillingCallLimit;

  @NonNull
  public final TextView registrationVirtualPhoneNumberBillingCallTitle;

  @NonNull
  public final TextView registrationVirtualPhoneNumberBillingCaption;

  @NonNull
  public final ImageView registrationVirtualPhoneNumberBillingFileIcon;

  /**
   * The per-file and per-month quota views are separate TextViews. Each must exist in the layout
   * for bind to succeed, whatever text a caller later puts in them.
   */
  @NonNull
  public final TextView registrationVirtualPhoneNumberBillingFileQuotaPerFile;

  @NonNull
  public final TextView registrationVirtualPhoneNumberBillingFileQuotaPerMonth;

  @NonNull
  public final TextView registrationVirtualPhoneNumberBillingFileQuotaTitle;

  @NonNull
  public final TextView registrationVirtualPhoneNumberBillingPrice;

  @NonNull
  public final TextView registrationVirtualPhoneNumberBillingVirtualCountries;

  @NonNull
  public final ImageView registrationVirtualPhoneNumberBillingVirtualIcon;

  @NonNull
  public final TextView registrationVirtualPhoneNumberBillingVirtualTitle;

  /**
   * Takes the root plus twelve views by position. Most share the TextView type, so two swapped
   * arguments would still compile, and the argument order in bind must mirror this parameter list
   * exactly.
   */
  private ListRegistrationVirtualPhoneNumberBillingBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView registrationVirtualPhoneNumberBillingCallIcon,
      @NonNull TextView registrationVirtualPhoneNumberBillingCallLimit,
      @NonNull TextView registrationVirtualPhoneNumberBillingCallTitle,
      @NonNull TextView registrationVirtualPhoneNumberBillingCaption,
      @NonNull ImageView registrationVirtualPhoneNumberBillingFileIcon,
      @NonNull TextView registrationVirtualPhoneNumberBillingFileQuotaPerFile,
      @NonNull TextView registrationVirtualPhoneNumberBillingFileQuotaPerMonth,
      @NonNull TextView registrationVirtualPhoneNumberBillingFileQuotaTitle,
      @NonNull TextView registrationVirtualPhoneNumberBillingPrice,
      @NonNull TextView registrationVirtualPhoneNumberBillingVirtualCountries,
      @NonNull ImageView registrationVirtualPhoneNumberBillingVirtualIcon,
      @NonNull TextView registrationVirtualPhoneNumberBillingVirtualTitle) {
    this.rootView = rootView;
    this.registrationVirtualPhoneNumberBillingCallIcon = registrationVirtualPhoneNumberBillingCallIcon;
    this.registrationVirtualPhoneNumberBillingCallLimit = registrationVirtualPhoneNumberBillingCallLimit;
    this.registrationVirtualPhoneNumberBillingCallTitle = registrationVirtualPhoneNumberBillingCallTitle;
    this.registrationVirtualPhoneNumberBillingCaption = registrationVirtualPhoneNumberBillingCaption;
    this.registrationVirtualPhoneNumberBillingFileIcon = registrationVirtualPhoneNumberBillingFileIcon;
    this.registrationVirtualPhoneNumberBillingFileQuotaPerFile = registrationVirtualPhoneNumberBillingFileQuotaPerFile;
    this.registrationVirtualPhoneNumberBillingFileQuotaPerMonth = registrationVirtualPhoneNumberBillingFileQuotaPerMonth;
    this.registrationVirtualPhoneNumberBillingFileQuotaTitle = registrationVirtualPhoneNumberBillingFileQuotaTitle;
    this.registrationVirtualPhoneNumberBillingPrice = registrationVirtualPhoneNumberBillingPrice;
    this.registrationVirtualPhoneNumberBillingVirtualCountries = registrationVirtualPhoneNumberBillingVirtualCountries;
    this.registrationVirtualPhoneNumberBillingVirtualIcon = registrationVirtualPhoneNumberBillingVirtualIcon;
    this.registrationVirtualPhoneNumberBillingVirtualTitle = registrationVirtualPhoneNumberBillingVirtualTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRegistrationVirtualPhoneNumberBillingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false: no container-based layout params
    // and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRegistrationVirtualPhoneNumberBillingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here because attachToRoot is false. When attachToParent
    // is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.list_registration_virtual_phone_number_billing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Always the freshly inflated root, so the FrameLayout cast in bind holds as long as the
    // layout's top element is a FrameLayout.
    return bind(root);
  }

  @NonNull
  public static ListRegistrationVirtualPhoneNumberBillingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view so its ID can be reported.
    int id;
    missingId: {
      // Lookups run in field declaration order. The first null leaves id at that ID and jumps past
      // the constructor call to the throw below.
      id = R.id.registration_virtual_phone_number_billing_call_icon;
      ImageView registrationVirtualPhoneNumberBillingCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (registrationVirtualPhoneNumberBillingCallIcon == null) {
        break missingId;
      }

      id = R.id.registration_virtual_phone_number_billing_call_limit;
      TextView registrationVirtualPhoneNumberBillingCallLimit = ViewBindings.findChildViewById(rootView, id);
      if (registrationVirtualPhoneNumberBillingCallLimit == null) {
        break missingId;
      }

      id = R.id.registration_virtual_phone_number_billing_call_title;
      TextView registrationVirtualPhoneNumberBillingCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationVirtualPhoneNumberBillingCallTitle == null) {
        break missingId;
      }

      id = R.id.registration_virtual_phone_number_billing_caption;
      TextView registrationVirtualPhoneNumberBillingCaption = ViewBindings.findChildViewById(rootView, id);
      if (registrationVirtualPhoneNumberBillingCaption == null) {
        break missingId;
      }

      // ImageView type for this ID, so a TextView or other non-ImageView carrying it would fail
      // the assignment with ClassCastException rather than reach the null check.
      id = R.id.registration_virtual_phone_number_billing_file_icon;
      ImageView registrationVirtualPhoneNumberBillingFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (registrationVirtualPhoneNumberBillingFileIcon == null) {
        break missingId;
      }

      id = R.id.registration_virtual_phone_number_billing_file_quota_per_file;
      TextView registrationVirtualPhoneNumberBillingFileQuotaPerFile = ViewBindings.findChildViewById(rootView, id);
      if (registrationVirtualPhoneNumberBillingFileQuotaPerFile == null) {
        break missingId;
      }

      id = R.id.registration_virtual_phone_number_billing_file_quota_per_month;
      TextView registrationVirtualPhoneNumberBillingFileQuotaPerMonth = ViewBindings.findChildViewById(rootView, id);
      if (registrationVirtualPhoneNumberBillingFileQuotaPerMonth == null) {
        break missingId;
      }

      id = R.id.registration_virtual_phone_number_billing_file_quota_title;
      TextView registrationVirtualPhoneNumberBillingFileQuotaTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationVirtualPhoneNumberBillingFileQuotaTitle == null) {
        break missingId;
      }

      id = R.id.registration_virtual_phone_number_billing_price;
      TextView registrationVirtualPhoneNumberBillingPrice = ViewBindings.findChildViewById(rootView, id);
      if (registrationVirtualPhoneNumberBillingPrice == null) {
        break missingId;
      }

      id = R.id.registration_virtual_phone_number_billing_virtual_countries;
      TextView registrationVirtualPhoneNumberBillingVirtualCountries = ViewBindings.findChildViewById(rootView, id);
      if (registrationVirtualPhoneNumberBillingVirtualCountries == null) {
        break missingId;
      }

      id = R.id.registration_virtual_phone_number_billing_virtual_icon;
      ImageView registrationVirtualPhoneNumberBillingVirtualIcon = ViewBindings.findChildViewById(rootView, id);
      if (registrationVirtualPhoneNumberBillingVirtualIcon == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twelve children were found.
      id = R.id.registration_virtual_phone_number_billing_virtual_title;
      TextView registrationVirtualPhoneNumberBillingVirtualTitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationVirtualPhoneNumberBillingVirtualTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order one for one. The root is cast to
      // FrameLayout and throws ClassCastException for any other root type.
      return new ListRegistrationVirtualPhoneNumberBillingBinding((FrameLayout) rootView,
          registrationVirtualPhoneNumberBillingCallIcon,
          registrationVirtualPhoneNumberBillingCallLimit,
          registrationVirtualPhoneNumberBillingCallTitle,
          registrationVirtualPhoneNumberBillingCaption,
          registrationVirtualPhoneNumberBillingFileIcon,
          registrationVirtualPhoneNumberBillingFileQuotaPerFile,
          registrationVirtualPhoneNumberBillingFileQuotaPerMonth,
          registrationVirtualPhoneNumberBillingFileQuotaTitle,
          registrationVirtualPhoneNumberBillingPrice,
          registrationVirtualPhoneNumberBillingVirtualCountries,
          registrationVirtualPhoneNumberBillingVirtualIcon,
          registrationVirtualPhoneNumberBillingVirtualTitle);
    }
    // Example: if the price view were absent, the eight lookups before it pass, id holds
    // R.id.registration_virtual_phone_number_billing_price, and the three virtual lookups after it
    // are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields a name of the form package:id/entry, so the message identifies the
    // view by its XML ID rather than a raw integer. getResourceName itself throws
    // Resources.NotFoundException for an ID the resources do not know.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
