/*
 * Binds the fragment_verification_call layout, a ConstraintLayout root with fourteen required
 * children, to typed public fields. The children are ImageButtons, Buttons, TextViews, a
 * LinearLayout, a nested ConstraintLayout and an eContactViewWithName. Either inflate overload
 * builds the tree and passes the root to bind. bind searches for each child by resource ID in the
 * same order as the fields are declared and creates the binding only when all fourteen are
 * present. The first child not found ends the search with a NullPointerException naming that
 * resource, so a layout missing several views reports only the earliest one.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewWithName;

/**
 * Holds only view references set once in the constructor, so callers read the views through these
 * fields and getRoot and keep no separate lookup state.
 */
public final class FragmentVerificationCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton fragmentVerificationCallCancelButton;

  @NonNull
  public final eContactViewWithName fragmentVerificationCallContact;

  /**
   * bind finds every child by searching the tree below the root, so views nested inside this
   * LinearLayout can still have their own fields.
   */
  @NonNull
  public final LinearLayout fragmentVerificationCallDialog;

  @NonNull
  public final TextView fragmentVerificationCallDialogBodyComment;

  @NonNull
  public final TextView fragmentVerificationCallDialogBodyTitle;

  @NonNull
  public final TextView fragmentVerificationCallDialogCaption;

  /**
   * A separate view from rootView, even though both are ConstraintLayouts; bind finds it by its
   * own ID.
   */
  @NonNull
  public final ConstraintLayout fragmentVerificationCallDialogControlsLayout;

  @NonNull
  public final Button fragmentVerificationCallDialogDoNotVerifyButton;

  @NonNull
  public final TextView fragmentVerificationCallDialogLabel;

  @NonNull
  public final Button fragmentVerificationCallDialogVerifyButton;

  @NonNull
  public final ImageButton fragmentVerificationCallMuteButton;

  @NonNull
  public final TextView fragmentVerificationCallPartnerStatus;

  @NonNull
  public final ImageButton fragmentVerificationCallSpeakerButton;

  @NonNull
  public final TextView fragmentVerificationCallStatus;

  /**
   * Private, so every instance comes from bind, with all fourteen arguments already checked as
   * non-null.
   */
  private FragmentVerificationCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton fragmentVerificationCallCancelButton,
      @NonNull eContactViewWithName fragmentVerificationCallContact,
      @NonNull LinearLayout fragmentVerificationCallDialog,
      @NonNull TextView fragmentVerificationCallDialogBodyComment,
      @NonNull TextView fragmentVerificationCallDialogBodyTitle,
      @NonNull TextView fragmentVerificationCallDialogCaption,
      @NonNull ConstraintLayout fragmentVerificationCallDialogControlsLayout,
      @NonNull Button fragmentVerificationCallDialogDoNotVerifyButton,
      @NonNull TextView fragmentVerificationCallDialogLabel,
      @NonNull Button fragmentVerificationCallDialogVerifyButton,
      @NonNull ImageButton fragmentVerificationCallMuteButton,
      @NonNull TextView fragmentVerificationCallPartnerStatus,
      @NonNull ImageButton fragmentVerificationCallSpeakerButton,
      @NonNull TextView fragmentVerificationCallStatus) {
    this.rootView = rootView;
    this.fragmentVerificationCallCancelButton = fragmentVerificationCallCancelButton;
    this.fragmentVerificationCallContact = fragmentVerificationCallContact;
    this.fragmentVerificationCallDialog = fragmentVerificationCallDialog;
    this.fragmentVerificationCallDialogBodyComment = fragmentVerificationCallDialogBodyComment;
    this.fragmentVerificationCallDialogBodyTitle = fragmentVerificationCallDialogBodyTitle;
    this.fragmentVerificationCallDialogCaption = fragmentVerificationCallDialogCaption;
    this.fragmentVerificationCallDialogControlsLayout = fragmentVerificationCallDialogControlsLayout;
    this.fragmentVerificationCallDialogDoNotVerifyButton = fragmentVerificationCallDialogDoNotVerifyButton;
    this.fragmentVerificationCallDialogLabel = fragmentVerificationCallDialogLabel;
    this.fragmentVerificationCallDialogVerifyButton = fragmentVerificationCallDialogVerifyButton;
    this.fragmentVerificationCallMuteButton = fragmentVerificationCallMuteButton;
    this.fragmentVerificationCallPartnerStatus = fragmentVerificationCallPartnerStatus;
    this.fragmentVerificationCallSpeakerButton = fragmentVerificationCallSpeakerButton;
    this.fragmentVerificationCallStatus = fragmentVerificationCallStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument overload with no parent and no attaching.
   */
  @NonNull
  public static FragmentVerificationCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root; a given parent
    // supplies only layout params here.
    View root = inflater.inflate(R.layout.fragment_verification_call, parent, false);
    // Attaching needs a non-null parent; a null parent with true throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationCallBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so on failure it names the view that was not found.
    int id;
    // Any failed lookup breaks out of this block straight to the error path below, skipping all
    // later lookups and the constructor call.
    missingId: {
      id = R.id.fragment_verification_call_cancel_button;
      // The ImageButton type comes from the assignment. A view with this ID of another class
      // throws ClassCastException here rather than counting as missing.
      ImageButton fragmentVerificationCallCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationCallCancelButton == null) {
        break missingId;
      }

      id = R.id.fragment_verification_call_contact;
      // A view with this ID must be an eContactViewWithName, or the assignment throws
      // ClassCastException.
      eContactViewWithName fragmentVerificationCallContact = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationCallContact == null) {
        break missingId;
      }

      id = R.id.fragment_verification_call_dialog;
      LinearLayout fragmentVerificationCallDialog = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationCallDialog == null) {
        break missingId;
      }

      id = R.id.fragment_verification_call_dialog_body_comment;
      TextView fragmentVerificationCallDialogBodyComment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationCallDialogBodyComment == null) {
        break missingId;
      }

      id = R.id.fragment_verification_call_dialog_body_title;
      TextView fragmentVerificationCallDialogBodyTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationCallDialogBodyTitle == null) {
        break missingId;
      }

      id = R.id.fragment_verification_call_dialog_caption;
      TextView fragmentVerificationCallDialogCaption = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationCallDialogCaption == null) {
        break missingId;
      }

      id = R.id.fragment_verification_call_dialog_controls_layout;
      // findChildViewById searches the root's children rather than the root itself, so this lookup
      // cannot return the root ConstraintLayout.
      ConstraintLayout fragmentVerificationCallDialogControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationCallDialogControlsLayout == null) {
        break missingId;
      }

      id = R.id.fragment_verification_call_dialog_do_not_verify_button;
      // Both dialog buttons are plain Buttons, unlike the three call controls, which are
      // ImageButtons.
      Button fragmentVerificationCallDialogDoNotVerifyButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationCallDialogDoNotVerifyButton == null) {
        break missingId;
      }

      id = R.id.fragment_verification_call_dialog_label;
      TextView fragmentVerificationCallDialogLabel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationCallDialogLabel == null) {
        break missingId;
      }

      id = R.id.fragment_verification_call_dialog_verify_button;
      Button fragmentVerificationCallDialogVerifyButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationCallDialogVerifyButton == null) {
        break missingId;
      }

      id = R.id.fragment_verification_call_mute_button;
      ImageButton fragmentVerificationCallMuteButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationCallMuteButton == null) {
        break missingId;
      }

      id = R.id.fragment_verification_call_partner_status;
      TextView fragmentVerificationCallPartnerStatus = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationCallPartnerStatus == null) {
        break missingId;
      }

      id = R.id.fragment_verification_call_speaker_button;
      ImageButton fragmentVerificationCallSpeakerButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationCallSpeakerButton == null) {
        break missingId;
      }

      // The last of fourteen lookups; passing this check means every child was found and the
      // constructor call below runs.
      id = R.id.fragment_verification_call_status;
      TextView fragmentVerificationCallStatus = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationCallStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
      // binding is returned.
      return new FragmentVerificationCallBinding((ConstraintLayout) rootView,
          fragmentVerificationCallCancelButton, fragmentVerificationCallContact,
          fragmentVerificationCallDialog, fragmentVerificationCallDialogBodyComment,
          fragmentVerificationCallDialogBodyTitle, fragmentVerificationCallDialogCaption,
          fragmentVerificationCallDialogControlsLayout,
          fragmentVerificationCallDialogDoNotVerifyButton, fragmentVerificationCallDialogLabel,
          fragmentVerificationCallDialogVerifyButton, fragmentVerificationCallMuteButton,
          fragmentVerificationCallPartnerStatus, fragmentVerificationCallSpeakerButton,
          fragmentVerificationCallStatus);
    }
    // Only one ID is reported. For example, if both the mute and speaker buttons are absent, the
    // search stops at the mute button, so the message names only that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
