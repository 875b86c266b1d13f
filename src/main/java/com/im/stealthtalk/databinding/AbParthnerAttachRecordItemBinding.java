/*
 * Binds the views of the ab_parthner_attach_record_item layout. It inflates the layout, then looks
 * up the name text, its FrameLayout container, the eContactViewDefault photo and the status text
 * by ID, and keeps them as fields beside the ConstraintLayout root. Both inflate overloads end in
 * bind, which throws an exception at once if any of the four views is absent.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewDefault;

public final class AbParthnerAttachRecordItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView abRecordName;

  @NonNull
  public final FrameLayout abRecordNameContainer;

  @NonNull
  public final eContactViewDefault abRecordPhoto;

  @NonNull
  public final TextView abRecordStatus;

  private AbParthnerAttachRecordItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView abRecordName, @NonNull FrameLayout abRecordNameContainer,
      @NonNull eContactViewDefault abRecordPhoto, @NonNull TextView abRecordStatus) {
    this.rootView = rootView;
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
  public static AbParthnerAttachRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against a container, so
    // callers that need them should pass one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbParthnerAttachRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added by hand afterwards; passing attachToParent
    // true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.ab_parthner_attach_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbParthnerAttachRecordItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the first
    // missing view, which the code after the block reports.
    missingId: {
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

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new AbParthnerAttachRecordItemBinding((ConstraintLayout) rootView, abRecordName,
          abRecordNameContainer, abRecordPhoto, abRecordStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
