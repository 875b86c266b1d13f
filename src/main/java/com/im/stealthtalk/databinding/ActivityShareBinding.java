/*
 * Wraps the activity_share layout: inflate turns the layout resource into a view tree and hands
 * its root to bind, which looks up four required descendants by id and stores them, with the root,
 * in final fields. bind either returns a complete binding or throws, so a returned binding has no
 * null field. The one-argument inflate delegates with a null parent and no attachment.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recyclerviews.eABPartnerChipsRecyclerView;

public final class ActivityShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityShareEmpty;

  @NonNull
  public final FrameLayout activityShareFragmentContainer;

  @NonNull
  public final eABPartnerChipsRecyclerView fragmentMultiChoiceContactsChips;

  @NonNull
  public final View fragmentMultiChoiceContactsDivider;

  /**
   * Private, so bind is the only path that creates an instance; each reference is set once here
   * and never changes.
   */
  private ActivityShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityShareEmpty, @NonNull FrameLayout activityShareFragmentContainer,
      @NonNull eABPartnerChipsRecyclerView fragmentMultiChoiceContactsChips,
      @NonNull View fragmentMultiChoiceContactsDivider) {
    this.rootView = rootView;
    this.activityShareEmpty = activityShareEmpty;
    this.activityShareFragmentContainer = activityShareFragmentContainer;
    this.fragmentMultiChoiceContactsChips = fragmentMultiChoiceContactsChips;
    this.fragmentMultiChoiceContactsDivider = fragmentMultiChoiceContactsDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only supplies layout parameters, and the
    // addView below does the attaching, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step assigns id before its lookup, so after a break the variable holds the id that was
    // not found; lookups run in field order and the first absent view is the one reported.
    missingId: {
      id = R.id.activity_share_empty;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches.
      TextView activityShareEmpty = ViewBindings.findChildViewById(rootView, id);
      if (activityShareEmpty == null) {
        break missingId;
      }

      id = R.id.activity_share_fragment_container;
      FrameLayout activityShareFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityShareFragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_multi_choice_contacts_chips;
      eABPartnerChipsRecyclerView fragmentMultiChoiceContactsChips = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMultiChoiceContactsChips == null) {
        break missingId;
      }

      id = R.id.fragment_multi_choice_contacts_divider;
      View fragmentMultiChoiceContactsDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMultiChoiceContactsDivider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityShareBinding((ConstraintLayout) rootView, activityShareEmpty,
          activityShareFragmentContainer, fragmentMultiChoiceContactsChips,
          fragmentMultiChoiceContactsDivider);
    }
    // getResourceName returns the full resource name, so a missing divider gives a message ending
    // in id/fragment_multi_choice_contacts_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
