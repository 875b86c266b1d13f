/*
 * Binds the views of the incoming verification call layout to typed fields so callers skip
 * repeated lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds six required children by ID and hands them, with the root, to the private constructor, so
 * a binding exists only once all six are found. The instance holds final references into one view
 * tree and is only meaningful while that tree is in use.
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
import com.im.stealthtalk.ui.custom_elements.action_trigger.eActionTriggerView;
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewWithName;

public final class FragmentVerificationCallIncomingBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the given view to ConstraintLayout, so
   * a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final eActionTriggerView fragmentVerificationCallActionTrigger;

  @NonNull
  public final eContactViewWithName fragmentVerificationCallIncomingContact;

  @NonNull
  public final TextView fragmentVerificationIncomingContactStatus;

  @NonNull
  public final TextView fragmentVerificationIncomingInfoBody;

  @NonNull
  public final TextView fragmentVerificationIncomingInfoCaption;

  @NonNull
  public final TextView fragmentVerificationIncomingStatus;

  /**
   * Private, so bind is the only way to create an instance and every field refers to a view that
   * was actually found.
   */
  private FragmentVerificationCallIncomingBinding(@NonNull ConstraintLayout rootView,
      @NonNull eActionTriggerView fragmentVerificationCallActionTrigger,
      @NonNull eContactViewWithName fragmentVerificationCallIncomingContact,
      @NonNull TextView fragmentVerificationIncomingContactStatus,
      @NonNull TextView fragmentVerificationIncomingInfoBody,
      @NonNull TextView fragmentVerificationIncomingInfoCaption,
      @NonNull TextView fragmentVerificationIncomingStatus) {
    this.rootView = rootView;
    this.fragmentVerificationCallActionTrigger = fragmentVerificationCallActionTrigger;
    this.fragmentVerificationCallIncomingContact = fragmentVerificationCallIncomingContact;
    this.fragmentVerificationIncomingContactStatus = fragmentVerificationIncomingContactStatus;
    this.fragmentVerificationIncomingInfoBody = fragmentVerificationIncomingInfoBody;
    this.fragmentVerificationIncomingInfoCaption = fragmentVerificationIncomingInfoCaption;
    this.fragmentVerificationIncomingStatus = fragmentVerificationIncomingStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, leaving the caller to place getRoot() into a
   * container itself.
   */
  @NonNull
  public static FragmentVerificationCallIncomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationCallIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent is still passed so the inflater can derive the
    // root's layout parameters from it, and attaching happens separately below so that bind
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_verification_call_incoming, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationCallIncomingBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id at the view that was
    // not found; for example, if the action trigger and contact view exist but the contact status
    // text does not, id holds that third ID when the message is built.
    missingId: {
      id = R.id.fragment_verification_call_action_trigger;
      eActionTriggerView fragmentVerificationCallActionTrigger = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationCallActionTrigger == null) {
        break missingId;
      }

      id = R.id.fragment_verification_call_incoming_contact;
      eContactViewWithName fragmentVerificationCallIncomingContact = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationCallIncomingContact == null) {
        break missingId;
      }

      id = R.id.fragment_verification_incoming_contact_status;
      TextView fragmentVerificationIncomingContactStatus = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationIncomingContactStatus == null) {
        break missingId;
      }

      id = R.id.fragment_verification_incoming_info_body;
      TextView fragmentVerificationIncomingInfoBody = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationIncomingInfoBody == null) {
        break missingId;
      }

      id = R.id.fragment_verification_incoming_info_caption;
      TextView fragmentVerificationIncomingInfoCaption = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationIncomingInfoCaption == null) {
        break missingId;
      }

      id = R.id.fragment_verification_incoming_status;
      TextView fragmentVerificationIncomingStatus = ViewBindings.findChildViewById(rootView, id);
      if (fragmentVerificationIncomingStatus == null) {
        break missingId;
      }

      return new FragmentVerificationCallIncomingBinding((ConstraintLayout) rootView,
          fragmentVerificationCallActionTrigger, fragmentVerificationCallIncomingContact,
          fragmentVerificationIncomingContactStatus, fragmentVerificationIncomingInfoBody,
          fragmentVerificationIncomingInfoCaption, fragmentVerificationIncomingStatus);
    }
    // Turns the numeric ID into its resource name so the exception names the layout element
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
