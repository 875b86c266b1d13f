/*
 * Binds the step_registration_phone layout: a RelativeLayout holding a caption, country code and
 * name labels, two separator views, an error label and the phone EditText. inflate builds the view
 * tree from the layout and passes the root to bind. bind resolves the seven children in a fixed
 * order and returns a holder of final references to them. If any child is absent, bind throws a
 * NullPointerException naming the first absent id, so a caller either gets every field non-null or
 * no binding at all.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class StepRegistrationPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView registrationPhoneCaption;

  @NonNull
  public final TextView registrationPhoneCountryCode;

  /**
   * The two separators are held as plain View, so any view type with these ids satisfies the
   * lookup.
   */
  @NonNull
  public final View registrationPhoneCountryCodeSeparator;

  @NonNull
  public final TextView registrationPhoneCountryName;

  @NonNull
  public final View registrationPhoneCountrySeparator;

  /**
   * The error label is bound like the others; its visibility and text are left to callers.
   */
  @NonNull
  public final TextView registrationPhoneErrorPhoneInvalid;

  /**
   * Typed EditText, so the view with this id must be an EditText or a subclass. Otherwise the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final EditText registrationPhonePhoneEdit;

  private StepRegistrationPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView registrationPhoneCaption, @NonNull TextView registrationPhoneCountryCode,
      @NonNull View registrationPhoneCountryCodeSeparator,
      @NonNull TextView registrationPhoneCountryName,
      @NonNull View registrationPhoneCountrySeparator,
      @NonNull TextView registrationPhoneErrorPhoneInvalid,
      @NonNull EditText registrationPhonePhoneEdit) {
    this.rootView = rootView;
    this.registrationPhoneCaption = registrationPhoneCaption;
    this.registrationPhoneCountryCode = registrationPhoneCountryCode;
    this.registrationPhoneCountryCodeSeparator = registrationPhoneCountryCodeSeparator;
    this.registrationPhoneCountryName = registrationPhoneCountryName;
    this.registrationPhoneCountrySeparator = registrationPhoneCountrySeparator;
    this.registrationPhoneErrorPhoneInvalid = registrationPhoneErrorPhoneInvalid;
    this.registrationPhonePhoneEdit = registrationPhonePhoneEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepRegistrationPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepRegistrationPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params to the inflater but is not attached to here. addView below
    // does that only on request.
    View root = inflater.inflate(R.layout.step_registration_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepRegistrationPhoneBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Lookups follow field order, and a break leaves id at the id that failed. The code after the
    // block turns that id into a name.
    missingId: {
      id = R.id.registration_phone_caption;
      TextView registrationPhoneCaption = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhoneCaption == null) {
        break missingId;
      }

      id = R.id.registration_phone_country_code;
      TextView registrationPhoneCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhoneCountryCode == null) {
        break missingId;
      }

      id = R.id.registration_phone_country_code_separator;
      View registrationPhoneCountryCodeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhoneCountryCodeSeparator == null) {
        break missingId;
      }

      id = R.id.registration_phone_country_name;
      TextView registrationPhoneCountryName = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhoneCountryName == null) {
        break missingId;
      }

      id = R.id.registration_phone_country_separator;
      View registrationPhoneCountrySeparator = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhoneCountrySeparator == null) {
        break missingId;
      }

      id = R.id.registration_phone_error_phone_invalid;
      TextView registrationPhoneErrorPhoneInvalid = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhoneErrorPhoneInvalid == null) {
        break missingId;
      }

      id = R.id.registration_phone_phone_edit;
      EditText registrationPhonePhoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhonePhoneEdit == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned views. The cast requires the root to be a
      // RelativeLayout.
      return new StepRegistrationPhoneBinding((RelativeLayout) rootView, registrationPhoneCaption,
          registrationPhoneCountryCode, registrationPhoneCountryCodeSeparator,
          registrationPhoneCountryName, registrationPhoneCountrySeparator,
          registrationPhoneErrorPhoneInvalid, registrationPhonePhoneEdit);
    }
    // For example, with the edit field missing, the message ends in
    // id/registration_phone_phone_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
