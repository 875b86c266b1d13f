/*
 * Binds the fragment_share_sending_file layout, a ConstraintLayout root with a FrameLayout, a
 * TextView and an eShareFileSendingRecyclerView, to typed public fields. The inflate overloads
 * produce the view tree and hand its root to bind. bind finds each of the three children by ID in
 * a fixed order and constructs the binding only if none is missing. Otherwise it throws a
 * NullPointerException carrying the first missing view's resource name.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recyclerviews.eShareFileSendingRecyclerView;

public final class FragmentShareSendingFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentShareSendingFileDelimiter;

  @NonNull
  public final TextView fragmentShareSendingFileLimit;

  @NonNull
  public final eShareFileSendingRecyclerView fragmentShareSendingFileList;

  /**
   * Private, so bind is the only path to an instance, and it passes only non-null children.
   */
  private FragmentShareSendingFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentShareSendingFileDelimiter,
      @NonNull TextView fragmentShareSendingFileLimit,
      @NonNull eShareFileSendingRecyclerView fragmentShareSendingFileList) {
    this.rootView = rootView;
    this.fragmentShareSendingFileDelimiter = fragmentShareSendingFileDelimiter;
    this.fragmentShareSendingFileLimit = fragmentShareSendingFileLimit;
    this.fragmentShareSendingFileList = fragmentShareSendingFileList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareSendingFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareSendingFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the root is returned; attaching happens separately
    // below, and only when requested.
    View root = inflater.inflate(R.layout.fragment_share_sending_file, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareSendingFileBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first absent child. For
    // example, if only the list is missing, the delimiter and limit checks pass and the exception
    // names the list's ID.
    missingId: {
      id = R.id.fragment_share_sending_file_delimiter;
      FrameLayout fragmentShareSendingFileDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareSendingFileDelimiter == null) {
        break missingId;
      }

      id = R.id.fragment_share_sending_file_limit;
      TextView fragmentShareSendingFileLimit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareSendingFileLimit == null) {
        break missingId;
      }

      id = R.id.fragment_share_sending_file_list;
      // The custom recycler view type comes from the assignment target; a view with this ID of
      // another class throws ClassCastException.
      eShareFileSendingRecyclerView fragmentShareSendingFileList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareSendingFileList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentShareSendingFileBinding((ConstraintLayout) rootView,
          fragmentShareSendingFileDelimiter, fragmentShareSendingFileLimit,
          fragmentShareSendingFileList);
    }
    // getResourceName yields the package:type/entry form of id, which completes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
