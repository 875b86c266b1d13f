/*
 * Binds the fragment_call_bar layout: four ImageViews, two TextViews and an
 * eContactViewSmallWhiteRing under a ConstraintLayout root. The inflate overloads produce the root
 * and call bind. bind resolves the seven ids in declaration order and throws on the first missing
 * one, so only a complete set reaches the private constructor. The fields are public and final, so
 * callers read them directly.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewSmallWhiteRing;

public final class FragmentCallBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fragmentCallBarAcceptBtn;

  @NonNull
  public final ImageView fragmentCallBarEndBtn;

  @NonNull
  public final eContactViewSmallWhiteRing fragmentCallBarIcon;

  @NonNull
  public final ImageView fragmentCallBarMuteBtn;

  @NonNull
  public final ImageView fragmentCallBarSpeakerBtn;

  @NonNull
  public final TextView fragmentCallBarSubtitle;

  @NonNull
  public final TextView fragmentCallBarTitle;

  /**
   * Receives the views already checked by bind and only stores them.
   */
  private FragmentCallBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fragmentCallBarAcceptBtn, @NonNull ImageView fragmentCallBarEndBtn,
      @NonNull eContactViewSmallWhiteRing fragmentCallBarIcon,
      @NonNull ImageView fragmentCallBarMuteBtn, @NonNull ImageView fragmentCallBarSpeakerBtn,
      @NonNull TextView fragmentCallBarSubtitle, @NonNull TextView fragmentCallBarTitle) {
    this.rootView = rootView;
    this.fragmentCallBarAcceptBtn = fragmentCallBarAcceptBtn;
    this.fragmentCallBarEndBtn = fragmentCallBarEndBtn;
    this.fragmentCallBarIcon = fragmentCallBarIcon;
    this.fragmentCallBarMuteBtn = fragmentCallBarMuteBtn;
    this.fragmentCallBarSpeakerBtn = fragmentCallBarSpeakerBtn;
    this.fragmentCallBarSubtitle = fragmentCallBarSubtitle;
    this.fragmentCallBarTitle = fragmentCallBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallBarBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent and no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater is told not to attach, the returned view is the layout root rather than
    // the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_call_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallBarBinding bind(@NonNull View rootView) {
    int id;
    // Search order is accept, end, icon, mute, speaker, subtitle, title; a missing view stops the
    // search there, so with both mute and title absent, only mute is reported.
    missingId: {
      id = R.id.fragment_call_bar_accept_btn;
      ImageView fragmentCallBarAcceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallBarAcceptBtn == null) {
        break missingId;
      }

      id = R.id.fragment_call_bar_end_btn;
      ImageView fragmentCallBarEndBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallBarEndBtn == null) {
        break missingId;
      }

      id = R.id.fragment_call_bar_icon;
      // The result is assigned to an eContactViewSmallWhiteRing local, so a view of a different
      // class under this id throws ClassCastException instead of reaching the missing-id message.
      eContactViewSmallWhiteRing fragmentCallBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallBarIcon == null) {
        break missingId;
      }

      id = R.id.fragment_call_bar_mute_btn;
      ImageView fragmentCallBarMuteBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallBarMuteBtn == null) {
        break missingId;
      }

      id = R.id.fragment_call_bar_speaker_btn;
      ImageView fragmentCallBarSpeakerBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallBarSpeakerBtn == null) {
        break missingId;
      }

      id = R.id.fragment_call_bar_subtitle;
      TextView fragmentCallBarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallBarSubtitle == null) {
        break missingId;
      }

      id = R.id.fragment_call_bar_title;
      TextView fragmentCallBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallBarTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentCallBarBinding((ConstraintLayout) rootView, fragmentCallBarAcceptBtn,
          fragmentCallBarEndBtn, fragmentCallBarIcon, fragmentCallBarMuteBtn,
          fragmentCallBarSpeakerBtn, fragmentCallBarSubtitle, fragmentCallBarTitle);
    }
    // id here is the value set by the last lookup that ran, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
