/*
 * Wraps the fragment_address_book_contacts_all_empty layout. The inflate methods build its view
 * tree and pass the root to bind, which finds nine views by ID: a MaterialButton, two ImageViews
 * and six TextViews. bind passes them to the private constructor only when every lookup succeeds;
 * otherwise it throws and names the first missing ID. Callers then reach each view through a
 * public final field and reach the ConstraintLayout root through getRoot. Each call to inflate or
 * bind produces a separate object over its own views.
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

import com.google.android.material.button.MaterialButton;
import com.im.stealthtalk.R;

public final class FragmentAddressBookContactsAllEmptyBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as a ConstraintLayout, matching the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only button bound here; its type requires the view under this ID to be a MaterialButton,
   * or bind fails with a ClassCastException.
   */
  @NonNull
  public final MaterialButton fragmentAddressBookContactsAllEmptyButton;

  @NonNull
  public final TextView fragmentAddressBookContactsAllEmptyExplanation;

  /**
   * The two arrow fields are plain ImageViews, so any ImageView subclass under these IDs is
   * accepted.
   */
  @NonNull
  public final ImageView fragmentAddressBookContactsAllEmptyIconArrowOne;

  @NonNull
  public final ImageView fragmentAddressBookContactsAllEmptyIconArrowTwo;

  /**
   * The three icon text fields are independent TextViews found by their own IDs, not through the
   * arrow images.
   */
  @NonNull
  public final TextView fragmentAddressBookContactsAllEmptyIconContactsText;

  @NonNull
  public final TextView fragmentAddressBookContactsAllEmptyIconHashesText;

  @NonNull
  public final TextView fragmentAddressBookContactsAllEmptyIconStPhoneText;

  @NonNull
  public final TextView fragmentAddressBookContactsAllEmptySubtitle;

  @NonNull
  public final TextView fragmentAddressBookContactsAllEmptyTitle;

  /**
   * Private, so instances are built only by bind after all nine views have been checked for null.
   */
  private FragmentAddressBookContactsAllEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton fragmentAddressBookContactsAllEmptyButton,
      @NonNull TextView fragmentAddressBookContactsAllEmptyExplanation,
      @NonNull ImageView fragmentAddressBookContactsAllEmptyIconArrowOne,
      @NonNull ImageView fragmentAddressBookContactsAllEmptyIconArrowTwo,
      @NonNull TextView fragmentAddressBookContactsAllEmptyIconContactsText,
      @NonNull TextView fragmentAddressBookContactsAllEmptyIconHashesText,
      @NonNull TextView fragmentAddressBookContactsAllEmptyIconStPhoneText,
      @NonNull TextView fragmentAddressBookContactsAllEmptySubtitle,
      @NonNull TextView fragmentAddressBookContactsAllEmptyTitle) {
    this.rootView = rootView;
    this.fragmentAddressBookContactsAllEmptyButton = fragmentAddressBookContactsAllEmptyButton;
    this.fragmentAddressBookContactsAllEmptyExplanation = fragmentAddressBookContactsAllEmptyExplanation;
    this.fragmentAddressBookContactsAllEmptyIconArrowOne = fragmentAddressBookContactsAllEmptyIconArrowOne;
    this.fragmentAddressBookContactsAllEmptyIconArrowTwo = fragmentAddressBookContactsAllEmptyIconArrowTwo;
    this.fragmentAddressBookContactsAllEmptyIconContactsText = fragmentAddressBookContactsAllEmptyIconContactsText;
    this.fragmentAddressBookContactsAllEmptyIconHashesText = fragmentAddressBookContactsAllEmptyIconHashesText;
    this.fragmentAddressBookContactsAllEmptyIconStPhoneText = fragmentAddressBookContactsAllEmptyIconStPhoneText;
    this.fragmentAddressBookContactsAllEmptySubtitle = fragmentAddressBookContactsAllEmptySubtitle;
    this.fragmentAddressBookContactsAllEmptyTitle = fragmentAddressBookContactsAllEmptyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressBookContactsAllEmptyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressBookContactsAllEmptyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can derive layout parameters; attachToRoot is
    // false, so the returned view is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_address_book_contacts_all_empty, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this call throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressBookContactsAllEmptyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception below.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first null ends the block, so later views are
      // never searched once one is missing.
      id = R.id.fragment_address_book_contacts_all_empty_button;
      MaterialButton fragmentAddressBookContactsAllEmptyButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddressBookContactsAllEmptyButton == null) {
        break missingId;
      }

      id = R.id.fragment_address_book_contacts_all_empty_explanation;
      TextView fragmentAddressBookContactsAllEmptyExplanation = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddressBookContactsAllEmptyExplanation == null) {
        break missingId;
      }

      id = R.id.fragment_address_book_contacts_all_empty_icon_arrow_one;
      ImageView fragmentAddressBookContactsAllEmptyIconArrowOne = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddressBookContactsAllEmptyIconArrowOne == null) {
        break missingId;
      }

      id = R.id.fragment_address_book_contacts_all_empty_icon_arrow_two;
      ImageView fragmentAddressBookContactsAllEmptyIconArrowTwo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddressBookContactsAllEmptyIconArrowTwo == null) {
        break missingId;
      }

      id = R.id.fragment_address_book_contacts_all_empty_icon_contacts_text;
      TextView fragmentAddressBookContactsAllEmptyIconContactsText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddressBookContactsAllEmptyIconContactsText == null) {
        break missingId;
      }

      id = R.id.fragment_address_book_contacts_all_empty_icon_hashes_text;
      TextView fragmentAddressBookContactsAllEmptyIconHashesText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddressBookContactsAllEmptyIconHashesText == null) {
        break missingId;
      }

      // For example, if the first six views are found and this one is missing, id equals
      // fragment_address_book_contacts_all_empty_icon_st_phone_text at the break, and the subtitle
      // and title are never looked up.
      id = R.id.fragment_address_book_contacts_all_empty_icon_st_phone_text;
      TextView fragmentAddressBookContactsAllEmptyIconStPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddressBookContactsAllEmptyIconStPhoneText == null) {
        break missingId;
      }

      id = R.id.fragment_address_book_contacts_all_empty_subtitle;
      TextView fragmentAddressBookContactsAllEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddressBookContactsAllEmptySubtitle == null) {
        break missingId;
      }

      id = R.id.fragment_address_book_contacts_all_empty_title;
      TextView fragmentAddressBookContactsAllEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddressBookContactsAllEmptyTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast after all nine
      // lookups have succeeded.
      return new FragmentAddressBookContactsAllEmptyBinding((ConstraintLayout) rootView,
          fragmentAddressBookContactsAllEmptyButton, fragmentAddressBookContactsAllEmptyExplanation,
          fragmentAddressBookContactsAllEmptyIconArrowOne,
          fragmentAddressBookContactsAllEmptyIconArrowTwo,
          fragmentAddressBookContactsAllEmptyIconContactsText,
          fragmentAddressBookContactsAllEmptyIconHashesText,
          fragmentAddressBookContactsAllEmptyIconStPhoneText,
          fragmentAddressBookContactsAllEmptySubtitle, fragmentAddressBookContactsAllEmptyTitle);
    }
    // Reached only by a break, so id is the ID whose lookup failed, turned into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
