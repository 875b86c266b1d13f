/*
 * Gives typed, ready-made references to every view of the feedback form layout, so callers never
 * repeat ID lookups. Both inflate overloads load R.layout.fragment_feedback and pass its root to
 * bind, and bind can also be called directly on a view already inflated from that layout. bind
 * finds the twelve child views by ID in a fixed order and only then calls the private constructor,
 * so any binding that exists has no null field. A missing child, or a root that is not a
 * ScrollView, makes bind throw instead.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

/**
 * Every field is final and set once, so an instance stays tied to the one view tree it was built
 * from; inflating the layout again needs a new binding.
 */
public final class FragmentFeedbackBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view object that was passed to
   * bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView fragmentFeedbackAdditionalInfo;

  @NonNull
  public final EditText fragmentFeedbackFeedbackEdit;

  @NonNull
  public final TextView fragmentFeedbackFeedbackError;

  @NonNull
  public final FrameLayout fragmentFeedbackFeedbackErrorLayout;

  @NonNull
  public final TextView fragmentFeedbackFeedbackTitle;

  @NonNull
  public final Spinner fragmentFeedbackSpinner;

  @NonNull
  public final TextView fragmentFeedbackSpinnerTitle;

  @NonNull
  public final EditText fragmentFeedbackSubjectEdit;

  @NonNull
  public final TextView fragmentFeedbackSubjectError;

  @NonNull
  public final FrameLayout fragmentFeedbackSubjectErrorLayout;

  @NonNull
  public final TextView fragmentFeedbackSubjectTitle;

  @NonNull
  public final TextView fragmentFeedbackTitle;

  /**
   * Private so that bind is the only way in, which guarantees every argument was found and is
   * non-null.
   */
  private FragmentFeedbackBinding(@NonNull ScrollView rootView,
      @NonNull TextView fragmentFeedbackAdditionalInfo, @NonNull EditText fragmentFeedbackFeedbackEdit,
      @NonNull TextView fragmentFeedbackFeedbackError, @NonNull FrameLayout fragmentFeedbackFeedbackErrorLayout,
      @NonNull TextView fragmentFeedbackFeedbackTitle, @NonNull Spinner fragmentFeedbackSpinner,
      @NonNull TextView fragmentFeedbackSpinnerTitle, @NonNull EditText fragmentFeedbackSubjectEdit,
      @NonNull TextView fragmentFeedbackSubjectError, @NonNull FrameLayout fragmentFeedbackSubjectErrorLayout,
      @NonNull TextView fragmentFeedbackSubjectTitle, @NonNull TextView fragmentFeedbackTitle) {
    this.rootView = rootView;
    this.fragmentFeedbackAdditionalInfo = fragmentFeedbackAdditionalInfo;
    this.fragmentFeedbackFeedbackEdit = fragmentFeedbackFeedbackEdit;
    this.fragmentFeedbackFeedbackError = fragmentFeedbackFeedbackError;
    this.fragmentFeedbackFeedbackErrorLayout = fragmentFeedbackFeedbackErrorLayout;
    this.fragmentFeedbackFeedbackTitle = fragmentFeedbackFeedbackTitle;
    this.fragmentFeedbackSpinner = fragmentFeedbackSpinner;
    this.fragmentFeedbackSpinnerTitle = fragmentFeedbackSpinnerTitle;
    this.fragmentFeedbackSubjectEdit = fragmentFeedbackSubjectEdit;
    this.fragmentFeedbackSubjectError = fragmentFeedbackSubjectError;
    this.fragmentFeedbackSubjectErrorLayout = fragmentFeedbackSubjectErrorLayout;
    this.fragmentFeedbackSubjectTitle = fragmentFeedbackSubjectTitle;
    this.fragmentFeedbackTitle = fragmentFeedbackTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Declared with ScrollView as its return type, narrowing the View of the ViewBinding
    // interface, so callers can use ScrollView methods without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout parameters
    // from it while still returning the layout's own root; with true it would return the parent,
    // and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID it tried, skipping
    // construction; when all lookups succeed the return inside the block is reached and the code
    // after it never runs.
    missingId: {
      id = R.id.fragment_feedback_additional_info;
      TextView fragmentFeedbackAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.fragment_feedback_feedback_edit;
      EditText fragmentFeedbackFeedbackEdit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackFeedbackEdit == null) {
        break missingId;
      }

      id = R.id.fragment_feedback_feedback_error;
      TextView fragmentFeedbackFeedbackError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackFeedbackError == null) {
        break missingId;
      }

      id = R.id.fragment_feedback_feedback_error_layout;
      FrameLayout fragmentFeedbackFeedbackErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackFeedbackErrorLayout == null) {
        break missingId;
      }

      id = R.id.fragment_feedback_feedback_title;
      TextView fragmentFeedbackFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackFeedbackTitle == null) {
        break missingId;
      }

      // For example, if the first five lookups succeed and this one finds nothing, the break
      // leaves id equal to R.id.fragment_feedback_spinner, the error names that ID, and the six
      // later IDs are never checked.
      id = R.id.fragment_feedback_spinner;
      Spinner fragmentFeedbackSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackSpinner == null) {
        break missingId;
      }

      id = R.id.fragment_feedback_spinner_title;
      TextView fragmentFeedbackSpinnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackSpinnerTitle == null) {
        break missingId;
      }

      id = R.id.fragment_feedback_subject_edit;
      EditText fragmentFeedbackSubjectEdit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackSubjectEdit == null) {
        break missingId;
      }

      id = R.id.fragment_feedback_subject_error;
      TextView fragmentFeedbackSubjectError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackSubjectError == null) {
        break missingId;
      }

      id = R.id.fragment_feedback_subject_error_layout;
      FrameLayout fragmentFeedbackSubjectErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackSubjectErrorLayout == null) {
        break missingId;
      }

      id = R.id.fragment_feedback_subject_title;
      TextView fragmentFeedbackSubjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackSubjectTitle == null) {
        break missingId;
      }

      id = R.id.fragment_feedback_title;
      TextView fragmentFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedbackTitle == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a missing child is reported before
      // a wrong root type, which fails here with a ClassCastException.
      return new FragmentFeedbackBinding((ScrollView) rootView, fragmentFeedbackAdditionalInfo,
          fragmentFeedbackFeedbackEdit, fragmentFeedbackFeedbackError,
          fragmentFeedbackFeedbackErrorLayout, fragmentFeedbackFeedbackTitle,
          fragmentFeedbackSpinner, fragmentFeedbackSpinnerTitle, fragmentFeedbackSubjectEdit,
          fragmentFeedbackSubjectError, fragmentFeedbackSubjectErrorLayout,
          fragmentFeedbackSubjectTitle, fragmentFeedbackTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
