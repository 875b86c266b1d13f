/*
 * Binds the fragment_settings_one_time_password_exist layout, a ConstraintLayout root with three
 * TextViews and a ProgressBar, to typed public fields. The inflate overloads create the view tree
 * and delegate to bind. bind resolves each child by resource ID in a fixed order and builds the
 * binding only when all four are found. The first child it cannot find stops the search, so no
 * later child is looked up, and a NullPointerException naming that child's resource is thrown.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

/**
 * Holds only view references and keeps no other state, so an instance stays usable for as long as
 * its view tree is in use.
 */
public final class FragmentSettingsOneTimePasswordExistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentSettingsOneTimePasswordExistComment;

  @NonNull
  public final TextView fragmentSettingsOneTimePasswordExistPassword;

  @NonNull
  public final ProgressBar fragmentSettingsOneTimePasswordExistProgress;

  @NonNull
  public final TextView fragmentSettingsOneTimePasswordExistTimer;

  /**
   * Private, so every instance comes from bind with all four children already resolved and
   * non-null.
   */
  private FragmentSettingsOneTimePasswordExistBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentSettingsOneTimePasswordExistComment,
      @NonNull TextView fragmentSettingsOneTimePasswordExistPassword,
      @NonNull ProgressBar fragmentSettingsOneTimePasswordExistProgress,
      @NonNull TextView fragmentSettingsOneTimePasswordExistTimer) {
    this.rootView = rootView;
    this.fragmentSettingsOneTimePasswordExistComment = fragmentSettingsOneTimePasswordExistComment;
    this.fragmentSettingsOneTimePasswordExistPassword = fragmentSettingsOneTimePasswordExistPassword;
    this.fragmentSettingsOneTimePasswordExistProgress = fragmentSettingsOneTimePasswordExistProgress;
    this.fragmentSettingsOneTimePasswordExistTimer = fragmentSettingsOneTimePasswordExistTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsOneTimePasswordExistBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsOneTimePasswordExistBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the call returns the layout root, not the parent;
    // attaching, if requested, happens through addView below.
    View root = inflater.inflate(R.layout.fragment_settings_one_time_password_exist, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsOneTimePasswordExistBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it names exactly the first missing child.
    // For example, a layout missing only the timer passes the comment, password and progress
    // checks and breaks with the timer's ID.
    missingId: {
      id = R.id.fragment_settings_one_time_password_exist_comment;
      TextView fragmentSettingsOneTimePasswordExistComment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsOneTimePasswordExistComment == null) {
        break missingId;
      }

      id = R.id.fragment_settings_one_time_password_exist_password;
      TextView fragmentSettingsOneTimePasswordExistPassword = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsOneTimePasswordExistPassword == null) {
        break missingId;
      }

      id = R.id.fragment_settings_one_time_password_exist_progress;
      // The ProgressBar type comes from the assignment target. A view with this ID that is not a
      // ProgressBar throws ClassCastException here instead of being reported as missing.
      ProgressBar fragmentSettingsOneTimePasswordExistProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsOneTimePasswordExistProgress == null) {
        break missingId;
      }

      id = R.id.fragment_settings_one_time_password_exist_timer;
      TextView fragmentSettingsOneTimePasswordExistTimer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsOneTimePasswordExistTimer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new FragmentSettingsOneTimePasswordExistBinding((ConstraintLayout) rootView,
          fragmentSettingsOneTimePasswordExistComment, fragmentSettingsOneTimePasswordExistPassword,
          fragmentSettingsOneTimePasswordExistProgress, fragmentSettingsOneTimePasswordExistTimer);
    }
    // getResourceName returns the ID in package:type/entry form, which is appended to the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
