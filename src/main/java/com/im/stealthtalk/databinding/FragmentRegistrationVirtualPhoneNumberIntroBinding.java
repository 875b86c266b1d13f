/*
 * Holds typed references to the seventeen child views of the
 * fragment_registration_virtual_phone_number_intro layout, whose root is a ScrollView. The
 * children are TextViews, image views and one Continue MaterialButton. Both inflate overloads pass
 * their result to bind, which resolves every child by id in a fixed order and stops at the first
 * one it cannot find. A binding is created only once all seventeen lookups succeed, so each public
 * field holds a real view for as long as the binding is used.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.im.stealthtalk.R;

public final class FragmentRegistrationVirtualPhoneNumberIntroBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which returns it typed as a ScrollView
   * rather than a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView fragmentRegistrationVirtualPhoneNumberIntroComment;

  /**
   * The only MaterialButton in this binding; every other child is a TextView or an image view.
   */
  @NonNull
  public final MaterialButton fragmentRegistrationVirtualPhoneNumberIntroContinue;

  @NonNull
  public final TextView fragmentRegistrationVirtualPhoneNumberIntroEmailFirstComment;

  @NonNull
  public final TextView fragmentRegistrationVirtualPhoneNumberIntroEmailFirstTitle;

  @NonNull
  public final TextView fragmentRegistrationVirtualPhoneNumberIntroEmailSecondComment;

  @NonNull
  public final TextView fragmentRegistrationVirtualPhoneNumberIntroEmailSecondTitle;

  @NonNull
  public final TextView fragmentRegistrationVirtualPhoneNumberIntroHyperIdComment;

  @NonNull
  public final TextView fragmentRegistrationVirtualPhoneNumberIntroHyperIdTitle;

  /**
   * Declared as AppCompatImageView while the other icons are plain ImageView. bind assigns the
   * lookup result to this exact type, so a view under this id that is not an AppCompatImageView
   * makes that assignment throw ClassCastException.
   */
  @NonNull
  public final AppCompatImageView fragmentRegistrationVirtualPhoneNumberIntroIconArrowFirst;

  @NonNull
  public final ImageView fragmentRegistrationVirtualPhoneNumberIntroIconArrowSecond;

  @NonNull
  public final ImageView fragmentRegistrationVirtualPhoneNumberIntroIconArrowThird;

  @NonNull
  public final ImageView fragmentRegistrationVirtualPhoneNumberIntroIconEmailFirst;

  @NonNull
  public final ImageView fragmentRegistrationVirtualPhoneNumberIntroIconEmailSecond;

  @NonNull
  public final ImageView fragmentRegistrationVirtualPhoneNumberIntroIconHyperId;

  @NonNull
  public final ImageView fragmentRegistrationVirtualPhoneNumberIntroIconVpn;

  @NonNull
  public final TextView fragmentRegistrationVirtualPhoneNumberIntroTitle;

  @NonNull
  public final TextView fragmentRegistrationVirtualPhoneNumberIntroVpnTitle;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked that none of
   * these seventeen arguments is null. The argument order must match the constructor call at the
   * end of bind.
   */
  private FragmentRegistrationVirtualPhoneNumberIntroBinding(@NonNull ScrollView rootView,
      @NonNull TextView fragmentRegistrationVirtualPhoneNumberIntroComment,
      @NonNull MaterialButton fragmentRegistrationVirtualPhoneNumberIntroContinue,
      @NonNull TextView fragmentRegistrationVirtualPhoneNumberIntroEmailFirstComment,
      @NonNull TextView fragmentRegistrationVirtualPhoneNumberIntroEmailFirstTitle,
      @NonNull TextView fragmentRegistrationVirtualPhoneNumberIntroEmailSecondComment,
      @NonNull TextView fragmentRegistrationVirtualPhoneNumberIntroEmailSecondTitle,
      @NonNull TextView fragmentRegistrationVirtualPhoneNumberIntroHyperIdComment,
      @NonNull TextView fragmentRegistrationVirtualPhoneNumberIntroHyperIdTitle,
      @NonNull AppCompatImageView fragmentRegistrationVirtualPhoneNumberIntroIconArrowFirst,
      @NonNull ImageView fragmentRegistrationVirtualPhoneNumberIntroIconArrowSecond,
      @NonNull ImageView fragmentRegistrationVirtualPhoneNumberIntroIconArrowThird,
      @NonNull ImageView fragmentRegistrationVirtualPhoneNumberIntroIconEmailFirst,
      @NonNull ImageView fragmentRegistrationVirtualPhoneNumberIntroIconEmailSecond,
      @NonNull ImageView fragmentRegistrationVirtualPhoneNumberIntroIconHyperId,
      @NonNull ImageView fragmentRegistrationVirtualPhoneNumberIntroIconVpn,
      @NonNull TextView fragmentRegistrationVirtualPhoneNumberIntroTitle,
      @NonNull TextView fragmentRegistrationVirtualPhoneNumberIntroVpnTitle) {
    this.rootView = rootView;
    this.fragmentRegistrationVirtualPhoneNumberIntroComment = fragmentRegistrationVirtualPhoneNumberIntroComment;
    this.fragmentRegistrationVirtualPhoneNumberIntroContinue = fragmentRegistrationVirtualPhoneNumberIntroContinue;
    this.fragmentRegistrationVirtualPhoneNumberIntroEmailFirstComment = fragmentRegistrationVirtualPhoneNumberIntroEmailFirstComment;
    this.fragmentRegistrationVirtualPhoneNumberIntroEmailFirstTitle = fragmentRegistrationVirtualPhoneNumberIntroEmailFirstTitle;
    this.fragmentRegistrationVirtualPhoneNumberIntroEmailSecondComment = fragmentRegistrationVirtualPhoneNumberIntroEmailSecondComment;
    this.fragmentRegistrationVirtualPhoneNumberIntroEmailSecondTitle = fragmentRegistrationVirtualPhoneNumberIntroEmailSecondTitle;
    this.fragmentRegistrationVirtualPhoneNumberIntroHyperIdComment = fragmentRegistrationVirtualPhoneNumberIntroHyperIdComment;
    this.fragmentRegistrationVirtualPhoneNumberIntroHyperIdTitle = fragmentRegistrationVirtualPhoneNumberIntroHyperIdTitle;
    this.fragmentRegistrationVirtualPhoneNumberIntroIconArrowFirst = fragmentRegistrationVirtualPhoneNumberIntroIconArrowFirst;
    this.fragmentRegistrationVirtualPhoneNumberIntroIconArrowSecond = fragmentRegistrationVirtualPhoneNumberIntroIconArrowSecond;
    this.fragmentRegistrationVirtualPhoneNumberIntroIconArrowThird = fragmentRegistrationVirtualPhoneNumberIntroIconArrowThird;
    this.fragmentRegistrationVirtualPhoneNumberIntroIconEmailFirst = fragmentRegistrationVirtualPhoneNumberIntroIconEmailFirst;
    this.fragmentRegistrationVirtualPhoneNumberIntroIconEmailSecond = fragmentRegistrationVirtualPhoneNumberIntroIconEmailSecond;
    this.fragmentRegistrationVirtualPhoneNumberIntroIconHyperId = fragmentRegistrationVirtualPhoneNumberIntroIconHyperId;
    this.fragmentRegistrationVirtualPhoneNumberIntroIconVpn = fragmentRegistrationVirtualPhoneNumberIntroIconVpn;
    this.fragmentRegistrationVirtualPhoneNumberIntroTitle = fragmentRegistrationVirtualPhoneNumberIntroTitle;
    this.fragmentRegistrationVirtualPhoneNumberIntroVpnTitle = fragmentRegistrationVirtualPhoneNumberIntroVpnTitle;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers can use scroll methods on the
   * root without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container: no layout params come from a parent and nothing is attached, so
   * the caller must place the returned root itself.
   */
  @NonNull
  public static FragmentRegistrationVirtualPhoneNumberIntroBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationVirtualPhoneNumberIntroBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root itself and not
    // parent. Passing parent still lets the inflater create matching layout params for that root.
    View root = inflater.inflate(R.layout.fragment_registration_virtual_phone_number_intro, parent, false);
    // When attachToParent is true, parent is required; calling addView on a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required child is missing, the exception is thrown while
    // the root is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationVirtualPhoneNumberIntroBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in the same order in which the fields are declared, and a failure stops at the
    // first missing view. Only that one is reported, even if several views are absent.
    missingId: {
      // id is overwritten before each lookup, so after a break it can never still hold an earlier
      // id whose lookup succeeded.
      id = R.id.fragment_registration_virtual_phone_number_intro_comment;
      // findChildViewById returns null when no view under rootView has this id, and that null
      // result is what triggers the break below.
      TextView fragmentRegistrationVirtualPhoneNumberIntroComment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationVirtualPhoneNumberIntroComment == null) {
        break missingId;
      }

      id = R.id.fragment_registration_virtual_phone_number_intro_continue;
      // A view found under this id that cannot be assigned to MaterialButton fails here with
      // ClassCastException instead of taking the missing-view path.
      MaterialButton fragmentRegistrationVirtualPhoneNumberIntroContinue = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationVirtualPhoneNumberIntroContinue == null) {
        break missingId;
      }

      id = R.id.fragment_registration_virtual_phone_number_intro_email_first_comment;
      TextView fragmentRegistrationVirtualPhoneNumberIntroEmailFirstComment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationVirtualPhoneNumberIntroEmailFirstComment == null) {
        break missingId;
      }

      id = R.id.fragment_registration_virtual_phone_number_intro_email_first_title;
      TextView fragmentRegistrationVirtualPhoneNumberIntroEmailFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationVirtualPhoneNumberIntroEmailFirstTitle == null) {
        break missingId;
      }

      id = R.id.fragment_registration_virtual_phone_number_intro_email_second_comment;
      TextView fragmentRegistrationVirtualPhoneNumberIntroEmailSecondComment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationVirtualPhoneNumberIntroEmailSecondComment == null) {
        break missingId;
      }

      id = R.id.fragment_registration_virtual_phone_number_intro_email_second_title;
      TextView fragmentRegistrationVirtualPhoneNumberIntroEmailSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationVirtualPhoneNumberIntroEmailSecondTitle == null) {
        break missingId;
      }

      id = R.id.fragment_registration_virtual_phone_number_intro_hyper_id_comment;
      TextView fragmentRegistrationVirtualPhoneNumberIntroHyperIdComment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationVirtualPhoneNumberIntroHyperIdComment == null) {
        break missingId;
      }

      id = R.id.fragment_registration_virtual_phone_number_intro_hyper_id_title;
      TextView fragmentRegistrationVirtualPhoneNumberIntroHyperIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationVirtualPhoneNumberIntroHyperIdTitle == null) {
        break missingId;
      }

      id = R.id.fragment_registration_virtual_phone_number_intro_icon_arrow_first;
      AppCompatImageView fragmentRegistrationVirtualPhoneNumberIntroIconArrowFirst = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationVirtualPhoneNumberIntroIconArrowFirst == null) {
        break missingId;
      }

      id = R.id.fragment_registration_virtual_phone_number_intro_icon_arrow_second;
      ImageView fragmentRegistrationVirtualPhoneNumberIntroIconArrowSecond = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationVirtualPhoneNumberIntroIconArrowSecond == null) {
        break missingId;
      }

      id = R.id.fragment_registration_virtual_phone_number_intro_icon_arrow_third;
      ImageView fragmentRegistrationVirtualPhoneNumberIntroIconArrowThird = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationVirtualPhoneNumberIntroIconArrowThird == null) {
        break missingId;
      }

      id = R.id.fragment_registration_virtual_phone_number_intro_icon_email_first;
      ImageView fragmentRegistrationVirtualPhoneNumberIntroIconEmailFirst = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationVirtualPhoneNumberIntroIconEmailFirst == null) {
        break missingId;
      }

      id = R.id.fragment_registration_virtual_phone_number_intro_icon_email_second;
      ImageView fragmentRegistrationVirtualPhoneNumberIntroIconEmailSecond = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationVirtualPhoneNumberIntroIconEmailSecond == null) {
        break missingId;
      }

      id = R.id.fragment_registration_virtual_phone_number_intro_icon_hyper_id;
      ImageView fragmentRegistrationVirtualPhoneNumberIntroIconHyperId = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationVirtualPhoneNumberIntroIconHyperId == null) {
        break missingId;
      }

      id = R.id.fragment_registration_virtual_phone_number_intro_icon_vpn;
      ImageView fragmentRegistrationVirtualPhoneNumberIntroIconVpn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationVirtualPhoneNumberIntroIconVpn == null) {
        break missingId;
      }

      // The lookup order only decides which id is reported when more than one view is missing; it
      // has no other effect on the result.
      id = R.id.fragment_registration_virtual_phone_number_intro_title;
      TextView fragmentRegistrationVirtualPhoneNumberIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationVirtualPhoneNumberIntroTitle == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all seventeen ids resolved.
      id = R.id.fragment_registration_virtual_phone_number_intro_vpn_title;
      TextView fragmentRegistrationVirtualPhoneNumberIntroVpnTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationVirtualPhoneNumberIntroVpnTitle == null) {
        break missingId;
      }

      // The root cast requires the top view of the layout to be a ScrollView; a root of any other
      // type throws ClassCastException here even though every child was found.
      return new FragmentRegistrationVirtualPhoneNumberIntroBinding((ScrollView) rootView,
          fragmentRegistrationVirtualPhoneNumberIntroComment,
          fragmentRegistrationVirtualPhoneNumberIntroContinue,
          fragmentRegistrationVirtualPhoneNumberIntroEmailFirstComment,
          fragmentRegistrationVirtualPhoneNumberIntroEmailFirstTitle,
          fragmentRegistrationVirtualPhoneNumberIntroEmailSecondComment,
          fragmentRegistrationVirtualPhoneNumberIntroEmailSecondTitle,
          fragmentRegistrationVirtualPhoneNumberIntroHyperIdComment,
          fragmentRegistrationVirtualPhoneNumberIntroHyperIdTitle,
          fragmentRegistrationVirtualPhoneNumberIntroIconArrowFirst,
          fragmentRegistrationVirtualPhoneNumberIntroIconArrowSecond,
          fragmentRegistrationVirtualPhoneNumberIntroIconArrowThird,
          fragmentRegistrationVirtualPhoneNumberIntroIconEmailFirst,
          fragmentRegistrationVirtualPhoneNumberIntroIconEmailSecond,
          fragmentRegistrationVirtualPhoneNumberIntroIconHyperId,
          fragmentRegistrationVirtualPhoneNumberIntroIconVpn,
          fragmentRegistrationVirtualPhoneNumberIntroTitle,
          fragmentRegistrationVirtualPhoneNumberIntroVpnTitle);
    }
    // The String reuses the name of the block label; Java keeps labels and local variables in
    // separate namespaces, so the two do not clash. getResourceName turns the failing int id into
    // its full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, for example a name ending in
    // id/fragment_registration_virtual_phone_number_intro_vpn_title when only the last lookup
    // fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
