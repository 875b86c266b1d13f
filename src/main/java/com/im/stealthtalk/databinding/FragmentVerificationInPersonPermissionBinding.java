/*
 * Wraps the in-person verification permission layout, whose root is a LinearLayout holding
 * Bluetooth and location texts, an image, a request text and a proceed button. inflate builds the
 * tree from the layout resource without attaching it, optionally adds it to a parent, and
 * delegates to bind. bind checks the five children one after another and either returns a complete
 * binding or throws naming the first one it could not find.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class FragmentVerificationInPersonPermissionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming view to LinearLayout, so the layout's outer
   * element has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fragmentVerificationInPersonPermissionBluetooth;

  @NonNull
  public final ImageView fragmentVerificationInPersonPermissionImage;

  @NonNull
  public final TextView fragmentVerificationInPersonPermissionLocation;

  @NonNull
  public final Button fragmentVerificationInPersonPermissionProceed;

  @NonNull
  public final TextView fragmentVerificationInPersonPermissionRequest;

  /**
   * Stores the root and five children found by bind; no lookups happen here.
   */
  private FragmentVerificationInPersonPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentVerificationInPersonPermissionBluetooth,
      @NonNull ImageView fragmentVerificationInPersonPermissionImage,
      @NonNull TextView fragmentVerificationInPersonPermissionLocation,
      @NonNull Button fragmentVerificationInPersonPermissionProceed,
      @NonNull TextView fragmentVerificationInPersonPermissionRequest) {
    this.rootView = rootView;
    this.fragmentVerificationInPersonPermissionBluetooth = fragmentVerificationInPersonPermissionBluetooth;
    this.fragmentVerificationInPersonPermissionImage = fragmentVerificationInPersonPermissionImage;
    this.fragmentVerificationInPersonPermissionLocation = fragmentVerificationInPersonPermissionLocation;
    this.fragmentVerificationInPersonPermissionProceed = fragmentVerificationInPersonPermissionProceed;
    this.fragmentVerificationInPersonPermissionRequest = fragmentVerificationInPersonPermissionRequest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching; the result still has to be added to a container
   * by the caller.
   */
  @NonNull
  public static FragmentVerificationInPersonPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationInPersonPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so the call returns the new root; the parent argument
    // is used only for layout parameters at this point.
    View root = inflater.inflate(R.layout.fragment_verification_in_person_permission, parent, false);
    // addView is called on parent directly, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationInPersonPermissionBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    // Lookups run in the order Bluetooth, image, location, proceed, request; when several are
    // absent, the message reports only the first in this order, since id is set just before each
    // search.
    missingId: {
      id = R.id.fragment_verification_in_person_permission_bluetooth;
      TextView fragmentVerificationInPersonPermissionBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationInPersonPermissionBluetooth == null) {
        break missingId;
      }

      id = R.id.fragment_verification_in_person_permission_image;
      ImageView fragmentVerificationInPersonPermissionImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationInPersonPermissionImage == null) {
        break missingId;
      }

      id = R.id.fragment_verification_in_person_permission_location;
      TextView fragmentVerificationInPersonPermissionLocation = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationInPersonPermissionLocation == null) {
        break missingId;
      }

      id = R.id.fragment_verification_in_person_permission_proceed;
      Button fragmentVerificationInPersonPermissionProceed = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationInPersonPermissionProceed == null) {
        break missingId;
      }

      id = R.id.fragment_verification_in_person_permission_request;
      TextView fragmentVerificationInPersonPermissionRequest = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationInPersonPermissionRequest == null) {
        break missingId;
      }

      // All five children are non-null here, matching the NonNull fields.
      return new FragmentVerificationInPersonPermissionBinding((LinearLayout) rootView,
          fragmentVerificationInPersonPermissionBluetooth,
          fragmentVerificationInPersonPermissionImage,
          fragmentVerificationInPersonPermissionLocation,
          fragmentVerificationInPersonPermissionProceed,
          fragmentVerificationInPersonPermissionRequest);
    }
    // Converts the stored ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
