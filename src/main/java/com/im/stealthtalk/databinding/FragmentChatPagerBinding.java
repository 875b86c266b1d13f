/*
 * Binds a layout whose root view is itself a ViewPager, so the binding's root and its one public
 * field refer to the same object. The inflate overloads create the view and pass it to bind, which
 * runs no child lookup, only a null check and a cast.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.im.stealthtalk.R;

public final class FragmentChatPagerBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  @NonNull
  public final ViewPager fragmentChatPager;

  private FragmentChatPagerBinding(@NonNull ViewPager rootView,
      @NonNull ViewPager fragmentChatPager) {
    this.rootView = rootView;
    this.fragmentChatPager = fragmentChatPager;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatPagerBinding bind(@NonNull View rootView) {
    // The only failure path besides the cast below: a null view throws NullPointerException with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root itself is the pager, so no id lookup is needed. A root of any other class
    // throws ClassCastException here.
    ViewPager fragmentChatPager = (ViewPager) rootView;

    return new FragmentChatPagerBinding((ViewPager) rootView, fragmentChatPager);
  }
}
