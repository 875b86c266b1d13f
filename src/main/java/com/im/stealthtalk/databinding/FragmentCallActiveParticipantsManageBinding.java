/*
 * Wraps the fragment_call_active_participants_manage layout, whose ConstraintLayout root holds a
 * single required eCallActiveParticipantsRecyclerView. inflate creates the tree, and bind checks
 * for that one id, so any missing-view failure here names the list's id.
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
import com.im.stealthtalk.ui.recyclerviews.eCallActiveParticipantsRecyclerView;

public final class FragmentCallActiveParticipantsManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final eCallActiveParticipantsRecyclerView fragmentCallActiveParticipantsManageList;

  /**
   * Private; bind is the only caller and has already confirmed that the list is present.
   */
  private FragmentCallActiveParticipantsManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull eCallActiveParticipantsRecyclerView fragmentCallActiveParticipantsManageList) {
    this.rootView = rootView;
    this.fragmentCallActiveParticipantsManageList = fragmentCallActiveParticipantsManageList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallActiveParticipantsManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallActiveParticipantsManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching is done after inflation, and requesting it
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_call_active_participants_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallActiveParticipantsManageBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the labeled block has a single exit: a null result skips the return and
    // falls through to the throw.
    missingId: {
      id = R.id.fragment_call_active_participants_manage_list;
      eCallActiveParticipantsRecyclerView fragmentCallActiveParticipantsManageList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCallActiveParticipantsManageList == null) {
        break missingId;
      }

      return new FragmentCallActiveParticipantsManageBinding((ConstraintLayout) rootView,
          fragmentCallActiveParticipantsManageList);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
