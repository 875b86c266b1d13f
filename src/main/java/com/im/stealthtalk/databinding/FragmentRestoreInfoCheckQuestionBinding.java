/*
 * Holds typed references to the views of the restore-info check-question layout: an answer field,
 * a submit button, an error text with the frame around it, and a title. A caller either inflates
 * the layout through one of the inflate overloads, which pass the new root on to bind, or calls
 * bind on a view that is already inflated. bind resolves every view once, in a fixed order, and
 * either returns a populated instance or throws, so the public fields are only set after each
 * lookup has succeeded.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class FragmentRestoreInfoCheckQuestionBinding implements ViewBinding {
  /**
   * The layout's top view itself, taken from bind's argument by a cast and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText fragmentRestoreInfoCheckQuestionAnswer;

  @NonNull
  public final Button fragmentRestoreInfoCheckQuestionButton;

  @NonNull
  public final TextView fragmentRestoreInfoCheckQuestionError;

  @NonNull
  public final FrameLayout fragmentRestoreInfoCheckQuestionErrorLayout;

  @NonNull
  public final TextView fragmentRestoreInfoCheckQuestionTitle;

  /**
   * Private so that instances come only from bind after all five lookups have returned views; the
   * error and the title are both TextViews, so swapping their order here or in the call in bind
   * would still compile but bind each field to the other view.
   */
  private FragmentRestoreInfoCheckQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText fragmentRestoreInfoCheckQuestionAnswer,
      @NonNull Button fragmentRestoreInfoCheckQuestionButton,
      @NonNull TextView fragmentRestoreInfoCheckQuestionError,
      @NonNull FrameLayout fragmentRestoreInfoCheckQuestionErrorLayout,
      @NonNull TextView fragmentRestoreInfoCheckQuestionTitle) {
    this.rootView = rootView;
    this.fragmentRestoreInfoCheckQuestionAnswer = fragmentRestoreInfoCheckQuestionAnswer;
    this.fragmentRestoreInfoCheckQuestionButton = fragmentRestoreInfoCheckQuestionButton;
    this.fragmentRestoreInfoCheckQuestionError = fragmentRestoreInfoCheckQuestionError;
    this.fragmentRestoreInfoCheckQuestionErrorLayout = fragmentRestoreInfoCheckQuestionErrorLayout;
    this.fragmentRestoreInfoCheckQuestionTitle = fragmentRestoreInfoCheckQuestionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout attributes get no parent
   * to build layout params from.
   */
  @NonNull
  public static FragmentRestoreInfoCheckQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestoreInfoCheckQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always left to the addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_restore_info_check_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end here, so a freshly inflated root goes through the same checks as one
    // handed to bind directly.
    return bind(root);
  }

  @NonNull
  public static FragmentRestoreInfoCheckQuestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block with id still naming the view that was
    // not found; only a run in which all five succeed reaches the return inside it.
    missingId: {
      id = R.id.fragment_restore_info_check_question_answer;
      EditText fragmentRestoreInfoCheckQuestionAnswer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoCheckQuestionAnswer == null) {
        break missingId;
      }

      // Example: if the answer field is found but this button is not, id holds the button's id
      // when the block is left, and the error message ends with
      // id/fragment_restore_info_check_question_button.
      id = R.id.fragment_restore_info_check_question_button;
      Button fragmentRestoreInfoCheckQuestionButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoCheckQuestionButton == null) {
        break missingId;
      }

      id = R.id.fragment_restore_info_check_question_error;
      TextView fragmentRestoreInfoCheckQuestionError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoCheckQuestionError == null) {
        break missingId;
      }

      id = R.id.fragment_restore_info_check_question_error_layout;
      FrameLayout fragmentRestoreInfoCheckQuestionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoCheckQuestionErrorLayout == null) {
        break missingId;
      }

      id = R.id.fragment_restore_info_check_question_title;
      TextView fragmentRestoreInfoCheckQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoCheckQuestionTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException instead of the missing-view error.
      return new FragmentRestoreInfoCheckQuestionBinding((ConstraintLayout) rootView,
          fragmentRestoreInfoCheckQuestionAnswer, fragmentRestoreInfoCheckQuestionButton,
          fragmentRestoreInfoCheckQuestionError, fragmentRestoreInfoCheckQuestionErrorLayout,
          fragmentRestoreInfoCheckQuestionTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
