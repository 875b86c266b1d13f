/*
 * Binds the ab_partner_record_item layout, which adds a call ImageView to the name, name
 * container, eContactViewDefault photo and status views. inflate builds the view tree and hands it
 * to bind, which finds all five children by ID. It then either returns a binding holding them with
 * the ConstraintLayout root or throws, naming the first one missing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewDefault;

public final class AbPartnerRecordItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView abRecordCall;

  @NonNull
  public final TextView abRecordName;

  @NonNull
  public final FrameLayout abRecordNameContainer;

  @NonNull
  public final eContactViewDefault abRecordPhoto;

  @NonNull
  public final TextView abRecordStatus;

  private AbPartnerRecordItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView abRecordCall, @NonNull TextView abRecordName,
      @NonNull FrameLayout abRecordNameContainer, @NonNull eContactViewDefault abRecordPhoto,
      @NonNull TextView abRecordStatus) {
    this.rootView = rootView;
    this.abRecordCall = abRecordCall;
    this.abRecordName = abRecordName;
    this.abRecordNameContainer = abRecordNameContainer;
    this.abRecordPhoto = abRecordPhoto;
    this.abRecordStatus = abRecordStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbPartnerRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the row is created standalone, and the inflater drops
    // its root layout parameters from XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbPartnerRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ab_partner_record_item, parent, false);
    // Attaching happens after inflation rather than through the inflater, and the root is appended
    // as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbPartnerRecordItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order call, name, container, photo, status; breaking out at the first
    // null skips the rest and keeps that view's ID in id.
    missingId: {
      id = R.id.ab_record_call;
      ImageView abRecordCall = ViewBindings.findChildViewById(rootView, id);
      if (abRecordCall == null) {
        break missingId;
      }

      id = R.id.ab_record_name;
      TextView abRecordName = ViewBindings.findChildViewById(rootView, id);
      if (abRecordName == null) {
        break missingId;
      }

      id = R.id.ab_record_name_container;
      FrameLayout abRecordNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (abRecordNameContainer == null) {
        break missingId;
      }

      id = R.id.ab_record_photo;
      eContactViewDefault abRecordPhoto = ViewBindings.findChildViewById(rootView, id);
      if (abRecordPhoto == null) {
        break missingId;
      }

      id = R.id.ab_record_status;
      TextView abRecordStatus = ViewBindings.findChildViewById(rootView, id);
      if (abRecordStatus == null) {
        break missingId;
      }

      return new AbPartnerRecordItemBinding((ConstraintLayout) rootView, abRecordCall, abRecordName,
          abRecordNameContainer, abRecordPhoto, abRecordStatus);
    }
    // getResourceName turns the int ID into its full package:type/entry name, so the message shows
    // which view the layout lacks; a NullPointerException is thrown rather than returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
