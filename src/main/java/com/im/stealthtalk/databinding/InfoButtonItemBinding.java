/*
 * Binds a single info button item: a ConstraintLayout root with a comment text, an AppCompat image
 * view icon and a title text. inflate builds the tree from the layout resource, optionally adds it
 * to a parent, and passes it to bind. bind resolves the three children and returns the binding, or
 * throws naming the first one not found.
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

public final class InfoButtonItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so any other root type
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoButtonComment;

  @NonNull
  public final AppCompatImageView infoButtonIcon;

  @NonNull
  public final TextView infoButtonTitle;

  private InfoButtonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView infoButtonComment, @NonNull AppCompatImageView infoButtonIcon,
      @NonNull TextView infoButtonTitle) {
    this.rootView = rootView;
    this.infoButtonComment = infoButtonComment;
    this.infoButtonIcon = infoButtonIcon;
    this.infoButtonTitle = infoButtonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so the return value is the item root itself; attaching, if
    // requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.info_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoButtonItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    // Lookups go comment, icon, title; breaking out leaves id at whichever was missing first.
    missingId: {
      id = R.id.info_button_comment;
      TextView infoButtonComment = ViewBindings.findChildViewById(rootView, id);
      if (infoButtonComment == null) {
        break missingId;
      }

      id = R.id.info_button_icon;
      AppCompatImageView infoButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoButtonIcon == null) {
        break missingId;
      }

      id = R.id.info_button_title;
      TextView infoButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoButtonTitle == null) {
        break missingId;
      }

      // All three children exist here, so each NonNull field receives a real view.
      return new InfoButtonItemBinding((ConstraintLayout) rootView, infoButtonComment,
          infoButtonIcon, infoButtonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
