/*
 * Inflates the fragment_call layout and gathers 21 of its child views, each looked up by id, into
 * one object whose final fields give typed access to them alongside the RelativeLayout root. Both
 * inflate overloads end in bind, which checks each id in a fixed order and calls the private
 * constructor only when every lookup has returned a view. The first id that finds nothing ends the
 * process in a NullPointerException naming that resource. An instance holds nothing but these
 * references, and none of them changes after construction.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.action_trigger.eActionTriggerView;
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewWithName;
import com.im.stealthtalk.ui.custom_elements.eBitrateLevel;
import com.im.stealthtalk.ui.custom_elements.eCallParticipants;
import com.im.stealthtalk.ui.custom_elements.eCircleButton;

/**
 * Implements ViewBinding so that code handling bindings in general can reach the root through
 * getRoot without knowing this concrete class.
 */
public final class FragmentCallBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its static type is RelativeLayout because bind casts
   * the view it is given to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field below is set once from a lookup in bind, and bind stops before
   * construction if any lookup returns null, so no field holds null in a built instance.
   */
  @NonNull
  public final ConstraintLayout activityCallLayout;

  @NonNull
  public final ImageView activityCallLayoutLazerImage;

  @NonNull
  public final MaterialButton fragmentCallActionCancelButton;

  @NonNull
  public final MotionLayout fragmentCallActionControl;

  @NonNull
  public final ConstraintLayout fragmentCallActionControlButtons;

  @NonNull
  public final eActionTriggerView fragmentCallActionTrigger;

  @NonNull
  public final eCircleButton fragmentCallAttach;

  @NonNull
  public final eBitrateLevel fragmentCallBitrate;

  @NonNull
  public final eCircleButton fragmentCallChat;

  @NonNull
  public final ImageButton fragmentCallCollapse;

  @NonNull
  public final TextView fragmentCallCountParticipant;

  @NonNull
  public final TextView fragmentCallDebugInfoLabel;

  @NonNull
  public final TextView fragmentCallDebugInfoLabelEx;

  @NonNull
  public final eCircleButton fragmentCallMute;

  @NonNull
  public final ConstraintLayout fragmentCallOutcomeAnimationHolder;

  @NonNull
  public final ImageView fragmentCallOutcomeAnimationImage;

  @NonNull
  public final TextView fragmentCallOutcomeAnimationLabel;

  @NonNull
  public final eCallParticipants fragmentCallParticipants;

  @NonNull
  public final eContactViewWithName fragmentCallPartner;

  @NonNull
  public final eCircleButton fragmentCallSpeaker;

  @NonNull
  public final TextView fragmentCallTimer;

  /**
   * Private, so the only way to get an instance is bind, which passes in views it has already
   * checked; the constructor itself checks nothing.
   */
  private FragmentCallBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout activityCallLayout,
      @NonNull ImageView activityCallLayoutLazerImage,
      @NonNull MaterialButton fragmentCallActionCancelButton,
      @NonNull MotionLayout fragmentCallActionControl,
      @NonNull ConstraintLayout fragmentCallActionControlButtons,
      @NonNull eActionTriggerView fragmentCallActionTrigger,
      @NonNull eCircleButton fragmentCallAttach, @NonNull eBitrateLevel fragmentCallBitrate,
      @NonNull eCircleButton fragmentCallChat, @NonNull ImageButton fragmentCallCollapse,
      @NonNull TextView fragmentCallCountParticipant, @NonNull TextView fragmentCallDebugInfoLabel,
      @NonNull TextView fragmentCallDebugInfoLabelEx, @NonNull eCircleButton fragmentCallMute,
      @NonNull ConstraintLayout fragmentCallOutcomeAnimationHolder,
      @NonNull ImageView fragmentCallOutcomeAnimationImage,
      @NonNull TextView fragmentCallOutcomeAnimationLabel,
      @NonNull eCallParticipants fragmentCallParticipants,
      @NonNull eContactViewWithName fragmentCallPartner, @NonNull eCircleButton fragmentCallSpeaker,
      @NonNull TextView fragmentCallTimer) {
    // Arguments are stored as given and in parameter order. Several parameters share a type (four
    // eCircleButton, six TextView), so the call at the end of bind must keep this order, because a
    // swap there would still compile.
    this.rootView = rootView;
    this.activityCallLayout = activityCallLayout;
    this.activityCallLayoutLazerImage = activityCallLayoutLazerImage;
    this.fragmentCallActionCancelButton = fragmentCallActionCancelButton;
    this.fragmentCallActionControl = fragmentCallActionControl;
    this.fragmentCallActionControlButtons = fragmentCallActionControlButtons;
    this.fragmentCallActionTrigger = fragmentCallActionTrigger;
    this.fragmentCallAttach = fragmentCallAttach;
    this.fragmentCallBitrate = fragmentCallBitrate;
    this.fragmentCallChat = fragmentCallChat;
    this.fragmentCallCollapse = fragmentCallCollapse;
    this.fragmentCallCountParticipant = fragmentCallCountParticipant;
    this.fragmentCallDebugInfoLabel = fragmentCallDebugInfoLabel;
    this.fragmentCallDebugInfoLabelEx = fragmentCallDebugInfoLabelEx;
    this.fragmentCallMute = fragmentCallMute;
    this.fragmentCallOutcomeAnimationHolder = fragmentCallOutcomeAnimationHolder;
    this.fragmentCallOutcomeAnimationImage = fragmentCallOutcomeAnimationImage;
    this.fragmentCallOutcomeAnimationLabel = fragmentCallOutcomeAnimationLabel;
    this.fragmentCallParticipants = fragmentCallParticipants;
    this.fragmentCallPartner = fragmentCallPartner;
    this.fragmentCallSpeaker = fragmentCallSpeaker;
    this.fragmentCallTimer = fragmentCallTimer;
  }

  /**
   * Returns the same root view on every call, the one that was handed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and stays detached until
   * the caller adds it to a hierarchy.
   */
  @NonNull
  public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is then called on it; true with
   * null throws a NullPointerException before any lookup runs.
   */
  @NonNull
  public static FragmentCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here; the attaching is left to the explicit
    // addView below, so the root joins the parent only when the caller asks.
    View root = inflater.inflate(R.layout.fragment_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches the inflated root rather than the parent, so attaching does not change which
    // views are found.
    return bind(root);
  }

  @NonNull
  public static FragmentCallBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The variable id is assigned before each lookup, so when a lookup fails it still holds the
      // failing id. For example, if only the timer view were absent, all twenty earlier lookups
      // would succeed and the exception would name fragment_call_timer.
      id = R.id.activity_call_layout;
      // findChildViewById is generic, so its result is cast to ConstraintLayout at this
      // assignment; a view found under this id but of another class throws ClassCastException
      // here, not the missing-view exception.
      ConstraintLayout activityCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityCallLayout == null) {
        break missingId;
      }

      id = R.id.activity_call_layout_lazer_image;
      ImageView activityCallLayoutLazerImage = ViewBindings.findChildViewById(rootView, id);
      if (activityCallLayoutLazerImage == null) {
        break missingId;
      }

      id = R.id.fragment_call_action_cancel_button;
      MaterialButton fragmentCallActionCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallActionCancelButton == null) {
        break missingId;
      }

      id = R.id.fragment_call_action_control;
      MotionLayout fragmentCallActionControl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallActionControl == null) {
        break missingId;
      }

      id = R.id.fragment_call_action_control_buttons;
      ConstraintLayout fragmentCallActionControlButtons = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallActionControlButtons == null) {
        break missingId;
      }

      id = R.id.fragment_call_action_trigger;
      eActionTriggerView fragmentCallActionTrigger = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallActionTrigger == null) {
        break missingId;
      }

      id = R.id.fragment_call_attach;
      eCircleButton fragmentCallAttach = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallAttach == null) {
        break missingId;
      }

      id = R.id.fragment_call_bitrate;
      eBitrateLevel fragmentCallBitrate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallBitrate == null) {
        break missingId;
      }

      id = R.id.fragment_call_chat;
      eCircleButton fragmentCallChat = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallChat == null) {
        break missingId;
      }

      id = R.id.fragment_call_collapse;
      ImageButton fragmentCallCollapse = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallCollapse == null) {
        break missingId;
      }

      id = R.id.fragment_call_count_participant;
      TextView fragmentCallCountParticipant = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallCountParticipant == null) {
        break missingId;
      }

      id = R.id.fragment_call_debug_info_label;
      TextView fragmentCallDebugInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallDebugInfoLabel == null) {
        break missingId;
      }

      id = R.id.fragment_call_debug_info_label_ex;
      TextView fragmentCallDebugInfoLabelEx = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallDebugInfoLabelEx == null) {
        break missingId;
      }

      id = R.id.fragment_call_mute;
      eCircleButton fragmentCallMute = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallMute == null) {
        break missingId;
      }

      id = R.id.fragment_call_outcome_animation_holder;
      ConstraintLayout fragmentCallOutcomeAnimationHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallOutcomeAnimationHolder == null) {
        break missingId;
      }

      id = R.id.fragment_call_outcome_animation_image;
      ImageView fragmentCallOutcomeAnimationImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallOutcomeAnimationImage == null) {
        break missingId;
      }

      id = R.id.fragment_call_outcome_animation_label;
      TextView fragmentCallOutcomeAnimationLabel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallOutcomeAnimationLabel == null) {
        break missingId;
      }

      id = R.id.fragment_call_participants;
      eCallParticipants fragmentCallParticipants = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallParticipants == null) {
        break missingId;
      }

      id = R.id.fragment_call_partner;
      eContactViewWithName fragmentCallPartner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallPartner == null) {
        break missingId;
      }

      id = R.id.fragment_call_speaker;
      eCircleButton fragmentCallSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallSpeaker == null) {
        break missingId;
      }

      id = R.id.fragment_call_timer;
      TextView fragmentCallTimer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallTimer == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned a view. The cast of the root comes after them,
      // so a root that is not a RelativeLayout shows up as a ClassCastException only once every
      // child has been found.
      return new FragmentCallBinding((RelativeLayout) rootView, activityCallLayout,
          activityCallLayoutLazerImage, fragmentCallActionCancelButton, fragmentCallActionControl,
          fragmentCallActionControlButtons, fragmentCallActionTrigger, fragmentCallAttach,
          fragmentCallBitrate, fragmentCallChat, fragmentCallCollapse, fragmentCallCountParticipant,
          fragmentCallDebugInfoLabel, fragmentCallDebugInfoLabelEx, fragmentCallMute,
          fragmentCallOutcomeAnimationHolder, fragmentCallOutcomeAnimationImage,
          fragmentCallOutcomeAnimationLabel, fragmentCallParticipants, fragmentCallPartner,
          fragmentCallSpeaker, fragmentCallTimer);
    }
    // Turns the numeric id left by the failing step into its full resource name of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, ending for instance in
    // id/fragment_call_mute when the mute view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
