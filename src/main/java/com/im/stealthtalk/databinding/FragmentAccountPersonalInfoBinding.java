/*
 * Wraps the fragment_account_personal_info layout. The inflate methods build the view tree from
 * that layout and pass its root to bind, which looks up six child views by ID and hands them, with
 * the root, to the private constructor. The object then exposes the root as a ScrollView through
 * getRoot and each found view as a public final field, so callers need no lookups of their own.
 * Each call to inflate or bind creates a new object over the views it was given, and instances
 * share no state.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.im.stealthtalk.R;

public final class FragmentAccountPersonalInfoBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, so the ViewBinding contract yields the concrete
   * ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ShapeableImageView fragmentAccountPersonalInfoAvatar;

  @NonNull
  public final TextView fragmentAccountPersonalInfoAvatarLabel;

  @NonNull
  public final MaterialButton fragmentAccountPersonalInfoSave;

  /**
   * bind throws rather than store null here, so callers may read this EditText's text without a
   * null check.
   */
  @NonNull
  public final EditText fragmentAccountPersonalInfoUserName;

  @NonNull
  public final TextView fragmentAccountPersonalInfoUserNameComment;

  @NonNull
  public final TextView fragmentAccountPersonalInfoUserNameLabel;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentAccountPersonalInfoBinding(@NonNull ScrollView rootView,
      @NonNull ShapeableImageView fragmentAccountPersonalInfoAvatar,
      @NonNull TextView fragmentAccountPersonalInfoAvatarLabel,
      @NonNull MaterialButton fragmentAccountPersonalInfoSave,
      @NonNull EditText fragmentAccountPersonalInfoUserName,
      @NonNull TextView fragmentAccountPersonalInfoUserNameComment,
      @NonNull TextView fragmentAccountPersonalInfoUserNameLabel) {
    this.rootView = rootView;
    this.fragmentAccountPersonalInfoAvatar = fragmentAccountPersonalInfoAvatar;
    this.fragmentAccountPersonalInfoAvatarLabel = fragmentAccountPersonalInfoAvatarLabel;
    this.fragmentAccountPersonalInfoSave = fragmentAccountPersonalInfoSave;
    this.fragmentAccountPersonalInfoUserName = fragmentAccountPersonalInfoUserName;
    this.fragmentAccountPersonalInfoUserNameComment = fragmentAccountPersonalInfoUserNameComment;
    this.fragmentAccountPersonalInfoUserNameLabel = fragmentAccountPersonalInfoUserNameLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout parameters
    // without adding it; adding separately below keeps the returned view the layout root rather
    // than the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_account_personal_info, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountPersonalInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception below.
    int id;
    missingId: {
      id = R.id.fragment_account_personal_info_avatar;
      ShapeableImageView fragmentAccountPersonalInfoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountPersonalInfoAvatar == null) {
        break missingId;
      }

      // If the avatar is found but this label is missing, id already holds the label's ID when
      // break runs, so the message names the label.
      id = R.id.fragment_account_personal_info_avatar_label;
      TextView fragmentAccountPersonalInfoAvatarLabel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountPersonalInfoAvatarLabel == null) {
        break missingId;
      }

      id = R.id.fragment_account_personal_info_save;
      MaterialButton fragmentAccountPersonalInfoSave = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountPersonalInfoSave == null) {
        break missingId;
      }

      id = R.id.fragment_account_personal_info_user_name;
      EditText fragmentAccountPersonalInfoUserName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountPersonalInfoUserName == null) {
        break missingId;
      }

      id = R.id.fragment_account_personal_info_user_name_comment;
      TextView fragmentAccountPersonalInfoUserNameComment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountPersonalInfoUserNameComment == null) {
        break missingId;
      }

      id = R.id.fragment_account_personal_info_user_name_label;
      TextView fragmentAccountPersonalInfoUserNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountPersonalInfoUserNameLabel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; any other root type fails here
      // with a ClassCastException.
      return new FragmentAccountPersonalInfoBinding((ScrollView) rootView,
          fragmentAccountPersonalInfoAvatar, fragmentAccountPersonalInfoAvatarLabel,
          fragmentAccountPersonalInfoSave, fragmentAccountPersonalInfoUserName,
          fragmentAccountPersonalInfoUserNameComment, fragmentAccountPersonalInfoUserNameLabel);
    }
    // Reached only through a break, with id holding the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
