/*
 * Wires a layout rooted in a ConstraintLayout to five typed references: two TextViews, an
 * AppCompatImageView, a MaterialButton, and the root itself exposed a second time as
 * verificationLevelLayout. The inflate overloads inflate the layout and pass the root to bind.
 * Bind resolves the four real children by ID, checking them in a fixed order, and builds the
 * object through the private constructor. A missing child produces an exception that names it.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.im.stealthtalk.R;

public final class VerificationLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView verificationLevelCaption;

  @NonNull
  public final TextView verificationLevelExplanation;

  @NonNull
  public final AppCompatImageView verificationLevelIcon;

  /**
   * Never looked up by ID. It is the root view cast to ConstraintLayout, so it can never be
   * reported as missing.
   */
  @NonNull
  public final ConstraintLayout verificationLevelLayout;

  @NonNull
  public final MaterialButton verificationLevelVerifyButton;

  private VerificationLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView verificationLevelCaption,
      @NonNull TextView verificationLevelExplanation,
      @NonNull AppCompatImageView verificationLevelIcon,
      @NonNull ConstraintLayout verificationLevelLayout,
      @NonNull MaterialButton verificationLevelVerifyButton) {
    this.rootView = rootView;
    this.verificationLevelCaption = verificationLevelCaption;
    this.verificationLevelExplanation = verificationLevelExplanation;
    this.verificationLevelIcon = verificationLevelIcon;
    this.verificationLevelLayout = verificationLevelLayout;
    this.verificationLevelVerifyButton = verificationLevelVerifyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerificationLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. Attaching is done next and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.verification_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationLevelBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup exits the block with id holding that child's ID. For example, if only the
    // verify button is missing, id is verification_level_verify_button when control reaches the
    // throw.
    missingId: {
      id = R.id.verification_level_caption;
      TextView verificationLevelCaption = ViewBindings.findChildViewById(rootView, id);
      if (verificationLevelCaption == null) {
        break missingId;
      }

      id = R.id.verification_level_explanation;
      TextView verificationLevelExplanation = ViewBindings.findChildViewById(rootView, id);
      if (verificationLevelExplanation == null) {
        break missingId;
      }

      id = R.id.verification_level_icon;
      AppCompatImageView verificationLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (verificationLevelIcon == null) {
        break missingId;
      }

      // Taken from the root rather than found by ID, so id is not updated and no break is possible
      // here. A non-ConstraintLayout root fails at this cast, before the button lookup.
      ConstraintLayout verificationLevelLayout = (ConstraintLayout) rootView;

      id = R.id.verification_level_verify_button;
      MaterialButton verificationLevelVerifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verificationLevelVerifyButton == null) {
        break missingId;
      }

      // Both the first and fifth arguments refer to the same root view.
      return new VerificationLevelBinding((ConstraintLayout) rootView,
          verificationLevelCaption, verificationLevelExplanation, verificationLevelIcon,
          verificationLevelLayout, verificationLevelVerifyButton);
    }
    // Converts the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
