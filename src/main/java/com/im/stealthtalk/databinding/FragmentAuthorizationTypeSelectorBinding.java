/*
 * Wraps the fragment_authorization_type_selector layout in a typed holder. The inflate methods
 * build the view tree and pass its root to bind. bind finds four TextViews by id and stores them
 * with the ConstraintLayout root. A binding is built only once every required view has been found,
 * so callers never receive one with a missing field.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class FragmentAuthorizationTypeSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentAuthorizationTypeSelectorTitle;

  @NonNull
  public final TextView fragmentAuthorizationTypeSelectorTypeFirst;

  @NonNull
  public final TextView fragmentAuthorizationTypeSelectorTypeSecond;

  @NonNull
  public final TextView fragmentAuthorizationTypeSelectorTypeThird;

  /**
   * Private, so an instance can only come from bind, after all four views have passed their null
   * checks.
   */
  private FragmentAuthorizationTypeSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentAuthorizationTypeSelectorTitle,
      @NonNull TextView fragmentAuthorizationTypeSelectorTypeFirst,
      @NonNull TextView fragmentAuthorizationTypeSelectorTypeSecond,
      @NonNull TextView fragmentAuthorizationTypeSelectorTypeThird) {
    this.rootView = rootView;
    this.fragmentAuthorizationTypeSelectorTitle = fragmentAuthorizationTypeSelectorTitle;
    this.fragmentAuthorizationTypeSelectorTypeFirst = fragmentAuthorizationTypeSelectorTypeFirst;
    this.fragmentAuthorizationTypeSelectorTypeSecond = fragmentAuthorizationTypeSelectorTypeSecond;
    this.fragmentAuthorizationTypeSelectorTypeThird = fragmentAuthorizationTypeSelectorTypeThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthorizationTypeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached; the caller must
    // add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthorizationTypeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that container, while
    // attaching is left to the line below; parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_authorization_type_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthorizationTypeSelectorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it holding the first id not found and skips
    // the later lookups. For example, with the second option missing, the third is never searched
    // and the message names fragment_authorization_type_selector_type_second.
    missingId: {
      id = R.id.fragment_authorization_type_selector_title;
      TextView fragmentAuthorizationTypeSelectorTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthorizationTypeSelectorTitle == null) {
        break missingId;
      }

      id = R.id.fragment_authorization_type_selector_type_first;
      TextView fragmentAuthorizationTypeSelectorTypeFirst = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthorizationTypeSelectorTypeFirst == null) {
        break missingId;
      }

      id = R.id.fragment_authorization_type_selector_type_second;
      TextView fragmentAuthorizationTypeSelectorTypeSecond = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthorizationTypeSelectorTypeSecond == null) {
        break missingId;
      }

      id = R.id.fragment_authorization_type_selector_type_third;
      TextView fragmentAuthorizationTypeSelectorTypeThird = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthorizationTypeSelectorTypeThird == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentAuthorizationTypeSelectorBinding((ConstraintLayout) rootView,
          fragmentAuthorizationTypeSelectorTitle, fragmentAuthorizationTypeSelectorTypeFirst,
          fragmentAuthorizationTypeSelectorTypeSecond, fragmentAuthorizationTypeSelectorTypeThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
