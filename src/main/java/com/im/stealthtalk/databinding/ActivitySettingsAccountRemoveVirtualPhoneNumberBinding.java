/*
 * Gives typed access to the views of
 * R.layout.activity_settings_account_remove_virtual_phone_number: one Button, two
 * ConstraintLayouts and seven TextViews. inflate inflates the layout and calls bind, which finds
 * all ten views by id under the root before building the object. The search stops at the first
 * missing id and reports that id in a NullPointerException. No instance is ever built with a null
 * field. getRoot returns the top ConstraintLayout.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

/**
 * Holds final references only, set once by the private constructor, so the static inflate and bind
 * methods are the only entry points.
 */
public final class ActivitySettingsAccountRemoveVirtualPhoneNumberBinding implements ViewBinding {
  /**
   * Private and surfaced through getRoot as a ConstraintLayout, which is why bind casts the root
   * when constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only Button in the layout binding, and the first view bind searches for, so its absence is
   * reported even when other views are missing too.
   */
  @NonNull
  public final Button activitySettingsAccountRemoveVirtualPhoneNumberDelete;

  @NonNull
  public final TextView activitySettingsAccountRemoveVirtualPhoneNumberSubTitle;

  @NonNull
  public final TextView activitySettingsAccountRemoveVirtualPhoneNumberTitle;

  @NonNull
  public final TextView activitySettingsAccountRemoveVirtualPhoneNumberVpn;

  /**
   * Found by its own id under the root like every other field; the VpnDeleteTitle and
   * VpnDeleteComment views are looked up separately, not through this container.
   */
  @NonNull
  public final ConstraintLayout activitySettingsAccountRemoveVirtualPhoneNumberVpnDelete;

  @NonNull
  public final TextView activitySettingsAccountRemoveVirtualPhoneNumberVpnDeleteComment;

  @NonNull
  public final TextView activitySettingsAccountRemoveVirtualPhoneNumberVpnDeleteTitle;

  /**
   * Looked up independently of the VpnKeepTitle and VpnKeepComment views, which bind searches for
   * right after it.
   */
  @NonNull
  public final ConstraintLayout activitySettingsAccountRemoveVirtualPhoneNumberVpnKeep;

  @NonNull
  public final TextView activitySettingsAccountRemoveVirtualPhoneNumberVpnKeepComment;

  @NonNull
  public final TextView activitySettingsAccountRemoveVirtualPhoneNumberVpnKeepTitle;

  /**
   * The parameter order matches the order bind looks the views up in, and the arguments are stored
   * unchecked because bind has already rejected nulls.
   */
  private ActivitySettingsAccountRemoveVirtualPhoneNumberBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Button activitySettingsAccountRemoveVirtualPhoneNumberDelete,
      @NonNull TextView activitySettingsAccountRemoveVirtualPhoneNumberSubTitle,
      @NonNull TextView activitySettingsAccountRemoveVirtualPhoneNumberTitle,
      @NonNull TextView activitySettingsAccountRemoveVirtualPhoneNumberVpn,
      @NonNull ConstraintLayout activitySettingsAccountRemoveVirtualPhoneNumberVpnDelete,
      @NonNull TextView activitySettingsAccountRemoveVirtualPhoneNumberVpnDeleteComment,
      @NonNull TextView activitySettingsAccountRemoveVirtualPhoneNumberVpnDeleteTitle,
      @NonNull ConstraintLayout activitySettingsAccountRemoveVirtualPhoneNumberVpnKeep,
      @NonNull TextView activitySettingsAccountRemoveVirtualPhoneNumberVpnKeepComment,
      @NonNull TextView activitySettingsAccountRemoveVirtualPhoneNumberVpnKeepTitle) {
    this.rootView = rootView;
    this.activitySettingsAccountRemoveVirtualPhoneNumberDelete = activitySettingsAccountRemoveVirtualPhoneNumberDelete;
    this.activitySettingsAccountRemoveVirtualPhoneNumberSubTitle = activitySettingsAccountRemoveVirtualPhoneNumberSubTitle;
    this.activitySettingsAccountRemoveVirtualPhoneNumberTitle = activitySettingsAccountRemoveVirtualPhoneNumberTitle;
    this.activitySettingsAccountRemoveVirtualPhoneNumberVpn = activitySettingsAccountRemoveVirtualPhoneNumberVpn;
    this.activitySettingsAccountRemoveVirtualPhoneNumberVpnDelete = activitySettingsAccountRemoveVirtualPhoneNumberVpnDelete;
    this.activitySettingsAccountRemoveVirtualPhoneNumberVpnDeleteComment = activitySettingsAccountRemoveVirtualPhoneNumberVpnDeleteComment;
    this.activitySettingsAccountRemoveVirtualPhoneNumberVpnDeleteTitle = activitySettingsAccountRemoveVirtualPhoneNumberVpnDeleteTitle;
    this.activitySettingsAccountRemoveVirtualPhoneNumberVpnKeep = activitySettingsAccountRemoveVirtualPhoneNumberVpnKeep;
    this.activitySettingsAccountRemoveVirtualPhoneNumberVpnKeepComment = activitySettingsAccountRemoveVirtualPhoneNumberVpnKeepComment;
    this.activitySettingsAccountRemoveVirtualPhoneNumberVpnKeepTitle = activitySettingsAccountRemoveVirtualPhoneNumberVpnKeepTitle;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use its methods
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is neither attached nor given layout parameters from a parent, so the caller must
   * place it in a hierarchy itself.
   */
  @NonNull
  public static ActivitySettingsAccountRemoveVirtualPhoneNumberBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must not be null when attachToParent is true, since addView is called on
   * it then.
   */
  @NonNull
  public static ActivitySettingsAccountRemoveVirtualPhoneNumberBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build fitting layout parameters; attaching is done
    // by hand below so that root stays the layout's own top view.
    View root = inflater.inflate(R.layout.activity_settings_account_remove_virtual_phone_number, parent, false);
    // Inflating with attach true would return parent instead, and bind's cast to ConstraintLayout
    // would then not apply to the intended view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated copy of the layout; it fails with NullPointerException for a
   * missing child and ClassCastException for a root that is not a ConstraintLayout.
   */
  @NonNull
  public static ActivitySettingsAccountRemoveVirtualPhoneNumberBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each null lookup breaks out of this labeled block, skipping the construction, and id keeps
    // the value that failed.
    missingId: {
      id = R.id.activity_settings_account_remove_virtual_phone_number_delete;
      Button activitySettingsAccountRemoveVirtualPhoneNumberDelete = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountRemoveVirtualPhoneNumberDelete == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_remove_virtual_phone_number_sub_title;
      TextView activitySettingsAccountRemoveVirtualPhoneNumberSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountRemoveVirtualPhoneNumberSubTitle == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_remove_virtual_phone_number_title;
      TextView activitySettingsAccountRemoveVirtualPhoneNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountRemoveVirtualPhoneNumberTitle == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_remove_virtual_phone_number_vpn;
      TextView activitySettingsAccountRemoveVirtualPhoneNumberVpn = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountRemoveVirtualPhoneNumberVpn == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_remove_virtual_phone_number_vpn_delete;
      ConstraintLayout activitySettingsAccountRemoveVirtualPhoneNumberVpnDelete = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountRemoveVirtualPhoneNumberVpnDelete == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_remove_virtual_phone_number_vpn_delete_comment;
      TextView activitySettingsAccountRemoveVirtualPhoneNumberVpnDeleteComment = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountRemoveVirtualPhoneNumberVpnDeleteComment == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_remove_virtual_phone_number_vpn_delete_title;
      TextView activitySettingsAccountRemoveVirtualPhoneNumberVpnDeleteTitle = ViewBindings.findChildViewById(rootView, id);
      // Example: if only the VpnDeleteTitle id is absent, lookups one to six succeed, this seventh
      // one returns null, id stays at
      // R.id.activity_settings_account_remove_virtual_phone_number_vpn_delete_title, and the last
      // three views are never searched.
      if (activitySettingsAccountRemoveVirtualPhoneNumberVpnDeleteTitle == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_remove_virtual_phone_number_vpn_keep;
      ConstraintLayout activitySettingsAccountRemoveVirtualPhoneNumberVpnKeep = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountRemoveVirtualPhoneNumberVpnKeep == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_remove_virtual_phone_number_vpn_keep_comment;
      TextView activitySettingsAccountRemoveVirtualPhoneNumberVpnKeepComment = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountRemoveVirtualPhoneNumberVpnKeepComment == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_remove_virtual_phone_number_vpn_keep_title;
      TextView activitySettingsAccountRemoveVirtualPhoneNumberVpnKeepTitle = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountRemoveVirtualPhoneNumberVpnKeepTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root cast happens here, so a wrong root
      // type surfaces only when every child is present.
      return new ActivitySettingsAccountRemoveVirtualPhoneNumberBinding((ConstraintLayout) rootView,
          activitySettingsAccountRemoveVirtualPhoneNumberDelete,
          activitySettingsAccountRemoveVirtualPhoneNumberSubTitle,
          activitySettingsAccountRemoveVirtualPhoneNumberTitle,
          activitySettingsAccountRemoveVirtualPhoneNumberVpn,
          activitySettingsAccountRemoveVirtualPhoneNumberVpnDelete,
          activitySettingsAccountRemoveVirtualPhoneNumberVpnDeleteComment,
          activitySettingsAccountRemoveVirtualPhoneNumberVpnDeleteTitle,
          activitySettingsAccountRemoveVirtualPhoneNumberVpnKeep,
          activitySettingsAccountRemoveVirtualPhoneNumberVpnKeepComment,
          activitySettingsAccountRemoveVirtualPhoneNumberVpnKeepTitle);
    }
    // Converts the failing numeric id into its full resource name so the message identifies the
    // view by name; this runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
