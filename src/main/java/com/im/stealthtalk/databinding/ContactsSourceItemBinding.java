/*
 * Binds the contacts_source_item layout, a ConstraintLayout root holding a check box, an image
 * view and two text views, all of them required. Inflate produces the tree and defers to bind.
 * Bind searches for the four children in a fixed order and constructs the binding only after all
 * are found. Any missing child makes bind throw, so a returned instance never has a null field.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ContactsSourceItemBinding implements ViewBinding {
  /**
   * The root is kept private, and getRoot returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox contactsSourcesItemCheckBox;

  @NonNull
  public final TextView contactsSourcesItemComment;

  @NonNull
  public final AppCompatImageView contactsSourcesItemIconInfo;

  @NonNull
  public final TextView contactsSourcesItemTitle;

  /**
   * A private constructor that only bind calls, with views already confirmed non-null.
   */
  private ContactsSourceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox contactsSourcesItemCheckBox,
      @NonNull TextView contactsSourcesItemComment,
      @NonNull AppCompatImageView contactsSourcesItemIconInfo,
      @NonNull TextView contactsSourcesItemTitle) {
    this.rootView = rootView;
    this.contactsSourcesItemCheckBox = contactsSourcesItemCheckBox;
    this.contactsSourcesItemComment = contactsSourcesItemComment;
    this.contactsSourcesItemIconInfo = contactsSourcesItemIconInfo;
    this.contactsSourcesItemTitle = contactsSourcesItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsSourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so no container is available for generating the root's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsSourceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the method returns the layout root, not the parent; the parent
    // only shapes the layout params.
    View root = inflater.inflate(R.layout.contacts_source_item, parent, false);
    // When attaching is requested the parent must be non-null; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsSourceItemBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was being looked up.
    int id;
    // The lookup order is check box, comment, icon, title. A null at any step exits the block and
    // skips the lookups after it.
    missingId: {
      id = R.id.contacts_sources_item_check_box;
      AppCompatCheckBox contactsSourcesItemCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (contactsSourcesItemCheckBox == null) {
        break missingId;
      }

      id = R.id.contacts_sources_item_comment;
      TextView contactsSourcesItemComment = ViewBindings.findChildViewById(rootView, id);
      if (contactsSourcesItemComment == null) {
        break missingId;
      }

      id = R.id.contacts_sources_item_icon_info;
      AppCompatImageView contactsSourcesItemIconInfo = ViewBindings.findChildViewById(rootView, id);
      if (contactsSourcesItemIconInfo == null) {
        break missingId;
      }

      id = R.id.contacts_sources_item_title;
      TextView contactsSourcesItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactsSourcesItemTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, or the cast throws ClassCastException.
      return new ContactsSourceItemBinding((ConstraintLayout) rootView,
          contactsSourcesItemCheckBox, contactsSourcesItemComment, contactsSourcesItemIconInfo,
          contactsSourcesItemTitle);
    }
    // For example, a layout missing contacts_sources_item_icon_info gets past the check box and
    // comment lookups, then fails here with that id's resource name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
