/*
 * Wraps the ab_partner_empty layout, which exposes no child views, so the binding only holds the
 * ConstraintLayout root returned by getRoot.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.im.stealthtalk.R;

public final class AbPartnerEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private AbPartnerEmptyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbPartnerEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbPartnerEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that the addView below is the single place the
    // root joins parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ab_partner_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbPartnerEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups are needed, and a root of another view type fails this cast.
    return new AbPartnerEmptyBinding((ConstraintLayout) rootView);
  }
}
