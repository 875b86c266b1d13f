/*
 * Gives typed access to the in-person verification screen: an info text, an animator view, a large
 * contact avatar and three text fields for comment, name and state. inflate creates the tree from
 * its layout resource and always ends in bind. bind resolves the six children in a fixed order and
 * constructs the binding only if every one is present. Otherwise it throws with the resource name
 * of the first absent view.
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
import com.im.stealthtalk.ui.custom_elements.contact_view.eContactViewBig;
import com.im.stealthtalk.ui.custom_elements.eVerificationInPersonAnimator;

public final class FragmentVerificationInPersonBinding implements ViewBinding {
  /**
   * Root view of the layout; since bind casts to ConstraintLayout, the layout's top element must
   * be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentInPersonInfo;

  @NonNull
  public final eVerificationInPersonAnimator fragmentInPersonVerificationAnimator;

  @NonNull
  public final eContactViewBig fragmentInPersonVerificationAvatar;

  @NonNull
  public final TextView fragmentInPersonVerificationComment;

  @NonNull
  public final TextView fragmentInPersonVerificationName;

  @NonNull
  public final TextView fragmentInPersonVerificationState;

  /**
   * Only bind calls this, after each argument has been checked against null, which is what makes
   * the NonNull fields hold.
   */
  private FragmentVerificationInPersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentInPersonInfo,
      @NonNull eVerificationInPersonAnimator fragmentInPersonVerificationAnimator,
      @NonNull eContactViewBig fragmentInPersonVerificationAvatar,
      @NonNull TextView fragmentInPersonVerificationComment,
      @NonNull TextView fragmentInPersonVerificationName,
      @NonNull TextView fragmentInPersonVerificationState) {
    this.rootView = rootView;
    this.fragmentInPersonInfo = fragmentInPersonInfo;
    this.fragmentInPersonVerificationAnimator = fragmentInPersonVerificationAnimator;
    this.fragmentInPersonVerificationAvatar = fragmentInPersonVerificationAvatar;
    this.fragmentInPersonVerificationComment = fragmentInPersonVerificationComment;
    this.fragmentInPersonVerificationName = fragmentInPersonVerificationName;
    this.fragmentInPersonVerificationState = fragmentInPersonVerificationState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerificationInPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, without a parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationInPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, so the optional attach below is
    // the only place the view joins a parent.
    View root = inflater.inflate(R.layout.fragment_verification_in_person, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationInPersonBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    // id is reassigned before every lookup; leaving the block early keeps the last assigned value,
    // which is exactly the missing view's ID.
    missingId: {
      id = R.id.fragment_in_person_info;
      TextView fragmentInPersonInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInPersonInfo == null) {
        break missingId;
      }

      id = R.id.fragment_in_person_verification_animator;
      eVerificationInPersonAnimator fragmentInPersonVerificationAnimator = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInPersonVerificationAnimator == null) {
        break missingId;
      }

      id = R.id.fragment_in_person_verification_avatar;
      eContactViewBig fragmentInPersonVerificationAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInPersonVerificationAvatar == null) {
        break missingId;
      }

      id = R.id.fragment_in_person_verification_comment;
      TextView fragmentInPersonVerificationComment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInPersonVerificationComment == null) {
        break missingId;
      }

      id = R.id.fragment_in_person_verification_name;
      TextView fragmentInPersonVerificationName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInPersonVerificationName == null) {
        break missingId;
      }

      id = R.id.fragment_in_person_verification_state;
      TextView fragmentInPersonVerificationState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInPersonVerificationState == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; any earlier null skips this and goes to the
      // throw below.
      return new FragmentVerificationInPersonBinding((ConstraintLayout) rootView,
          fragmentInPersonInfo, fragmentInPersonVerificationAnimator,
          fragmentInPersonVerificationAvatar, fragmentInPersonVerificationComment,
          fragmentInPersonVerificationName, fragmentInPersonVerificationState);
    }
    // Resolving the name here, after the block, lets one throw site serve all six lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
