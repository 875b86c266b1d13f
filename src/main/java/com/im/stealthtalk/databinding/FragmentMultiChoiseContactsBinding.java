/*
 * Gives typed references to the contact-choice layout: a CoordinatorLayout root holding an
 * eMultiChoiceContactsRecyclerView, a TextView and a FloatingActionButton. inflate loads
 * R.layout.fragment_multi_choise_contacts and hands its root to bind, which looks the three
 * children up in that order and builds the binding only when all are present; otherwise it throws,
 * naming the first ID it could not find.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recyclerviews.eMultiChoiceContactsRecyclerView;

public final class FragmentMultiChoiseContactsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final eMultiChoiceContactsRecyclerView fragmentMultiChoiceContactsList;

  @NonNull
  public final TextView fragmentMultiChoiceContactsNoContactsView;

  @NonNull
  public final FloatingActionButton fragmentMultiChoiceContactsSend;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private FragmentMultiChoiseContactsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull eMultiChoiceContactsRecyclerView fragmentMultiChoiceContactsList,
      @NonNull TextView fragmentMultiChoiceContactsNoContactsView,
      @NonNull FloatingActionButton fragmentMultiChoiceContactsSend) {
    this.rootView = rootView;
    this.fragmentMultiChoiceContactsList = fragmentMultiChoiceContactsList;
    this.fragmentMultiChoiceContactsNoContactsView = fragmentMultiChoiceContactsNoContactsView;
    this.fragmentMultiChoiceContactsSend = fragmentMultiChoiceContactsSend;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiChoiseContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiChoiseContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root, not the parent, reaches bind; attaching then
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_multi_choise_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiChoiseContactsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id holding the ID just tried; reaching the return means all
    // three were found.
    missingId: {
      id = R.id.fragment_multi_choice_contacts_list;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view with this ID but another type throws ClassCastException here rather than being
      // reported as missing.
      eMultiChoiceContactsRecyclerView fragmentMultiChoiceContactsList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMultiChoiceContactsList == null) {
        break missingId;
      }

      id = R.id.fragment_multi_choice_contacts_no_contacts_view;
      TextView fragmentMultiChoiceContactsNoContactsView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMultiChoiceContactsNoContactsView == null) {
        break missingId;
      }

      id = R.id.fragment_multi_choice_contacts_send;
      FloatingActionButton fragmentMultiChoiceContactsSend = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMultiChoiceContactsSend == null) {
        break missingId;
      }

      // Casting the root comes last, so a missing child is reported before a root of the wrong
      // type.
      return new FragmentMultiChoiseContactsBinding((CoordinatorLayout) rootView,
          fragmentMultiChoiceContactsList, fragmentMultiChoiceContactsNoContactsView,
          fragmentMultiChoiceContactsSend);
    }
    // For example, if the list and text view are found but the send button is not, id still holds
    // R.id.fragment_multi_choice_contacts_send and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
