/*
 * Inflates the contact-info layout and holds its CoordinatorLayout root with eight required child
 * views: an app bar, a toolbar, an eContactViewBig, title and subtitle text, two containers and an
 * extended floating action button. Both inflate overloads end in bind, which looks each child up
 * by id in a fixed order before calling the private constructor, so every field of a built
 * instance is non-null. The first child that cannot be found ends the lookups and is reported as a
 * NullPointerException naming its resource id. Instances keep no state beyond these final view
 * references.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewBig;

public final class ActivityContactInfoBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to CoordinatorLayout there, so the layout file's
   * top element must be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout activityCollapsedToolbarAppbarLayout;

  /**
   * Typed as eContactViewBig, so the view carrying this id must be an instance of that class; a
   * different class fails with ClassCastException in bind.
   */
  @NonNull
  public final eContactViewBig activityCollapsedToolbarAvatar;

  @NonNull
  public final ExtendedFloatingActionButton activityCollapsedToolbarFab;

  @NonNull
  public final RelativeLayout activityCollapsedToolbarLayout;

  @NonNull
  public final TextView activityCollapsedToolbarSubtitle;

  @NonNull
  public final TextView activityCollapsedToolbarTitle;

  @NonNull
  public final FrameLayout activityCollapsedToolbarTitleFrame;

  @NonNull
  public final Toolbar activityCollapsedToolbarToolbar;

  /**
   * Private so that only bind creates instances, after all eight lookups have returned non-null
   * views.
   */
  private ActivityContactInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout activityCollapsedToolbarAppbarLayout,
      @NonNull eContactViewBig activityCollapsedToolbarAvatar,
      @NonNull ExtendedFloatingActionButton activityCollapsedToolbarFab,
      @NonNull RelativeLayout activityCollapsedToolbarLayout,
      @NonNull TextView activityCollapsedToolbarSubtitle,
      @NonNull TextView activityCollapsedToolbarTitle,
      @NonNull FrameLayout activityCollapsedToolbarTitleFrame,
      @NonNull Toolbar activityCollapsedToolbarToolbar) {
    this.rootView = rootView;
    this.activityCollapsedToolbarAppbarLayout = activityCollapsedToolbarAppbarLayout;
    this.activityCollapsedToolbarAvatar = activityCollapsedToolbarAvatar;
    this.activityCollapsedToolbarFab = activityCollapsedToolbarFab;
    this.activityCollapsedToolbarLayout = activityCollapsedToolbarLayout;
    this.activityCollapsedToolbarSubtitle = activityCollapsedToolbarSubtitle;
    this.activityCollapsedToolbarTitle = activityCollapsedToolbarTitle;
    this.activityCollapsedToolbarTitleFrame = activityCollapsedToolbarTitleFrame;
    this.activityCollapsedToolbarToolbar = activityCollapsedToolbarToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout's own root rather than the parent;
    // attaching is then done by addView, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the remaining lookups and the
    // constructor.
    missingId: {
      id = R.id.activity_collapsed_toolbar_appbar_layout;
      // Returns null when no view under rootView carries this id.
      AppBarLayout activityCollapsedToolbarAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityCollapsedToolbarAppbarLayout == null) {
        break missingId;
      }

      id = R.id.activity_collapsed_toolbar_avatar;
      eContactViewBig activityCollapsedToolbarAvatar = ViewBindings.findChildViewById(rootView, id);
      if (activityCollapsedToolbarAvatar == null) {
        break missingId;
      }

      id = R.id.activity_collapsed_toolbar_fab;
      ExtendedFloatingActionButton activityCollapsedToolbarFab = ViewBindings.findChildViewById(rootView, id);
      if (activityCollapsedToolbarFab == null) {
        break missingId;
      }

      id = R.id.activity_collapsed_toolbar_layout;
      RelativeLayout activityCollapsedToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityCollapsedToolbarLayout == null) {
        break missingId;
      }

      id = R.id.activity_collapsed_toolbar_subtitle;
      TextView activityCollapsedToolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (activityCollapsedToolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.activity_collapsed_toolbar_title;
      TextView activityCollapsedToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityCollapsedToolbarTitle == null) {
        break missingId;
      }

      id = R.id.activity_collapsed_toolbar_title_frame;
      FrameLayout activityCollapsedToolbarTitleFrame = ViewBindings.findChildViewById(rootView, id);
      if (activityCollapsedToolbarTitleFrame == null) {
        break missingId;
      }

      id = R.id.activity_collapsed_toolbar_toolbar;
      Toolbar activityCollapsedToolbarToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityCollapsedToolbarToolbar == null) {
        break missingId;
      }

      // Reached only if all eight lookups succeeded.
      return new ActivityContactInfoBinding((CoordinatorLayout) rootView,
          activityCollapsedToolbarAppbarLayout, activityCollapsedToolbarAvatar,
          activityCollapsedToolbarFab, activityCollapsedToolbarLayout,
          activityCollapsedToolbarSubtitle, activityCollapsedToolbarTitle,
          activityCollapsedToolbarTitleFrame, activityCollapsedToolbarToolbar);
    }
    // Example: if the avatar is absent, id still equals R.id.activity_collapsed_toolbar_avatar,
    // getResourceName expands it to its full resource name, and the message is "Missing required
    // view with ID: " followed by that name. Only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
