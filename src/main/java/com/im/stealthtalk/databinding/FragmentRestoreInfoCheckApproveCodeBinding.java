/*
 * Binds the fragment_restore_info_check_approve_code layout: a ConstraintLayout root with a code
 * EditText, a title TextView, an error TextView, and a FrameLayout named as the error layout.
 * inflate loads the layout and passes its root to bind. bind resolves all four children by id and
 * throws on the first one it cannot find, so a returned binding always holds four non-null views.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class FragmentRestoreInfoCheckApproveCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field's id has the same name as the layout, fragment_restore_info_check_approve_code. Ids
   * and layouts are separate resource types, so R.id and R.layout each hold an entry with that
   * name.
   */
  @NonNull
  public final EditText fragmentRestoreInfoCheckApproveCode;

  @NonNull
  public final TextView fragmentRestoreInfoCheckApproveCodeError;

  @NonNull
  public final FrameLayout fragmentRestoreInfoCheckApproveCodeErrorLayout;

  @NonNull
  public final TextView fragmentRestoreInfoCheckApproveCodeTitle;

  private FragmentRestoreInfoCheckApproveCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText fragmentRestoreInfoCheckApproveCode,
      @NonNull TextView fragmentRestoreInfoCheckApproveCodeError,
      @NonNull FrameLayout fragmentRestoreInfoCheckApproveCodeErrorLayout,
      @NonNull TextView fragmentRestoreInfoCheckApproveCodeTitle) {
    this.rootView = rootView;
    this.fragmentRestoreInfoCheckApproveCode = fragmentRestoreInfoCheckApproveCode;
    this.fragmentRestoreInfoCheckApproveCodeError = fragmentRestoreInfoCheckApproveCodeError;
    this.fragmentRestoreInfoCheckApproveCodeErrorLayout = fragmentRestoreInfoCheckApproveCodeErrorLayout;
    this.fragmentRestoreInfoCheckApproveCodeTitle = fragmentRestoreInfoCheckApproveCodeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestoreInfoCheckApproveCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestoreInfoCheckApproveCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attaching happens below. When attachToParent is
    // true, parent must be non-null, or addView is called on null and throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_restore_info_check_approve_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestoreInfoCheckApproveCodeBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in this order: code, error, error layout, title. If both the error TextView and
    // its FrameLayout are missing, the message names only the error TextView, because id holds
    // that value when the block is left.
    missingId: {
      id = R.id.fragment_restore_info_check_approve_code;
      EditText fragmentRestoreInfoCheckApproveCode = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoCheckApproveCode == null) {
        break missingId;
      }

      id = R.id.fragment_restore_info_check_approve_code_error;
      TextView fragmentRestoreInfoCheckApproveCodeError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoCheckApproveCodeError == null) {
        break missingId;
      }

      id = R.id.fragment_restore_info_check_approve_code_error_layout;
      FrameLayout fragmentRestoreInfoCheckApproveCodeErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoCheckApproveCodeErrorLayout == null) {
        break missingId;
      }

      id = R.id.fragment_restore_info_check_approve_code_title;
      TextView fragmentRestoreInfoCheckApproveCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoCheckApproveCodeTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast still throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new FragmentRestoreInfoCheckApproveCodeBinding((ConstraintLayout) rootView,
          fragmentRestoreInfoCheckApproveCode, fragmentRestoreInfoCheckApproveCodeError,
          fragmentRestoreInfoCheckApproveCodeErrorLayout, fragmentRestoreInfoCheckApproveCodeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the full resource name from the line above, for
    // example a name ending in id/fragment_restore_info_check_approve_code_title when only the
    // title is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
