/*
 * Binds the contact_view_default layout, a ConstraintLayout root with four required children, one
 * of them an eImageViewRounded. Both inflate overloads build the view tree and pass its root to
 * bind. Bind locates each child by id and calls the private constructor only if all four are
 * present; otherwise it throws. Callers may also run bind on a root they inflated themselves, with
 * the same checks.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.eImageViewRounded;

public final class ContactViewDefaultBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contactViewOnlineRing;

  @NonNull
  public final eImageViewRounded contactViewPhoto;

  @NonNull
  public final ImageView contactViewSupport;

  @NonNull
  public final ImageView contactViewVerificationStatus;

  /**
   * Reachable only from bind, so the four final fields are non-null from construction onward.
   */
  private ContactViewDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contactViewOnlineRing, @NonNull eImageViewRounded contactViewPhoto,
      @NonNull ImageView contactViewSupport, @NonNull ImageView contactViewVerificationStatus) {
    this.rootView = rootView;
    this.contactViewOnlineRing = contactViewOnlineRing;
    this.contactViewPhoto = contactViewPhoto;
    this.contactViewSupport = contactViewSupport;
    this.contactViewVerificationStatus = contactViewVerificationStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactViewDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so no parent is available to
    // generate layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactViewDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is hard-coded so that inflate returns the new root rather than the parent; the parent
    // contributes only layout params.
    View root = inflater.inflate(R.layout.contact_view_default, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactViewDefaultBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was being looked up.
    int id;
    // The block label is the exit target for every failed lookup. The end of the block is never
    // reached by falling through, because the last step returns.
    missingId: {
      id = R.id.contact_view_online_ring;
      ImageView contactViewOnlineRing = ViewBindings.findChildViewById(rootView, id);
      if (contactViewOnlineRing == null) {
        break missingId;
      }

      id = R.id.contact_view_photo;
      eImageViewRounded contactViewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (contactViewPhoto == null) {
        break missingId;
      }

      id = R.id.contact_view_support;
      ImageView contactViewSupport = ViewBindings.findChildViewById(rootView, id);
      if (contactViewSupport == null) {
        break missingId;
      }

      id = R.id.contact_view_verification_status;
      ImageView contactViewVerificationStatus = ViewBindings.findChildViewById(rootView, id);
      if (contactViewVerificationStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; any other type throws
      // ClassCastException.
      return new ContactViewDefaultBinding((ConstraintLayout) rootView, contactViewOnlineRing,
          contactViewPhoto, contactViewSupport, contactViewVerificationStatus);
    }
    // getResourceName turns the numeric id into its entry name so the exception text points to the
    // missing view. For example, the message carries the name of contact_view_photo when that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
