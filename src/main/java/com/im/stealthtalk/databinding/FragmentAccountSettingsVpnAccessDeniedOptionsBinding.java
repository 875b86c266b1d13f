/*
 * Wraps the fragment_account_settings_vpn_access_denied_options layout. The inflate methods create
 * the view tree and pass its root to bind, which finds seven views by ID in a fixed order and
 * gives them to the private constructor. Two of the found views are ConstraintLayouts, and each
 * has a title TextView and a comment TextView found under their own IDs. Callers reach all seven
 * through public final fields and reach the root through getRoot, typed as ConstraintLayout. Each
 * inflate or bind call returns a new, independent object.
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

public final class FragmentAccountSettingsVpnAccessDeniedOptionsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentAccountSettingsVpnAccessDeniedOptionsCaption;

  /**
   * Typed as ConstraintLayout, so the view under this ID must be one; a view of another type fails
   * inside bind with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout fragmentAccountSettingsVpnAccessDeniedOptionsLinkAgain;

  @NonNull
  public final TextView fragmentAccountSettingsVpnAccessDeniedOptionsLinkAgainComment;

  @NonNull
  public final TextView fragmentAccountSettingsVpnAccessDeniedOptionsLinkAgainTitle;

  /**
   * Like the link-again container, this must be a ConstraintLayout, and its title and comment are
   * found separately rather than through this container.
   */
  @NonNull
  public final ConstraintLayout fragmentAccountSettingsVpnAccessDeniedOptionsSwitchAccount;

  @NonNull
  public final TextView fragmentAccountSettingsVpnAccessDeniedOptionsSwitchAccountComment;

  @NonNull
  public final TextView fragmentAccountSettingsVpnAccessDeniedOptionsSwitchAccountTitle;

  /**
   * Private, so bind is the only way in; it passes only views it has already checked for null.
   */
  private FragmentAccountSettingsVpnAccessDeniedOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentAccountSettingsVpnAccessDeniedOptionsCaption,
      @NonNull ConstraintLayout fragmentAccountSettingsVpnAccessDeniedOptionsLinkAgain,
      @NonNull TextView fragmentAccountSettingsVpnAccessDeniedOptionsLinkAgainComment,
      @NonNull TextView fragmentAccountSettingsVpnAccessDeniedOptionsLinkAgainTitle,
      @NonNull ConstraintLayout fragmentAccountSettingsVpnAccessDeniedOptionsSwitchAccount,
      @NonNull TextView fragmentAccountSettingsVpnAccessDeniedOptionsSwitchAccountComment,
      @NonNull TextView fragmentAccountSettingsVpnAccessDeniedOptionsSwitchAccountTitle) {
    this.rootView = rootView;
    this.fragmentAccountSettingsVpnAccessDeniedOptionsCaption = fragmentAccountSettingsVpnAccessDeniedOptionsCaption;
    this.fragmentAccountSettingsVpnAccessDeniedOptionsLinkAgain = fragmentAccountSettingsVpnAccessDeniedOptionsLinkAgain;
    this.fragmentAccountSettingsVpnAccessDeniedOptionsLinkAgainComment = fragmentAccountSettingsVpnAccessDeniedOptionsLinkAgainComment;
    this.fragmentAccountSettingsVpnAccessDeniedOptionsLinkAgainTitle = fragmentAccountSettingsVpnAccessDeniedOptionsLinkAgainTitle;
    this.fragmentAccountSettingsVpnAccessDeniedOptionsSwitchAccount = fragmentAccountSettingsVpnAccessDeniedOptionsSwitchAccount;
    this.fragmentAccountSettingsVpnAccessDeniedOptionsSwitchAccountComment = fragmentAccountSettingsVpnAccessDeniedOptionsSwitchAccountComment;
    this.fragmentAccountSettingsVpnAccessDeniedOptionsSwitchAccountTitle = fragmentAccountSettingsVpnAccessDeniedOptionsSwitchAccountTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountSettingsVpnAccessDeniedOptionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller decides later where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSettingsVpnAccessDeniedOptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false supplies layout parameters without adding the
    // view, so the value returned here is the layout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.fragment_account_settings_vpn_access_denied_options, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSettingsVpnAccessDeniedOptionsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception below.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported when several views are missing,
      // because only the first failure is seen.
      id = R.id.fragment_account_settings_vpn_access_denied_options_caption;
      TextView fragmentAccountSettingsVpnAccessDeniedOptionsCaption = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsVpnAccessDeniedOptionsCaption == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_vpn_access_denied_options_link_again;
      ConstraintLayout fragmentAccountSettingsVpnAccessDeniedOptionsLinkAgain = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsVpnAccessDeniedOptionsLinkAgain == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_vpn_access_denied_options_link_again_comment;
      TextView fragmentAccountSettingsVpnAccessDeniedOptionsLinkAgainComment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsVpnAccessDeniedOptionsLinkAgainComment == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_vpn_access_denied_options_link_again_title;
      TextView fragmentAccountSettingsVpnAccessDeniedOptionsLinkAgainTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsVpnAccessDeniedOptionsLinkAgainTitle == null) {
        break missingId;
      }

      // For example, if the first four lookups succeed and this container is absent, id holds
      // fragment_account_settings_vpn_access_denied_options_switch_account at the break, and the
      // remaining two lookups never run.
      id = R.id.fragment_account_settings_vpn_access_denied_options_switch_account;
      ConstraintLayout fragmentAccountSettingsVpnAccessDeniedOptionsSwitchAccount = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsVpnAccessDeniedOptionsSwitchAccount == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_vpn_access_denied_options_switch_account_comment;
      TextView fragmentAccountSettingsVpnAccessDeniedOptionsSwitchAccountComment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsVpnAccessDeniedOptionsSwitchAccountComment == null) {
        break missingId;
      }

      id = R.id.fragment_account_settings_vpn_access_denied_options_switch_account_title;
      TextView fragmentAccountSettingsVpnAccessDeniedOptionsSwitchAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingsVpnAccessDeniedOptionsSwitchAccountTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a different root type fails this cast even when all
      // seven children were found.
      return new FragmentAccountSettingsVpnAccessDeniedOptionsBinding((ConstraintLayout) rootView,
          fragmentAccountSettingsVpnAccessDeniedOptionsCaption,
          fragmentAccountSettingsVpnAccessDeniedOptionsLinkAgain,
          fragmentAccountSettingsVpnAccessDeniedOptionsLinkAgainComment,
          fragmentAccountSettingsVpnAccessDeniedOptionsLinkAgainTitle,
          fragmentAccountSettingsVpnAccessDeniedOptionsSwitchAccount,
          fragmentAccountSettingsVpnAccessDeniedOptionsSwitchAccountComment,
          fragmentAccountSettingsVpnAccessDeniedOptionsSwitchAccountTitle);
    }
    // Only a break reaches this line, so id is the ID whose lookup returned null, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
