/*
 * Gives typed access to the thirteen views of the fragment_registration_phone_number layout under
 * a ConstraintLayout root, including an EditText, three MaterialButtons, a FrameLayout and a
 * nested ConstraintLayout. inflate creates the tree and passes it to bind. bind looks up each view
 * by id in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names it. When every lookup succeeds, all thirteen views and the root
 * go to the private constructor, so the final fields of any instance are set once and non-null.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.im.stealthtalk.R;

public final class FragmentRegistrationPhoneNumberBinding implements ViewBinding {

  /**
   * The root that bind received; it is a distinct object from the ConstraintLayout in
   * registrationPhoneNumberCountry, even though both share that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout registrationPhoneNumberCountry;

  @NonNull
  public final TextView registrationPhoneNumberCountryCode;

  @NonNull
  public final ImageView registrationPhoneNumberCountryImage;

  @NonNull
  public final TextView registrationPhoneNumberCountryName;

  @NonNull
  public final TextView registrationPhoneNumberError;

  @NonNull
  public final FrameLayout registrationPhoneNumberErrorLayout;

  @NonNull
  public final MaterialButton registrationPhoneNumberNextButton;

  @NonNull
  public final EditText registrationPhoneNumberPhone;

  @NonNull
  public final MaterialButton registrationPhoneNumberRestoreBackup;

  @NonNull
  public final TextView registrationPhoneNumberSubtitle;

  @NonNull
  public final ImageView registrationPhoneNumberVector;

  @NonNull
  public final MaterialButton registrationPhoneNumberVirtualNumber;

  /**
   * Bound as a TextView; a view with this id that is not a TextView fails with ClassCastException
   * in bind, not with the missing-view exception.
   */
  @NonNull
  public final TextView registrationPhoneNumberVirtualNumberIcon;

  /**
   * Private, so bind is the only caller and every argument has passed its null check first.
   */
  private FragmentRegistrationPhoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout registrationPhoneNumberCountry,
      @NonNull TextView registrationPhoneNumberCountryCode,
      @NonNull ImageView registrationPhoneNumberCountryImage,
      @NonNull TextView registrationPhoneNumberCountryName,
      @NonNull TextView registrationPhoneNumberError,
      @NonNull FrameLayout registrationPhoneNumberErrorLayout,
      @NonNull MaterialButton registrationPhoneNumberNextButton,
      @NonNull EditText registrationPhoneNumberPhone,
      @NonNull MaterialButton registrationPhoneNumberRestoreBackup,
      @NonNull TextView registrationPhoneNumberSubtitle,
      @NonNull ImageView registrationPhoneNumberVector,
      @NonNull MaterialButton registrationPhoneNumberVirtualNumber,
      @NonNull TextView registrationPhoneNumberVirtualNumberIcon) {
    this.rootView = rootView;
    this.registrationPhoneNumberCountry = registrationPhoneNumberCountry;
    this.registrationPhoneNumberCountryCode = registrationPhoneNumberCountryCode;
    this.registrationPhoneNumberCountryImage = registrationPhoneNumberCountryImage;
    this.registrationPhoneNumberCountryName = registrationPhoneNumberCountryName;
    this.registrationPhoneNumberError = registrationPhoneNumberError;
    this.registrationPhoneNumberErrorLayout = registrationPhoneNumberErrorLayout;
    this.registrationPhoneNumberNextButton = registrationPhoneNumberNextButton;
    this.registrationPhoneNumberPhone = registrationPhoneNumberPhone;
    this.registrationPhoneNumberRestoreBackup = registrationPhoneNumberRestoreBackup;
    this.registrationPhoneNumberSubtitle = registrationPhoneNumberSubtitle;
    this.registrationPhoneNumberVector = registrationPhoneNumberVector;
    this.registrationPhoneNumberVirtualNumber = registrationPhoneNumberVirtualNumber;
    this.registrationPhoneNumberVirtualNumberIcon = registrationPhoneNumberVirtualNumberIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout, narrowing the View return type declared by
    // ViewBinding.
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that addView below does it only when asked; attachToParent true with
    // a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_registration_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationPhoneNumberBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view in the exception.
    int id;
    // Lookups search descendants of rootView, so a view placed inside a nested container, for
    // example inside the country ConstraintLayout, is found as well. For example, if the phone
    // EditText is missing, the first seven lookups succeed and the eighth breaks out with id still
    // holding R.id.registration_phone_number_phone. The restore, subtitle, vector and
    // virtual-number lookups never run.
    missingId: {
      id = R.id.registration_phone_number_country;
      ConstraintLayout registrationPhoneNumberCountry = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhoneNumberCountry == null) {
        break missingId;
      }

      id = R.id.registration_phone_number_country_code;
      TextView registrationPhoneNumberCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhoneNumberCountryCode == null) {
        break missingId;
      }

      id = R.id.registration_phone_number_country_image;
      ImageView registrationPhoneNumberCountryImage = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhoneNumberCountryImage == null) {
        break missingId;
      }

      id = R.id.registration_phone_number_country_name;
      TextView registrationPhoneNumberCountryName = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhoneNumberCountryName == null) {
        break missingId;
      }

      id = R.id.registration_phone_number_error;
      TextView registrationPhoneNumberError = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhoneNumberError == null) {
        break missingId;
      }

      id = R.id.registration_phone_number_error_layout;
      // The error FrameLayout is required like every other view; its absence is reported even if
      // the error TextView was found just before.
      FrameLayout registrationPhoneNumberErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhoneNumberErrorLayout == null) {
        break missingId;
      }

      id = R.id.registration_phone_number_next_button;
      MaterialButton registrationPhoneNumberNextButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhoneNumberNextButton == null) {
        break missingId;
      }

      id = R.id.registration_phone_number_phone;
      // The type check is the cast at this assignment, so a view with this id that is not an
      // EditText throws ClassCastException instead of breaking out.
      EditText registrationPhoneNumberPhone = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhoneNumberPhone == null) {
        break missingId;
      }

      id = R.id.registration_phone_number_restore_backup;
      MaterialButton registrationPhoneNumberRestoreBackup = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhoneNumberRestoreBackup == null) {
        break missingId;
      }

      id = R.id.registration_phone_number_subtitle;
      TextView registrationPhoneNumberSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhoneNumberSubtitle == null) {
        break missingId;
      }

      id = R.id.registration_phone_number_vector;
      ImageView registrationPhoneNumberVector = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhoneNumberVector == null) {
        break missingId;
      }

      id = R.id.registration_phone_number_virtual_number;
      MaterialButton registrationPhoneNumberVirtualNumber = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhoneNumberVirtualNumber == null) {
        break missingId;
      }

      id = R.id.registration_phone_number_virtual_number_icon;
      TextView registrationPhoneNumberVirtualNumberIcon = ViewBindings.findChildViewById(rootView, id);
      if (registrationPhoneNumberVirtualNumberIcon == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException if the layout root has another
      // type; it is reached only after all thirteen lookups return non-null.
      return new FragmentRegistrationPhoneNumberBinding((ConstraintLayout) rootView,
          registrationPhoneNumberCountry, registrationPhoneNumberCountryCode,
          registrationPhoneNumberCountryImage, registrationPhoneNumberCountryName,
          registrationPhoneNumberError, registrationPhoneNumberErrorLayout,
          registrationPhoneNumberNextButton, registrationPhoneNumberPhone,
          registrationPhoneNumberRestoreBackup, registrationPhoneNumberSubtitle,
          registrationPhoneNumberVector, registrationPhoneNumberVirtualNumber,
          registrationPhoneNumberVirtualNumberIcon);
    }
    // Resolves the id reached by the break into a package:type/entry name; an id unknown to these
    // resources throws Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    // For the missing phone field traced above, the message is the prefix followed by a name
    // ending in id/registration_phone_number_phone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
