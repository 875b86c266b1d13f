/*
 * Binds a layout whose ConstraintLayout root holds one media list. inflate builds the view tree
 * and passes its root to bind, which looks the list up by ID. bind returns a holder for root and
 * list, or throws a NullPointerException with the resource name of the missing ID.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recyclerviews.eMediaManagerMediaRecyclerView;

public final class FragmentContactMedeiaManagerMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final eMediaManagerMediaRecyclerView fragmentContactMediaManagerMediaList;

  /**
   * Only bind calls this, and only with a list it has already found.
   */
  private FragmentContactMedeiaManagerMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull eMediaManagerMediaRecyclerView fragmentContactMediaManagerMediaList) {
    this.rootView = rootView;
    this.fragmentContactMediaManagerMediaList = fragmentContactMediaManagerMediaList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactMedeiaManagerMediaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactMedeiaManagerMediaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned even when a parent is given; the
    // parent then only provides layout params.
    View root = inflater.inflate(R.layout.fragment_contact_medeia_manager_media, parent, false);
    // Attaching happens here by hand, and it needs a non-null parent whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactMedeiaManagerMediaBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup leaves this labelled block early, skipping the return and reaching the
    // code that reports the missing ID.
    missingId: {
      id = R.id.fragment_contact_media_manager_media_list;
      eMediaManagerMediaRecyclerView fragmentContactMediaManagerMediaList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactMediaManagerMediaList == null) {
        break missingId;
      }

      // Casting to ConstraintLayout fails with ClassCastException if the layout root is another
      // view type.
      return new FragmentContactMedeiaManagerMediaBinding((ConstraintLayout) rootView,
          fragmentContactMediaManagerMediaList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
