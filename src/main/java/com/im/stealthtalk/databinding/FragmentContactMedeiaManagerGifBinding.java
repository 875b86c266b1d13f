/*
 * Binds a layout whose ConstraintLayout root holds one GIF list view. The inflate overloads create
 * the tree and delegate to bind, which finds the list by ID and wraps it with the root. If the
 * list is absent, bind throws a NullPointerException naming the missing ID's resource name.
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
import com.im.stealthtalk.ui.recyclerviews.eMediaManagerGifRecyclerView;

public final class FragmentContactMedeiaManagerGifBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final eMediaManagerGifRecyclerView fragmentContactMediaManagerGifList;

  /**
   * Private, so every instance comes from bind with a list that was actually found.
   */
  private FragmentContactMedeiaManagerGifBinding(@NonNull ConstraintLayout rootView,
      @NonNull eMediaManagerGifRecyclerView fragmentContactMediaManagerGifList) {
    this.rootView = rootView;
    this.fragmentContactMediaManagerGifList = fragmentContactMediaManagerGifList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactMedeiaManagerGifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactMedeiaManagerGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is the layout root and bind can cast it; a given parent
    // only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_contact_medeia_manager_gif, parent, false);
    // When attaching is requested, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactMedeiaManagerGifBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_contact_media_manager_gif_list;
      // findChildViewById returns null when no descendant of rootView carries this ID, which sends
      // control to the error path.
      eMediaManagerGifRecyclerView fragmentContactMediaManagerGifList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactMediaManagerGifList == null) {
        break missingId;
      }

      return new FragmentContactMedeiaManagerGifBinding((ConstraintLayout) rootView,
          fragmentContactMediaManagerGifList);
    }
    // id still holds the list's ID here, so the message reports exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
