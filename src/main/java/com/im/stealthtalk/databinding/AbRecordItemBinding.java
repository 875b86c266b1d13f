/*
 * Binds the ab_record_item layout, exposing an invite text, a name text and an eContactViewDefault
 * photo under a ConstraintLayout root. bind looks each one up by ID and throws, naming the ID, if
 * one is missing.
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
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewDefault;

public final class AbRecordItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView abRecordInvite;

  @NonNull
  public final TextView abRecordName;

  @NonNull
  public final eContactViewDefault abRecordPhoto;

  private AbRecordItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView abRecordInvite, @NonNull TextView abRecordName,
      @NonNull eContactViewDefault abRecordPhoto) {
    this.rootView = rootView;
    this.abRecordInvite = abRecordInvite;
    this.abRecordName = abRecordName;
    this.abRecordPhoto = abRecordPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so its return value is the inflated root; the manual
    // addView then requires a non-null parent.
    View root = inflater.inflate(R.layout.ab_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbRecordItemBinding bind(@NonNull View rootView) {
    int id;
    // Search order is invite, name, photo; for example, if name is absent, the break happens with
    // id equal to R.id.ab_record_name and photo is never looked up.
    missingId: {
      id = R.id.ab_record_invite;
      TextView abRecordInvite = ViewBindings.findChildViewById(rootView, id);
      if (abRecordInvite == null) {
        break missingId;
      }

      id = R.id.ab_record_name;
      TextView abRecordName = ViewBindings.findChildViewById(rootView, id);
      if (abRecordName == null) {
        break missingId;
      }

      id = R.id.ab_record_photo;
      eContactViewDefault abRecordPhoto = ViewBindings.findChildViewById(rootView, id);
      if (abRecordPhoto == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a ConstraintLayout makes
      // the cast throw.
      return new AbRecordItemBinding((ConstraintLayout) rootView, abRecordInvite, abRecordName,
          abRecordPhoto);
    }
    // The resource name of the missing ID goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
