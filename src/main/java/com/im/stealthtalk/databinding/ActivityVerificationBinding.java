/*
 * Wraps the activity_verification layout: a ScrollView root containing three custom views of the
 * types eVerificationLevelNotVerified, eVerificationLevelPersonal and eVerificationLevelVoice.
 * inflate builds the tree and passes its root to bind, which finds each view by id and returns a
 * binding only when all three exist; otherwise it throws NullPointerException naming the first
 * missing id.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.eVerificationLevelNotVerified;
import com.im.stealthtalk.ui.custom_elements.eVerificationLevelPersonal;
import com.im.stealthtalk.ui.custom_elements.eVerificationLevelVoice;

public final class ActivityVerificationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final eVerificationLevelNotVerified verificationNotVerified;

  @NonNull
  public final eVerificationLevelPersonal verificationPerson;

  @NonNull
  public final eVerificationLevelVoice verificationVoice;

  private ActivityVerificationBinding(@NonNull ScrollView rootView,
      @NonNull eVerificationLevelNotVerified verificationNotVerified,
      @NonNull eVerificationLevelPersonal verificationPerson,
      @NonNull eVerificationLevelVoice verificationVoice) {
    this.rootView = rootView;
    this.verificationNotVerified = verificationNotVerified;
    this.verificationPerson = verificationPerson;
    this.verificationVoice = verificationVoice;
  }

  /**
   * Returns the ScrollView type itself, so callers get scroll methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in the order not verified, person, voice; the first absent one is the one
    // reported.
    missingId: {
      id = R.id.verification_not_verified;
      eVerificationLevelNotVerified verificationNotVerified = ViewBindings.findChildViewById(rootView, id);
      if (verificationNotVerified == null) {
        break missingId;
      }

      // The id is verification_person while the view type is eVerificationLevelPersonal; the type
      // is used as written.
      id = R.id.verification_person;
      eVerificationLevelPersonal verificationPerson = ViewBindings.findChildViewById(rootView, id);
      if (verificationPerson == null) {
        break missingId;
      }

      id = R.id.verification_voice;
      eVerificationLevelVoice verificationVoice = ViewBindings.findChildViewById(rootView, id);
      if (verificationVoice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new ActivityVerificationBinding((ScrollView) rootView, verificationNotVerified,
          verificationPerson, verificationVoice);
    }
    // For example, a missing voice view yields a message ending in id/verification_voice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
