/*
 * Binds the selfdestruct_picker layout, a RelativeLayout holding one NumberPicker. With a single
 * child to resolve, bind checks it directly instead of using a labeled block for several lookups.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class SelfdestructPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NumberPicker selfdestructPicker;

  private SelfdestructPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull NumberPicker selfdestructPicker) {
    this.rootView = rootView;
    this.selfdestructPicker = selfdestructPicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfdestructPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelfdestructPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning this layout's root rather than the parent; attaching follows
    // below if requested.
    View root = inflater.inflate(R.layout.selfdestruct_picker, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelfdestructPickerBinding bind(@NonNull View rootView) {
    int id = R.id.selfdestruct_picker;
    NumberPicker selfdestructPicker = ViewBindings.findChildViewById(rootView, id);
    // A null result means no view with this id was found under the root; the exception then names
    // it by its resource name.
    if (selfdestructPicker == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The RelativeLayout cast runs after the child check, so a missing picker is reported before a
    // wrong root type.
    return new SelfdestructPickerBinding((RelativeLayout) rootView, selfdestructPicker);
  }
}
