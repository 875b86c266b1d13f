/*
 * Binds the countries screen layout, whose root is a RelativeLayout holding one countries list.
 * inflate builds the tree and passes it to bind, which finds the list by ID and returns a holder
 * for root and list. If the list is missing, bind throws a NullPointerException naming its
 * resource ID.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recyclerviews.eCountriesRecyclerView;

/**
 * Unlike the layouts with ConstraintLayout roots, this root is a RelativeLayout, and both getRoot
 * and the cast in bind use that type.
 */
public final class FragmentCountriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final eCountriesRecyclerView fragmentCountriesList;

  private FragmentCountriesBinding(@NonNull RelativeLayout rootView,
      @NonNull eCountriesRecyclerView fragmentCountriesList) {
    this.rootView = rootView;
    this.fragmentCountriesList = fragmentCountriesList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so root is the layout root; if attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_countries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the search so the error path can name the view if the lookup returns
      // null.
      id = R.id.fragment_countries_list;
      eCountriesRecyclerView fragmentCountriesList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCountriesList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentCountriesBinding((RelativeLayout) rootView, fragmentCountriesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
