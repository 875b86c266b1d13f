/*
 * Binds the contact_chips_layout layout, whose FrameLayout root must contain one required Chip.
 * Inflate builds the tree and hands the root to bind, which looks the chip up once and throws if
 * it is absent, so every instance carries a non-null chip.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.im.stealthtalk.R;

public final class ContactChipsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Chip contactChip;

  private ContactChipsLayoutBinding(@NonNull FrameLayout rootView, @NonNull Chip contactChip) {
    this.rootView = rootView;
    this.contactChip = contactChip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactChipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactChipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the returned view is the layout root, and the
    // parent only supplies layout params. Attaching happens below and fails with
    // NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.contact_chips_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactChipsLayoutBinding bind(@NonNull View rootView) {
    // Declared before the block so that, if the chip is missing, the code after the block still
    // knows which id to report.
    int id;
    missingId: {
      id = R.id.contact_chip;
      Chip contactChip = ViewBindings.findChildViewById(rootView, id);
      if (contactChip == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the layout root is of another type.
      return new ContactChipsLayoutBinding((FrameLayout) rootView, contactChip);
    }
    // There is only one lookup, so the reported name is always the resource name of contact_chip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
