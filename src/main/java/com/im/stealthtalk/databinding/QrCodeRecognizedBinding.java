/*
 * Binds the qr_code_recognized layout, exposing three TextViews as typed fields. inflate builds
 * the layout and hands its root to bind. bind finds the three children in order and throws on the
 * first missing one, naming its resource id.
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

public final class QrCodeRecognizedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addContactToFinishScanFrame;

  @NonNull
  public final TextView qrCodeRecognizedName;

  @NonNull
  public final TextView tvAddContactPhone;

  private QrCodeRecognizedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addContactToFinishScanFrame, @NonNull TextView qrCodeRecognizedName,
      @NonNull TextView tvAddContactPhone) {
    this.rootView = rootView;
    this.addContactToFinishScanFrame = addContactToFinishScanFrame;
    this.qrCodeRecognizedName = qrCodeRecognizedName;
    this.tvAddContactPhone = tvAddContactPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrCodeRecognizedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrCodeRecognizedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as this layout's root; the parent is used only for layout
    // parameters.
    View root = inflater.inflate(R.layout.qr_code_recognized, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrCodeRecognizedBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    // Example: if add_contact_to_finish_scan_frame is found but qr_code_recognized_name is not,
    // the break leaves id as R.id.qr_code_recognized_name, tv_add_contact_phone is never searched,
    // and the message names the second view.
    missingId: {
      id = R.id.add_contact_to_finish_scan_frame;
      TextView addContactToFinishScanFrame = ViewBindings.findChildViewById(rootView, id);
      if (addContactToFinishScanFrame == null) {
        break missingId;
      }

      id = R.id.qr_code_recognized_name;
      TextView qrCodeRecognizedName = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeRecognizedName == null) {
        break missingId;
      }

      id = R.id.tv_add_contact_phone;
      TextView tvAddContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvAddContactPhone == null) {
        break missingId;
      }

      // The root is cast only after all three children are found; if the root isn't a
      // ConstraintLayout, ClassCastException is thrown here.
      return new QrCodeRecognizedBinding((ConstraintLayout) rootView,
          addContactToFinishScanFrame, qrCodeRecognizedName, tvAddContactPhone);
    }
    // getResourceName converts the failing numeric id into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
