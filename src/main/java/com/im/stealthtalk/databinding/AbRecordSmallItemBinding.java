/*
 * Binds the ab_record_small_item layout, holding a name text and an eContactViewSmall photo beside
 * its ConstraintLayout root; inflate creates the views and bind resolves and checks both children.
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
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewSmall;

public final class AbRecordSmallItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView abRecordName;

  @NonNull
  public final eContactViewSmall abRecordPhoto;

  private AbRecordSmallItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView abRecordName, @NonNull eContactViewSmall abRecordPhoto) {
    this.rootView = rootView;
    this.abRecordName = abRecordName;
    this.abRecordPhoto = abRecordPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbRecordSmallItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated on its own and not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbRecordSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, so bind receives the row itself;
    // if attaching is asked for, it follows through addView on parent.
    View root = inflater.inflate(R.layout.ab_record_small_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbRecordSmallItemBinding bind(@NonNull View rootView) {
    int id;
    // If the name lookup fails, the photo is never searched, and id is left at R.id.ab_record_name
    // for the message below.
    missingId: {
      id = R.id.ab_record_name;
      TextView abRecordName = ViewBindings.findChildViewById(rootView, id);
      if (abRecordName == null) {
        break missingId;
      }

      id = R.id.ab_record_photo;
      eContactViewSmall abRecordPhoto = ViewBindings.findChildViewById(rootView, id);
      if (abRecordPhoto == null) {
        break missingId;
      }

      return new AbRecordSmallItemBinding((ConstraintLayout) rootView, abRecordName, abRecordPhoto);
    }
    // On failure, a NullPointerException carries the full resource name of the child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
