/*
 * Binds a layout whose ConstraintLayout root holds a single files list. inflate creates the tree
 * and passes it to bind, which looks the list up by ID. If the list is absent, bind throws a
 * NullPointerException whose message gives the resource name of that ID.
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
import com.im.stealthtalk.ui.recyclerviews.eMediaManagerFilesRecyclerView;

public final class FragmentContactMedeiaManagerFilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final eMediaManagerFilesRecyclerView fragmentContactMediaManagerFilesList;

  /**
   * Private; bind supplies both arguments only after confirming the list exists.
   */
  private FragmentContactMedeiaManagerFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull eMediaManagerFilesRecyclerView fragmentContactMediaManagerFilesList) {
    this.rootView = rootView;
    this.fragmentContactMediaManagerFilesList = fragmentContactMediaManagerFilesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactMedeiaManagerFilesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactMedeiaManagerFilesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own root, with layout params taken from
    // parent when one is given.
    View root = inflater.inflate(R.layout.fragment_contact_medeia_manager_files, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactMedeiaManagerFilesBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the error code, leaving id set to the list's ID.
    missingId: {
      id = R.id.fragment_contact_media_manager_files_list;
      eMediaManagerFilesRecyclerView fragmentContactMediaManagerFilesList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactMediaManagerFilesList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or bind throws
      // ClassCastException.
      return new FragmentContactMedeiaManagerFilesBinding((ConstraintLayout) rootView,
          fragmentContactMediaManagerFilesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
