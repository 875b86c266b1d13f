/*
 * Wraps the fragment_auth layout as typed final fields: a LinearLayout root holding a caption
 * TextView and a list of type eAuthTypesRecyclerView. bind finds both by id and builds the
 * instance, or throws a NullPointerException naming the first one missing. The inflate overloads
 * create the view tree and pass it to bind.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recyclerviews.eAuthTypesRecyclerView;

public final class FragmentAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fragmentAuthCaption;

  /**
   * Held with its own type eAuthTypesRecyclerView, so callers get it without a cast.
   */
  @NonNull
  public final eAuthTypesRecyclerView fragmentAuthList;

  private FragmentAuthBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentAuthCaption,
      @NonNull eAuthTypesRecyclerView fragmentAuthList) {
    this.rootView = rootView;
    this.fragmentAuthCaption = fragmentAuthCaption;
    this.fragmentAuthList = fragmentAuthList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false and attached by hand so the value handed to bind is the LinearLayout
    // root itself.
    View root = inflater.inflate(R.layout.fragment_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id naming it.
    int id;
    // Two lookups: caption, then list. With the caption present and the list absent, id holds
    // fragment_auth_list when the block is left, and the thrown message ends with that name.
    missingId: {
      id = R.id.fragment_auth_caption;
      TextView fragmentAuthCaption = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthCaption == null) {
        break missingId;
      }

      id = R.id.fragment_auth_list;
      eAuthTypesRecyclerView fragmentAuthList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthList == null) {
        break missingId;
      }

      return new FragmentAuthBinding((LinearLayout) rootView, fragmentAuthCaption,
          fragmentAuthList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
