/*
 * Binds one row of a country list that holds a code TextView and a name TextView. inflate builds
 * the row from its layout and passes it to bind. bind casts the root to RelativeLayout, then looks
 * up the two text views by id. It throws a NullPointerException naming the first one that is
 * missing.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ListCountriesItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout as rootView, because bind assigns the cast root to it.
   */
  @NonNull
  public final RelativeLayout listCountriesItem;

  @NonNull
  public final TextView listCountriesItemCountryCode;

  @NonNull
  public final TextView listCountriesItemCountryName;

  private ListCountriesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout listCountriesItem, @NonNull TextView listCountriesItemCountryCode,
      @NonNull TextView listCountriesItemCountryName) {
    this.rootView = rootView;
    this.listCountriesItem = listCountriesItem;
    this.listCountriesItemCountryCode = listCountriesItemCountryCode;
    this.listCountriesItemCountryName = listCountriesItemCountryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCountriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCountriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes layout params; the attach below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_countries_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCountriesItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      // The root needs no lookup, so it can never be the missing id; a root that is not a
      // RelativeLayout throws ClassCastException here, before any lookup runs.
      RelativeLayout listCountriesItem = (RelativeLayout) rootView;

      // The code is looked up before the name, so if both are missing the error names the code.
      id = R.id.list_countries_item_country_code;
      TextView listCountriesItemCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (listCountriesItemCountryCode == null) {
        break missingId;
      }

      id = R.id.list_countries_item_country_name;
      TextView listCountriesItemCountryName = ViewBindings.findChildViewById(rootView, id);
      if (listCountriesItemCountryName == null) {
        break missingId;
      }

      // The same root is passed twice: once as the private root and once as the public item field.
      return new ListCountriesItemBinding((RelativeLayout) rootView, listCountriesItem,
          listCountriesItemCountryCode, listCountriesItemCountryName);
    }
    // id holds whichever lookup broke out; getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
