/*
 * Wraps the fragment_approve_code layout, whose root is a ScrollView, and exposes that root and
 * six views found beneath it as typed final fields. inflate turns the layout into views and passes
 * the root to bind. bind looks each child up by id and either builds the instance or throws on the
 * first missing one.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class FragmentApproveCodeBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so bind's cast fails with ClassCastException for any other root type;
   * getRoot returns this field with that narrowed type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText fragmentApproveCodeCode;

  @NonNull
  public final TextView fragmentApproveCodeComment;

  @NonNull
  public final TextView fragmentApproveCodeError;

  @NonNull
  public final FrameLayout fragmentApproveCodeErrorLayout;

  /**
   * A ConstraintLayout found by id below the ScrollView and separate from rootView; getRoot
   * returns the ScrollView, not this view.
   */
  @NonNull
  public final ConstraintLayout fragmentApproveCodeRoot;

  @NonNull
  public final TextView fragmentApproveCodeTitle;

  private FragmentApproveCodeBinding(@NonNull ScrollView rootView,
      @NonNull EditText fragmentApproveCodeCode, @NonNull TextView fragmentApproveCodeComment,
      @NonNull TextView fragmentApproveCodeError,
      @NonNull FrameLayout fragmentApproveCodeErrorLayout,
      @NonNull ConstraintLayout fragmentApproveCodeRoot, @NonNull TextView fragmentApproveCodeTitle) {
    this.rootView = rootView;
    this.fragmentApproveCodeCode = fragmentApproveCodeCode;
    this.fragmentApproveCodeComment = fragmentApproveCodeComment;
    this.fragmentApproveCodeError = fragmentApproveCodeError;
    this.fragmentApproveCodeErrorLayout = fragmentApproveCodeErrorLayout;
    this.fragmentApproveCodeRoot = fragmentApproveCodeRoot;
    this.fragmentApproveCodeTitle = fragmentApproveCodeTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApproveCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent, so nothing is attached and the
    // root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApproveCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so that inflate returns the layout root rather than
    // parent. The manual addView below does the attaching, and it needs parent to be non-null when
    // the flag is true.
    View root = inflater.inflate(R.layout.fragment_approve_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApproveCodeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id naming it.
    int id;
    // Lookups run in field order, code first and title last; if, say, both the error view and the
    // title are absent, only the error view is reported, because the block is left at the first
    // null.
    missingId: {
      id = R.id.fragment_approve_code_code;
      EditText fragmentApproveCodeCode = ViewBindings.findChildViewById(rootView, id);
      if (fragmentApproveCodeCode == null) {
        break missingId;
      }

      id = R.id.fragment_approve_code_comment;
      TextView fragmentApproveCodeComment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentApproveCodeComment == null) {
        break missingId;
      }

      id = R.id.fragment_approve_code_error;
      TextView fragmentApproveCodeError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentApproveCodeError == null) {
        break missingId;
      }

      id = R.id.fragment_approve_code_error_layout;
      FrameLayout fragmentApproveCodeErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentApproveCodeErrorLayout == null) {
        break missingId;
      }

      id = R.id.fragment_approve_code_root;
      ConstraintLayout fragmentApproveCodeRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentApproveCodeRoot == null) {
        break missingId;
      }

      id = R.id.fragment_approve_code_title;
      TextView fragmentApproveCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentApproveCodeTitle == null) {
        break missingId;
      }

      return new FragmentApproveCodeBinding((ScrollView) rootView, fragmentApproveCodeCode,
          fragmentApproveCodeComment, fragmentApproveCodeError, fragmentApproveCodeErrorLayout,
          fragmentApproveCodeRoot, fragmentApproveCodeTitle);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
