/*
 * Binds the restore-info question setup layout, which has two input groups, question and answer,
 * each with its field, label, error text and error frame, plus a selector image button, a submit
 * button and a title. The inflate overloads inflate the layout and pass its root to bind, and bind
 * can also be called on a view that is already inflated. bind checks the eleven views in a fixed
 * order and either returns a full instance or throws naming the first view it could not find, so
 * the public fields are set only after every lookup has succeeded.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class FragmentRestoreInfoSetupQuestionBinding implements ViewBinding {
  /**
   * The layout's root, cast in bind and returned by getRoot; the eleven public fields below are
   * views found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its resource id follows a setup_answer pattern unlike the other views' setup_question ids, so
   * a rename in the layout has to match this exact name.
   */
  @NonNull
  public final TextView fragmentRestoreInfoSetupAnswerAnswerLabel;

  @NonNull
  public final EditText fragmentRestoreInfoSetupQuestionAnswer;

  @NonNull
  public final TextView fragmentRestoreInfoSetupQuestionAnswerError;

  /**
   * Frame paired with the answer error text; the question group has a matching pair, and each
   * frame-and-text pair is looked up separately, so either one missing fails bind.
   */
  @NonNull
  public final FrameLayout fragmentRestoreInfoSetupQuestionAnswerErrorLayout;

  @NonNull
  public final Button fragmentRestoreInfoSetupQuestionButton;

  @NonNull
  public final EditText fragmentRestoreInfoSetupQuestionQuestion;

  @NonNull
  public final TextView fragmentRestoreInfoSetupQuestionQuestionError;

  @NonNull
  public final FrameLayout fragmentRestoreInfoSetupQuestionQuestionErrorLayout;

  @NonNull
  public final TextView fragmentRestoreInfoSetupQuestionQuestionLabel;

  /**
   * The one ImageButton in the layout; it is looked up like the others and is just as required.
   */
  @NonNull
  public final ImageButton fragmentRestoreInfoSetupQuestionQuestionSelector;

  @NonNull
  public final TextView fragmentRestoreInfoSetupQuestionTitle;

  /**
   * Called only from bind, with the arguments in the same order as the lookups there. Several
   * parameters share a type (five TextViews, two EditTexts, two FrameLayouts), so a reordering
   * that keeps types lined up would compile yet bind, for example, the question field to the
   * answer field.
   */
  private FragmentRestoreInfoSetupQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentRestoreInfoSetupAnswerAnswerLabel,
      @NonNull EditText fragmentRestoreInfoSetupQuestionAnswer,
      @NonNull TextView fragmentRestoreInfoSetupQuestionAnswerError,
      @NonNull FrameLayout fragmentRestoreInfoSetupQuestionAnswerErrorLayout,
      @NonNull Button fragmentRestoreInfoSetupQuestionButton,
      @NonNull EditText fragmentRestoreInfoSetupQuestionQuestion,
      @NonNull TextView fragmentRestoreInfoSetupQuestionQuestionError,
      @NonNull FrameLayout fragmentRestoreInfoSetupQuestionQuestionErrorLayout,
      @NonNull TextView fragmentRestoreInfoSetupQuestionQuestionLabel,
      @NonNull ImageButton fragmentRestoreInfoSetupQuestionQuestionSelector,
      @NonNull TextView fragmentRestoreInfoSetupQuestionTitle) {
    this.rootView = rootView;
    this.fragmentRestoreInfoSetupAnswerAnswerLabel = fragmentRestoreInfoSetupAnswerAnswerLabel;
    this.fragmentRestoreInfoSetupQuestionAnswer = fragmentRestoreInfoSetupQuestionAnswer;
    this.fragmentRestoreInfoSetupQuestionAnswerError = fragmentRestoreInfoSetupQuestionAnswerError;
    this.fragmentRestoreInfoSetupQuestionAnswerErrorLayout = fragmentRestoreInfoSetupQuestionAnswerErrorLayout;
    this.fragmentRestoreInfoSetupQuestionButton = fragmentRestoreInfoSetupQuestionButton;
    this.fragmentRestoreInfoSetupQuestionQuestion = fragmentRestoreInfoSetupQuestionQuestion;
    this.fragmentRestoreInfoSetupQuestionQuestionError = fragmentRestoreInfoSetupQuestionQuestionError;
    this.fragmentRestoreInfoSetupQuestionQuestionErrorLayout = fragmentRestoreInfoSetupQuestionQuestionErrorLayout;
    this.fragmentRestoreInfoSetupQuestionQuestionLabel = fragmentRestoreInfoSetupQuestionQuestionLabel;
    this.fragmentRestoreInfoSetupQuestionQuestionSelector = fragmentRestoreInfoSetupQuestionQuestionSelector;
    this.fragmentRestoreInfoSetupQuestionTitle = fragmentRestoreInfoSetupQuestionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the inflated root has no
   * parent-derived layout params and is not added anywhere.
   */
  @NonNull
  public static FragmentRestoreInfoSetupQuestionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestoreInfoSetupQuestionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; it is acted on by the addView below, which
    // needs a non-null parent, while the parent given here only lets the inflater build layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_restore_info_setup_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads finish in bind, so an inflated root gets the same missing-view checks as one
    // passed in directly.
    return bind(root);
  }

  @NonNull
  public static FragmentRestoreInfoSetupQuestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Leaving this labeled block by break skips the later lookups and the return, and goes
    // straight to the error path with id naming the view that failed.
    missingId: {
      id = R.id.fragment_restore_info_setup_answer_answer_label;
      TextView fragmentRestoreInfoSetupAnswerAnswerLabel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoSetupAnswerAnswerLabel == null) {
        break missingId;
      }

      // The answer field is looked up by an id ending in setup_question_answer, while its label's
      // id ends in setup_answer_answer_label; the two do not share a prefix.
      id = R.id.fragment_restore_info_setup_question_answer;
      EditText fragmentRestoreInfoSetupQuestionAnswer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoSetupQuestionAnswer == null) {
        break missingId;
      }

      id = R.id.fragment_restore_info_setup_question_answer_error;
      TextView fragmentRestoreInfoSetupQuestionAnswerError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoSetupQuestionAnswerError == null) {
        break missingId;
      }

      // Example: if every view exists except this frame, the first three lookups succeed, id is
      // left at this frame's id, and the thrown message ends with
      // id/fragment_restore_info_setup_question_answer_error_layout.
      id = R.id.fragment_restore_info_setup_question_answer_error_layout;
      FrameLayout fragmentRestoreInfoSetupQuestionAnswerErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoSetupQuestionAnswerErrorLayout == null) {
        break missingId;
      }

      id = R.id.fragment_restore_info_setup_question_button;
      Button fragmentRestoreInfoSetupQuestionButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoSetupQuestionButton == null) {
        break missingId;
      }

      id = R.id.fragment_restore_info_setup_question_question;
      EditText fragmentRestoreInfoSetupQuestionQuestion = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoSetupQuestionQuestion == null) {
        break missingId;
      }

      id = R.id.fragment_restore_info_setup_question_question_error;
      TextView fragmentRestoreInfoSetupQuestionQuestionError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoSetupQuestionQuestionError == null) {
        break missingId;
      }

      id = R.id.fragment_restore_info_setup_question_question_error_layout;
      FrameLayout fragmentRestoreInfoSetupQuestionQuestionErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoSetupQuestionQuestionErrorLayout == null) {
        break missingId;
      }

      id = R.id.fragment_restore_info_setup_question_question_label;
      TextView fragmentRestoreInfoSetupQuestionQuestionLabel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoSetupQuestionQuestionLabel == null) {
        break missingId;
      }

      // The selector is the tenth of eleven lookups; if it and the title were both missing, only
      // the selector would be named, because the break happens before the title is looked up.
      id = R.id.fragment_restore_info_setup_question_question_selector;
      ImageButton fragmentRestoreInfoSetupQuestionQuestionSelector = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoSetupQuestionQuestionSelector == null) {
        break missingId;
      }

      id = R.id.fragment_restore_info_setup_question_title;
      TextView fragmentRestoreInfoSetupQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestoreInfoSetupQuestionTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentRestoreInfoSetupQuestionBinding((ConstraintLayout) rootView,
          fragmentRestoreInfoSetupAnswerAnswerLabel, fragmentRestoreInfoSetupQuestionAnswer,
          fragmentRestoreInfoSetupQuestionAnswerError, fragmentRestoreInfoSetupQuestionAnswerErrorLayout,
          fragmentRestoreInfoSetupQuestionButton, fragmentRestoreInfoSetupQuestionQuestion,
          fragmentRestoreInfoSetupQuestionQuestionError, fragmentRestoreInfoSetupQuestionQuestionErrorLayout,
          fragmentRestoreInfoSetupQuestionQuestionLabel, fragmentRestoreInfoSetupQuestionQuestionSelector,
          fragmentRestoreInfoSetupQuestionTitle);
    }
    // getResourceName gives the id's package:type/entry name, and the NullPointerException carries
    // it so the failing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
