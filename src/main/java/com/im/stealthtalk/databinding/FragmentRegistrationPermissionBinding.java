/*
 * Gives typed access to the nine views of the fragment_registration_permission layout under a
 * ConstraintLayout root, with the two buttons typed as MaterialButton. inflate creates the view
 * tree and passes it to bind, which looks up each view by id in a fixed order. The first null
 * result ends the search and leads to a NullPointerException naming that id. When every lookup
 * succeeds, all nine views go to the private constructor. The fields are final and set once, so an
 * instance reflects the tree that bind was given.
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

public final class FragmentRegistrationPermissionBinding implements ViewBinding {

  /**
   * The same view object that bind was given; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both MaterialButton fields are looked up like the rest; a view with this id that is not a
   * MaterialButton causes a ClassCastException at the assignment in bind, not a null.
   */
  @NonNull
  public final MaterialButton fragmentRegistrationPermissionAllow;

  @NonNull
  public final TextView fragmentRegistrationPermissionContactsComment;

  @NonNull
  public final ImageView fragmentRegistrationPermissionContactsIcon;

  @NonNull
  public final TextView fragmentRegistrationPermissionContactsTitle;

  @NonNull
  public final TextView fragmentRegistrationPermissionNtfComment;

  @NonNull
  public final ImageView fragmentRegistrationPermissionNtfIcon;

  @NonNull
  public final TextView fragmentRegistrationPermissionNtfTitle;

  @NonNull
  public final MaterialButton fragmentRegistrationPermissionSkip;

  @NonNull
  public final TextView fragmentRegistrationPermissionTitle;

  /**
   * Reached only from bind, after every argument has been checked for null, which is what makes
   * the NonNull marks on the fields hold.
   */
  private FragmentRegistrationPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton fragmentRegistrationPermissionAllow,
      @NonNull TextView fragmentRegistrationPermissionContactsComment,
      @NonNull ImageView fragmentRegistrationPermissionContactsIcon,
      @NonNull TextView fragmentRegistrationPermissionContactsTitle,
      @NonNull TextView fragmentRegistrationPermissionNtfComment,
      @NonNull ImageView fragmentRegistrationPermissionNtfIcon,
      @NonNull TextView fragmentRegistrationPermissionNtfTitle,
      @NonNull MaterialButton fragmentRegistrationPermissionSkip,
      @NonNull TextView fragmentRegistrationPermissionTitle) {
    this.rootView = rootView;
    this.fragmentRegistrationPermissionAllow = fragmentRegistrationPermissionAllow;
    this.fragmentRegistrationPermissionContactsComment = fragmentRegistrationPermissionContactsComment;
    this.fragmentRegistrationPermissionContactsIcon = fragmentRegistrationPermissionContactsIcon;
    this.fragmentRegistrationPermissionContactsTitle = fragmentRegistrationPermissionContactsTitle;
    this.fragmentRegistrationPermissionNtfComment = fragmentRegistrationPermissionNtfComment;
    this.fragmentRegistrationPermissionNtfIcon = fragmentRegistrationPermissionNtfIcon;
    this.fragmentRegistrationPermissionNtfTitle = fragmentRegistrationPermissionNtfTitle;
    this.fragmentRegistrationPermissionSkip = fragmentRegistrationPermissionSkip;
    this.fragmentRegistrationPermissionTitle = fragmentRegistrationPermissionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens through addView, so a true
    // flag needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_registration_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationPermissionBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view in the exception.
    int id;
    // Lookups search the views under rootView, not only its direct children. For example, if the
    // ntf_comment view is missing, the first four lookups succeed, the fifth breaks out, and id
    // still holds its value for the message. If the contacts icon is also missing, it is checked
    // earlier and is the one reported.
    missingId: {
      id = R.id.fragment_registration_permission_allow;
      MaterialButton fragmentRegistrationPermissionAllow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationPermissionAllow == null) {
        break missingId;
      }

      id = R.id.fragment_registration_permission_contacts_comment;
      TextView fragmentRegistrationPermissionContactsComment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationPermissionContactsComment == null) {
        break missingId;
      }

      id = R.id.fragment_registration_permission_contacts_icon;
      ImageView fragmentRegistrationPermissionContactsIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationPermissionContactsIcon == null) {
        break missingId;
      }

      id = R.id.fragment_registration_permission_contacts_title;
      TextView fragmentRegistrationPermissionContactsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationPermissionContactsTitle == null) {
        break missingId;
      }

      id = R.id.fragment_registration_permission_ntf_comment;
      TextView fragmentRegistrationPermissionNtfComment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationPermissionNtfComment == null) {
        break missingId;
      }

      id = R.id.fragment_registration_permission_ntf_icon;
      ImageView fragmentRegistrationPermissionNtfIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationPermissionNtfIcon == null) {
        break missingId;
      }

      id = R.id.fragment_registration_permission_ntf_title;
      TextView fragmentRegistrationPermissionNtfTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationPermissionNtfTitle == null) {
        break missingId;
      }

      id = R.id.fragment_registration_permission_skip;
      MaterialButton fragmentRegistrationPermissionSkip = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationPermissionSkip == null) {
        break missingId;
      }

      id = R.id.fragment_registration_permission_title;
      TextView fragmentRegistrationPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationPermissionTitle == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the layout root is not a
      // ConstraintLayout; it runs only after all nine lookups succeeded.
      return new FragmentRegistrationPermissionBinding((ConstraintLayout) rootView,
          fragmentRegistrationPermissionAllow, fragmentRegistrationPermissionContactsComment,
          fragmentRegistrationPermissionContactsIcon, fragmentRegistrationPermissionContactsTitle,
          fragmentRegistrationPermissionNtfComment, fragmentRegistrationPermissionNtfIcon,
          fragmentRegistrationPermissionNtfTitle, fragmentRegistrationPermissionSkip,
          fragmentRegistrationPermissionTitle);
    }
    // Resolves the stored id into its package:type/entry resource name; an id these resources lack
    // throws Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message is the fixed prefix followed by that name, for example ending in
    // id/fragment_registration_permission_ntf_comment for the case traced above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
