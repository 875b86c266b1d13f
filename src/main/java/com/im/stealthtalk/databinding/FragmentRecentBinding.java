/*
 * Gives typed access to the single list view of the fragment_recent layout, whose root is a
 * FrameLayout. Both inflate overloads build the view tree and pass it to bind. bind finds the list
 * under the root and returns a new instance, or throws when the list is absent.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recyclerviews.eRecentRecyclerView;

public final class FragmentRecentBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final eRecentRecyclerView fragmentRecentList;

  private FragmentRecentBinding(@NonNull FrameLayout rootView,
      @NonNull eRecentRecyclerView fragmentRecentList) {
    this.rootView = rootView;
    this.fragmentRecentList = fragmentRecentList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without layout params from any container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout params from it, while attaching is left to addView;
    // a true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view in the exception.
    int id;
    missingId: {
      id = R.id.fragment_recent_list;
      eRecentRecyclerView fragmentRecentList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecentList == null) {
        break missingId;
      }

      // If the view handed to bind is not a FrameLayout, this cast throws ClassCastException.
      return new FragmentRecentBinding((FrameLayout) rootView, fragmentRecentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
