/*
 * Binds the list_share_sending_file_info layout, giving typed access to a file's icon, name, size
 * and status text views and to a progress bar. The inflate overloads inflate the layout and then
 * call bind. bind resolves the five children in a fixed order, and the first missing one aborts
 * with an exception naming its resource id.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ListShareSendingFileInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView listShareSendingFileInfoIcon;

  @NonNull
  public final TextView listShareSendingFileInfoName;

  /**
   * Typed as the base ProgressBar, so any ProgressBar subclass in the layout is accepted and
   * callers see only the ProgressBar API.
   */
  @NonNull
  public final ProgressBar listShareSendingFileInfoProgressBar;

  @NonNull
  public final TextView listShareSendingFileInfoSize;

  @NonNull
  public final TextView listShareSendingFileInfoStatus;

  /**
   * Private: bind is the only path that creates an instance, and it passes only views it has
   * checked for null.
   */
  private ListShareSendingFileInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView listShareSendingFileInfoIcon,
      @NonNull TextView listShareSendingFileInfoName,
      @NonNull ProgressBar listShareSendingFileInfoProgressBar,
      @NonNull TextView listShareSendingFileInfoSize,
      @NonNull TextView listShareSendingFileInfoStatus) {
    this.rootView = rootView;
    this.listShareSendingFileInfoIcon = listShareSendingFileInfoIcon;
    this.listShareSendingFileInfoName = listShareSendingFileInfoName;
    this.listShareSendingFileInfoProgressBar = listShareSendingFileInfoProgressBar;
    this.listShareSendingFileInfoSize = listShareSendingFileInfoSize;
    this.listShareSendingFileInfoStatus = listShareSendingFileInfoStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListShareSendingFileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListShareSendingFileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the inflated root, not the parent, so bind always sees this
    // layout's root; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.list_share_sending_file_info, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListShareSendingFileInfoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    // A break skips the remaining lookups and the return. For example, if the icon, name and
    // progress bar are found but the size view is not, id is
    // R.id.list_share_sending_file_info_size and the status view is never looked up.
    missingId: {
      id = R.id.list_share_sending_file_info_icon;
      ImageView listShareSendingFileInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (listShareSendingFileInfoIcon == null) {
        break missingId;
      }

      id = R.id.list_share_sending_file_info_name;
      TextView listShareSendingFileInfoName = ViewBindings.findChildViewById(rootView, id);
      if (listShareSendingFileInfoName == null) {
        break missingId;
      }

      id = R.id.list_share_sending_file_info_progress_bar;
      // The result type is taken from the assignment, so a view with this id of another class
      // throws ClassCastException instead of producing the missing-view error.
      ProgressBar listShareSendingFileInfoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (listShareSendingFileInfoProgressBar == null) {
        break missingId;
      }

      id = R.id.list_share_sending_file_info_size;
      TextView listShareSendingFileInfoSize = ViewBindings.findChildViewById(rootView, id);
      if (listShareSendingFileInfoSize == null) {
        break missingId;
      }

      id = R.id.list_share_sending_file_info_status;
      TextView listShareSendingFileInfoStatus = ViewBindings.findChildViewById(rootView, id);
      if (listShareSendingFileInfoStatus == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups succeed; a root that isn't a
      // ConstraintLayout throws ClassCastException.
      return new ListShareSendingFileInfoBinding((ConstraintLayout) rootView,
          listShareSendingFileInfoIcon, listShareSendingFileInfoName,
          listShareSendingFileInfoProgressBar, listShareSendingFileInfoSize,
          listShareSendingFileInfoStatus);
    }
    // Reached only through a break; getResourceName gives the readable package:type/entry name of
    // the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
