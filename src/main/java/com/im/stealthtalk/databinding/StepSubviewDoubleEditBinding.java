/*
 * Wires a layout rooted in a RelativeLayout to typed, final references: one caption, two EditText
 * fields, and one TextView under each field. Callers either inflate the layout through an inflate
 * overload or pass an existing root to bind. Both paths end in bind, which resolves the five
 * children by ID and builds the object through the private constructor. After that, every
 * reference is fixed, so code that fills in the fields or shows their error texts reads them
 * directly from the public fields.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class StepSubviewDoubleEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView stepSubviewDoubleEditCaption;

  @NonNull
  public final EditText stepSubviewDoubleEditEditText1;

  @NonNull
  public final TextView stepSubviewDoubleEditEditText1Error;

  @NonNull
  public final EditText stepSubviewDoubleEditEditText2;

  @NonNull
  public final TextView stepSubviewDoubleEditEditText2Error;

  /**
   * Private, so instances come only from bind, after it has checked every child for null.
   */
  private StepSubviewDoubleEditBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView stepSubviewDoubleEditCaption,
      @NonNull EditText stepSubviewDoubleEditEditText1,
      @NonNull TextView stepSubviewDoubleEditEditText1Error,
      @NonNull EditText stepSubviewDoubleEditEditText2,
      @NonNull TextView stepSubviewDoubleEditEditText2Error) {
    this.rootView = rootView;
    this.stepSubviewDoubleEditCaption = stepSubviewDoubleEditCaption;
    this.stepSubviewDoubleEditEditText1 = stepSubviewDoubleEditEditText1;
    this.stepSubviewDoubleEditEditText1Error = stepSubviewDoubleEditEditText1Error;
    this.stepSubviewDoubleEditEditText2 = stepSubviewDoubleEditEditText2;
    this.stepSubviewDoubleEditEditText2Error = stepSubviewDoubleEditEditText2Error;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepSubviewDoubleEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to derive the root's layout parameters
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepSubviewDoubleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is always left to the next step. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.step_subview_double_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepSubviewDoubleEditBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out to the throw below, with id still holding the ID that failed.
    // Reaching the return means all five children were found. For example, if the second field is
    // absent, id holds step_subview_double_edit_edit_text_2 when the block exits, and that name
    // goes into the message.
    missingId: {
      id = R.id.step_subview_double_edit_caption;
      TextView stepSubviewDoubleEditCaption = ViewBindings.findChildViewById(rootView, id);
      if (stepSubviewDoubleEditCaption == null) {
        break missingId;
      }

      id = R.id.step_subview_double_edit_edit_text_1;
      EditText stepSubviewDoubleEditEditText1 = ViewBindings.findChildViewById(rootView, id);
      if (stepSubviewDoubleEditEditText1 == null) {
        break missingId;
      }

      id = R.id.step_subview_double_edit_edit_text_1_error;
      TextView stepSubviewDoubleEditEditText1Error = ViewBindings.findChildViewById(rootView, id);
      if (stepSubviewDoubleEditEditText1Error == null) {
        break missingId;
      }

      id = R.id.step_subview_double_edit_edit_text_2;
      EditText stepSubviewDoubleEditEditText2 = ViewBindings.findChildViewById(rootView, id);
      if (stepSubviewDoubleEditEditText2 == null) {
        break missingId;
      }

      id = R.id.step_subview_double_edit_edit_text_2_error;
      TextView stepSubviewDoubleEditEditText2Error = ViewBindings.findChildViewById(rootView, id);
      if (stepSubviewDoubleEditEditText2Error == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type throws
      // ClassCastException here, even when all five children exist.
      return new StepSubviewDoubleEditBinding((RelativeLayout) rootView,
          stepSubviewDoubleEditCaption, stepSubviewDoubleEditEditText1,
          stepSubviewDoubleEditEditText1Error, stepSubviewDoubleEditEditText2,
          stepSubviewDoubleEditEditText2Error);
    }
    // Turns the numeric ID of the first missing child into its resource name, so the exception
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
