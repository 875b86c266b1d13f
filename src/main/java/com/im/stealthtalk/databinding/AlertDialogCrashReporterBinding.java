/*
 * Binds the crash reporter dialog layout, a LinearLayout root holding a title and an editable text
 * field. inflate creates the view tree and passes it to bind. bind looks up both children and
 * either returns a binding with both non-null or throws naming the first id that is missing.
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

public final class AlertDialogCrashReporterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText alertDialogCrashReportEdit;

  @NonNull
  public final TextView alertDialogCrashReportTitle;

  private AlertDialogCrashReporterBinding(@NonNull LinearLayout rootView,
      @NonNull EditText alertDialogCrashReportEdit,
      @NonNull TextView alertDialogCrashReportTitle) {
    this.rootView = rootView;
    this.alertDialogCrashReportEdit = alertDialogCrashReportEdit;
    this.alertDialogCrashReportTitle = alertDialogCrashReportTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogCrashReporterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogCrashReporterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the optional addView below is the only step that adds the root
    // to parent.
    View root = inflater.inflate(R.layout.alert_dialog_crash_reporter, parent, false);
    // Calling with attachToParent true and a null parent fails at addView, so that combination
    // needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogCrashReporterBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id set, which is then reported.
    int id;
    missingId: {
      // The edit field is looked up before the title. If both are missing, the edit field's id is
      // the one named in the exception.
      id = R.id.alert_dialog_crash_report_edit;
      EditText alertDialogCrashReportEdit = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogCrashReportEdit == null) {
        break missingId;
      }

      id = R.id.alert_dialog_crash_report_title;
      TextView alertDialogCrashReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogCrashReportTitle == null) {
        break missingId;
      }

      // Unlike the other dialog bindings, this root is cast to LinearLayout, so the layout's top
      // element must stay a LinearLayout or binding throws ClassCastException.
      return new AlertDialogCrashReporterBinding((LinearLayout) rootView,
          alertDialogCrashReportEdit, alertDialogCrashReportTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
