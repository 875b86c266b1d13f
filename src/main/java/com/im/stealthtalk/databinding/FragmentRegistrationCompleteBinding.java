/*
 * Gives typed access to the four child views of the fragment_registration_complete layout under
 * its ConstraintLayout root. inflate builds the tree from the layout and hands it to bind. bind
 * fetches each child by id in a fixed order. It either returns an instance holding all of them or
 * throws a NullPointerException naming the first one it could not find. The constructor is private
 * and only bind calls it, so no instance exists with a null field.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class FragmentRegistrationCompleteBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentRegistrationCompleteButton;

  @NonNull
  public final TextView fragmentRegistrationCompleteExplanation;

  @NonNull
  public final ImageView fragmentRegistrationCompleteIcon;

  @NonNull
  public final TextView fragmentRegistrationCompleteTitle;

  private FragmentRegistrationCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentRegistrationCompleteButton,
      @NonNull TextView fragmentRegistrationCompleteExplanation,
      @NonNull ImageView fragmentRegistrationCompleteIcon,
      @NonNull TextView fragmentRegistrationCompleteTitle) {
    this.rootView = rootView;
    this.fragmentRegistrationCompleteButton = fragmentRegistrationCompleteButton;
    this.fragmentRegistrationCompleteExplanation = fragmentRegistrationCompleteExplanation;
    this.fragmentRegistrationCompleteIcon = fragmentRegistrationCompleteIcon;
    this.fragmentRegistrationCompleteTitle = fragmentRegistrationCompleteTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without layout params from any container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by inflate itself; passing true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_registration_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationCompleteBinding bind(@NonNull View rootView) {
    // The last looked-up id names the missing view in the exception.
    int id;
    // Code after this block runs only through a break, that is, only when a lookup returned null.
    // If the icon and the title are both absent, the break after the icon lookup comes first and
    // the message names the icon id.
    missingId: {
      id = R.id.fragment_registration_complete_button;
      TextView fragmentRegistrationCompleteButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationCompleteButton == null) {
        break missingId;
      }

      id = R.id.fragment_registration_complete_explanation;
      TextView fragmentRegistrationCompleteExplanation = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationCompleteExplanation == null) {
        break missingId;
      }

      id = R.id.fragment_registration_complete_icon;
      ImageView fragmentRegistrationCompleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationCompleteIcon == null) {
        break missingId;
      }

      id = R.id.fragment_registration_complete_title;
      TextView fragmentRegistrationCompleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRegistrationCompleteTitle == null) {
        break missingId;
      }

      return new FragmentRegistrationCompleteBinding((ConstraintLayout) rootView,
          fragmentRegistrationCompleteButton, fragmentRegistrationCompleteExplanation,
          fragmentRegistrationCompleteIcon, fragmentRegistrationCompleteTitle);
    }
    // getResourceName turns the numeric id into a package:type/entry name, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
