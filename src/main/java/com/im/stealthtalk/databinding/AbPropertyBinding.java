/*
 * Binds the ab_property layout: two AppCompatImageView slots, icon and logo, plus subtitle and
 * title texts under a ConstraintLayout root. Callers either inflate a fresh row, optionally
 * attaching it to a parent, or bind an already inflated root. Both paths check that every required
 * child exists before a binding is made.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class AbPropertyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView abPropertyIcon;

  @NonNull
  public final AppCompatImageView abPropertyLogo;

  @NonNull
  public final TextView abPropertySubtitle;

  @NonNull
  public final TextView abPropertyTitle;

  private AbPropertyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView abPropertyIcon, @NonNull AppCompatImageView abPropertyLogo,
      @NonNull TextView abPropertySubtitle, @NonNull TextView abPropertyTitle) {
    this.rootView = rootView;
    this.abPropertyIcon = abPropertyIcon;
    this.abPropertyLogo = abPropertyLogo;
    this.abPropertySubtitle = abPropertySubtitle;
    this.abPropertyTitle = abPropertyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached row with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root, which
    // bind needs, rather than parent.
    View root = inflater.inflate(R.layout.ab_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbPropertyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a forward jump: any missing view breaks to the error path with id
    // still set to that view's resource ID. If all four are found, the return inside the block
    // exits first.
    missingId: {
      id = R.id.ab_property_icon;
      AppCompatImageView abPropertyIcon = ViewBindings.findChildViewById(rootView, id);
      if (abPropertyIcon == null) {
        break missingId;
      }

      id = R.id.ab_property_logo;
      AppCompatImageView abPropertyLogo = ViewBindings.findChildViewById(rootView, id);
      if (abPropertyLogo == null) {
        break missingId;
      }

      id = R.id.ab_property_subtitle;
      TextView abPropertySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (abPropertySubtitle == null) {
        break missingId;
      }

      id = R.id.ab_property_title;
      TextView abPropertyTitle = ViewBindings.findChildViewById(rootView, id);
      if (abPropertyTitle == null) {
        break missingId;
      }

      return new AbPropertyBinding((ConstraintLayout) rootView, abPropertyIcon, abPropertyLogo,
          abPropertySubtitle, abPropertyTitle);
    }
    // This line is reached only by a break; an ID with no resource name would make getResourceName
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
