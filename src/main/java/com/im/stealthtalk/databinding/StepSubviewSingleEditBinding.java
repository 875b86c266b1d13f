/*
 * Wires a layout rooted in a LinearLayout to three typed, final references: a caption, one
 * EditText, and a TextView for an error. Both inflate overloads inflate the layout and then hand
 * the root to bind, which resolves each child by ID and alone calls the private constructor. A
 * root that lacks any of the three children produces an exception instead of a partially filled
 * object.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class StepSubviewSingleEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stepSubviewSingleEditCaption;

  @NonNull
  public final EditText stepSubviewSingleEditEditText;

  @NonNull
  public final TextView stepSubviewSingleEditError;

  private StepSubviewSingleEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stepSubviewSingleEditCaption,
      @NonNull EditText stepSubviewSingleEditEditText,
      @NonNull TextView stepSubviewSingleEditError) {
    this.rootView = rootView;
    this.stepSubviewSingleEditCaption = stepSubviewSingleEditCaption;
    this.stepSubviewSingleEditEditText = stepSubviewSingleEditEditText;
    this.stepSubviewSingleEditError = stepSubviewSingleEditError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepSubviewSingleEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepSubviewSingleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Adding to it is done separately below and
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.step_subview_single_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepSubviewSingleEditBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Leaving the block early skips the return, so control reaches the throw with id set to the
    // child that was not found. For example, if only the error text is missing, id is
    // step_subview_single_edit_error.
    missingId: {
      id = R.id.step_subview_single_edit_caption;
      TextView stepSubviewSingleEditCaption = ViewBindings.findChildViewById(rootView, id);
      if (stepSubviewSingleEditCaption == null) {
        break missingId;
      }

      id = R.id.step_subview_single_edit_edit_text;
      EditText stepSubviewSingleEditEditText = ViewBindings.findChildViewById(rootView, id);
      if (stepSubviewSingleEditEditText == null) {
        break missingId;
      }

      id = R.id.step_subview_single_edit_error;
      TextView stepSubviewSingleEditError = ViewBindings.findChildViewById(rootView, id);
      if (stepSubviewSingleEditError == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root view is not a LinearLayout.
      return new StepSubviewSingleEditBinding((LinearLayout) rootView, stepSubviewSingleEditCaption,
          stepSubviewSingleEditEditText, stepSubviewSingleEditError);
    }
    // Resolves the failed numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
