/*
 * Wraps the fragment_address_book_contacts_explanation layout so callers reach its root
 * ConstraintLayout and nine child views through typed final fields instead of repeated id lookups.
 * Either inflate overload turns the layout resource into a view tree and hands the root to bind.
 * bind finds each child by id and stops with a NullPointerException at the first one that is
 * absent. Otherwise it builds the instance through the private constructor. Callers may also skip
 * inflation and call bind directly on a view tree they already hold, as long as its root is a
 * ConstraintLayout.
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

public final class FragmentAddressBookContactsExplanationBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose return type is narrowed from View to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is assigned once, by the constructor, from a lookup that bind has already
   * checked for null, so none of them can be null on a built instance.
   */
  @NonNull
  public final MaterialButton fragmentAddressBookContactsExplanationButton;

  @NonNull
  public final TextView fragmentAddressBookContactsExplanationExplanation;

  @NonNull
  public final ImageView fragmentAddressBookContactsExplanationIconArrowOne;

  @NonNull
  public final ImageView fragmentAddressBookContactsExplanationIconArrowTwo;

  @NonNull
  public final TextView fragmentAddressBookContactsExplanationIconContactsText;

  @NonNull
  public final TextView fragmentAddressBookContactsExplanationIconHashesText;

  @NonNull
  public final TextView fragmentAddressBookContactsExplanationIconStPhoneText;

  @NonNull
  public final TextView fragmentAddressBookContactsExplanationSubtitle;

  @NonNull
  public final TextView fragmentAddressBookContactsExplanationTitle;

  /**
   * Private, so the only way to build an instance is through bind; it stores its arguments without
   * checks and relies on bind for the non-null guarantee.
   */
  private FragmentAddressBookContactsExplanationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton fragmentAddressBookContactsExplanationButton,
      @NonNull TextView fragmentAddressBookContactsExplanationExplanation,
      @NonNull ImageView fragmentAddressBookContactsExplanationIconArrowOne,
      @NonNull ImageView fragmentAddressBookContactsExplanationIconArrowTwo,
      @NonNull TextView fragmentAddressBookContactsExplanationIconContactsText,
      @NonNull TextView fragmentAddressBookContactsExplanationIconHashesText,
      @NonNull TextView fragmentAddressBookContactsExplanationIconStPhoneText,
      @NonNull TextView fragmentAddressBookContactsExplanationSubtitle,
      @NonNull TextView fragmentAddressBookContactsExplanationTitle) {
    this.rootView = rootView;
    this.fragmentAddressBookContactsExplanationButton = fragmentAddressBookContactsExplanationButton;
    this.fragmentAddressBookContactsExplanationExplanation = fragmentAddressBookContactsExplanationExplanation;
    this.fragmentAddressBookContactsExplanationIconArrowOne = fragmentAddressBookContactsExplanationIconArrowOne;
    this.fragmentAddressBookContactsExplanationIconArrowTwo = fragmentAddressBookContactsExplanationIconArrowTwo;
    this.fragmentAddressBookContactsExplanationIconContactsText = fragmentAddressBookContactsExplanationIconContactsText;
    this.fragmentAddressBookContactsExplanationIconHashesText = fragmentAddressBookContactsExplanationIconHashesText;
    this.fragmentAddressBookContactsExplanationIconStPhoneText = fragmentAddressBookContactsExplanationIconStPhoneText;
    this.fragmentAddressBookContactsExplanationSubtitle = fragmentAddressBookContactsExplanationSubtitle;
    this.fragmentAddressBookContactsExplanationTitle = fragmentAddressBookContactsExplanationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent the inflater cannot turn the
   * root's layout_ attributes into layout params, so the caller sets them when adding the root to
   * a container.
   */
  @NonNull
  public static FragmentAddressBookContactsExplanationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used by the inflater to build layout params for the root and, when attachToParent is
   * true, to receive it; passing true with a null parent fails with a NullPointerException at
   * addView.
   */
  @NonNull
  public static FragmentAddressBookContactsExplanationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false so the returned View is the layout root itself, which bind needs;
    // attaching by hand afterwards keeps that while still honouring attachToParent.
    View root = inflater.inflate(R.layout.fragment_address_book_contacts_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the nine ids in a fixed order, from the button down to the title. Example: if only the
   * subtitle is absent, the first seven lookups succeed and id ends up holding the subtitle's id.
   * The message then names the subtitle, and the title is never looked up.
   */
  @NonNull
  public static FragmentAddressBookContactsExplanationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id naming it.
    int id;
    missingId: {
      id = R.id.fragment_address_book_contacts_explanation_button;
      MaterialButton fragmentAddressBookContactsExplanationButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddressBookContactsExplanationButton == null) {
        break missingId;
      }

      id = R.id.fragment_address_book_contacts_explanation_explanation;
      TextView fragmentAddressBookContactsExplanationExplanation = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddressBookContactsExplanationExplanation == null) {
        break missingId;
      }

      id = R.id.fragment_address_book_contacts_explanation_icon_arrow_one;
      ImageView fragmentAddressBookContactsExplanationIconArrowOne = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddressBookContactsExplanationIconArrowOne == null) {
        break missingId;
      }

      id = R.id.fragment_address_book_contacts_explanation_icon_arrow_two;
      ImageView fragmentAddressBookContactsExplanationIconArrowTwo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddressBookContactsExplanationIconArrowTwo == null) {
        break missingId;
      }

      id = R.id.fragment_address_book_contacts_explanation_icon_contacts_text;
      TextView fragmentAddressBookContactsExplanationIconContactsText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddressBookContactsExplanationIconContactsText == null) {
        break missingId;
      }

      id = R.id.fragment_address_book_contacts_explanation_icon_hashes_text;
      TextView fragmentAddressBookContactsExplanationIconHashesText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddressBookContactsExplanationIconHashesText == null) {
        break missingId;
      }

      id = R.id.fragment_address_book_contacts_explanation_icon_st_phone_text;
      TextView fragmentAddressBookContactsExplanationIconStPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddressBookContactsExplanationIconStPhoneText == null) {
        break missingId;
      }

      id = R.id.fragment_address_book_contacts_explanation_subtitle;
      TextView fragmentAddressBookContactsExplanationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddressBookContactsExplanationSubtitle == null) {
        break missingId;
      }

      id = R.id.fragment_address_book_contacts_explanation_title;
      TextView fragmentAddressBookContactsExplanationTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAddressBookContactsExplanationTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, and that happens
      // only after all nine lookups have passed.
      return new FragmentAddressBookContactsExplanationBinding((ConstraintLayout) rootView,
          fragmentAddressBookContactsExplanationButton, fragmentAddressBookContactsExplanationExplanation,
          fragmentAddressBookContactsExplanationIconArrowOne,
          fragmentAddressBookContactsExplanationIconArrowTwo,
          fragmentAddressBookContactsExplanationIconContactsText,
          fragmentAddressBookContactsExplanationIconHashesText,
          fragmentAddressBookContactsExplanationIconStPhoneText,
          fragmentAddressBookContactsExplanationSubtitle,
          fragmentAddressBookContactsExplanationTitle);
    }
    // Reached only through a break, so id is the one lookup that returned null; getResourceName
    // gives the full name in package:type/entry form, for example ending in
    // id/fragment_address_book_contacts_explanation_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
