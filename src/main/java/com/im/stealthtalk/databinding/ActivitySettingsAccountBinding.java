/*
 * Gives typed access to the views of the account settings screen layout,
 * R.layout.activity_settings_account. The inflate methods inflate that layout and pass the result
 * to bind, and callers that already hold an inflated copy can call bind directly. bind looks up
 * all nine required children by id and calls the private constructor only after every lookup
 * succeeds. A returned instance therefore never holds a null field. getRoot hands back the
 * CoordinatorLayout at the top of the layout.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewBig;

/**
 * Instances are fixed holders: every field is final and set once by the private constructor, so
 * the static inflate and bind methods are the only ways to obtain one.
 */
public final class ActivitySettingsAccountBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with the narrower CoordinatorLayout type, which is
   * why bind casts the root before constructing.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout activitySettingsAccountCollapsedToolbar;

  @NonNull
  public final AppBarLayout activitySettingsAccountCollapsedToolbarAppbarLayout;

  /**
   * bind's generic lookup assigns straight into this eContactViewBig type, so a view of another
   * class under this id fails with ClassCastException; the same holds for every field here.
   */
  @NonNull
  public final eContactViewBig activitySettingsAccountCollapsedToolbarAvatar;

  @NonNull
  public final RelativeLayout activitySettingsAccountCollapsedToolbarLayout;

  @NonNull
  public final TextView activitySettingsAccountCollapsedToolbarSubtitle;

  @NonNull
  public final TextView activitySettingsAccountCollapsedToolbarTitle;

  @NonNull
  public final Toolbar activitySettingsAccountCollapsedToolbarToolbar;

  @NonNull
  public final FragmentContainerView activitySettingsAccountFragment;

  @NonNull
  public final FloatingActionButton activitySettingsAccountPhotoAction;

  /**
   * Stores its arguments without checking them, relying on bind to call it only after each lookup
   * returned a view.
   */
  private ActivitySettingsAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout activitySettingsAccountCollapsedToolbar,
      @NonNull AppBarLayout activitySettingsAccountCollapsedToolbarAppbarLayout,
      @NonNull eContactViewBig activitySettingsAccountCollapsedToolbarAvatar,
      @NonNull RelativeLayout activitySettingsAccountCollapsedToolbarLayout,
      @NonNull TextView activitySettingsAccountCollapsedToolbarSubtitle,
      @NonNull TextView activitySettingsAccountCollapsedToolbarTitle,
      @NonNull Toolbar activitySettingsAccountCollapsedToolbarToolbar,
      @NonNull FragmentContainerView activitySettingsAccountFragment,
      @NonNull FloatingActionButton activitySettingsAccountPhotoAction) {
    this.rootView = rootView;
    this.activitySettingsAccountCollapsedToolbar = activitySettingsAccountCollapsedToolbar;
    this.activitySettingsAccountCollapsedToolbarAppbarLayout = activitySettingsAccountCollapsedToolbarAppbarLayout;
    this.activitySettingsAccountCollapsedToolbarAvatar = activitySettingsAccountCollapsedToolbarAvatar;
    this.activitySettingsAccountCollapsedToolbarLayout = activitySettingsAccountCollapsedToolbarLayout;
    this.activitySettingsAccountCollapsedToolbarSubtitle = activitySettingsAccountCollapsedToolbarSubtitle;
    this.activitySettingsAccountCollapsedToolbarTitle = activitySettingsAccountCollapsedToolbarTitle;
    this.activitySettingsAccountCollapsedToolbarToolbar = activitySettingsAccountCollapsedToolbarToolbar;
    this.activitySettingsAccountFragment = activitySettingsAccountFragment;
    this.activitySettingsAccountPhotoAction = activitySettingsAccountPhotoAction;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers can use coordinator
   * methods without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is left detached and gets no layout parameters from a parent, so the
   * caller must attach it somewhere.
   */
  @NonNull
  public static ActivitySettingsAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because addView is then
   * called on it; with attachToParent false a null parent is fine.
   */
  @NonNull
  public static ActivitySettingsAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout parameters suited to
    // parent, yet leaves the attach step to the code below.
    View root = inflater.inflate(R.layout.activity_settings_account, parent, false);
    // Inflating with attach true would return parent instead of the layout's own top view, and
    // bind could not cast that; adding it here keeps root as the layout's top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException naming the missing id when a required child is absent, and
   * with ClassCastException when the root is not a CoordinatorLayout.
   */
  @NonNull
  public static ActivitySettingsAccountBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break from this labeled block jumps straight to the error code below, with id still
    // holding the id whose lookup failed.
    missingId: {
      id = R.id.activity_settings_account_collapsed_toolbar;
      CollapsingToolbarLayout activitySettingsAccountCollapsedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountCollapsedToolbar == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_collapsed_toolbar_appbar_layout;
      AppBarLayout activitySettingsAccountCollapsedToolbarAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountCollapsedToolbarAppbarLayout == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_collapsed_toolbar_avatar;
      eContactViewBig activitySettingsAccountCollapsedToolbarAvatar = ViewBindings.findChildViewById(rootView, id);
      // Example: if only the avatar id is absent, the first two lookups pass, this one finds null,
      // id is left at R.id.activity_settings_account_collapsed_toolbar_avatar, and the remaining
      // six views are never searched.
      if (activitySettingsAccountCollapsedToolbarAvatar == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_collapsed_toolbar_layout;
      RelativeLayout activitySettingsAccountCollapsedToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountCollapsedToolbarLayout == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_collapsed_toolbar_subtitle;
      TextView activitySettingsAccountCollapsedToolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountCollapsedToolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_collapsed_toolbar_title;
      TextView activitySettingsAccountCollapsedToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountCollapsedToolbarTitle == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_collapsed_toolbar_toolbar;
      Toolbar activitySettingsAccountCollapsedToolbarToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountCollapsedToolbarToolbar == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_fragment;
      FragmentContainerView activitySettingsAccountFragment = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountFragment == null) {
        break missingId;
      }

      id = R.id.activity_settings_account_photo_action;
      FloatingActionButton activitySettingsAccountPhotoAction = ViewBindings.findChildViewById(rootView, id);
      if (activitySettingsAccountPhotoAction == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the root cast comes last, so a wrong
      // root type is reported only after every child was found.
      return new ActivitySettingsAccountBinding((CoordinatorLayout) rootView,
          activitySettingsAccountCollapsedToolbar, activitySettingsAccountCollapsedToolbarAppbarLayout,
          activitySettingsAccountCollapsedToolbarAvatar, activitySettingsAccountCollapsedToolbarLayout,
          activitySettingsAccountCollapsedToolbarSubtitle, activitySettingsAccountCollapsedToolbarTitle,
          activitySettingsAccountCollapsedToolbarToolbar, activitySettingsAccountFragment,
          activitySettingsAccountPhotoAction);
    }
    // getResourceName turns the numeric id into its full resource name and runs only on the
    // failure path, so the message reads as a name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
