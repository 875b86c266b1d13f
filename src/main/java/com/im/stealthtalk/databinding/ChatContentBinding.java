/*
 * Binds the chat_content layout to four typed children under an eOverlayFrameLayout root. The
 * children are an eChatEmptyView, an eFastNavigationView, an eChatRecyclerView and a
 * SwipeRefreshLayout. Both inflate overloads end in bind, which looks the children up in a fixed
 * order and builds the binding only once all four are found. The first absent child aborts with a
 * NullPointerException carrying its resource name. The fields are final and set only through the
 * private constructor, so a binding's view references never change.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.eChatEmptyView;
import com.im.stealthtalk.ui.custom_elements.eFastNavigationView;
import com.im.stealthtalk.ui.custom_elements.eOverlayFrameLayout;
import com.im.stealthtalk.ui.recyclerviews.chat.eChatRecyclerView;

public final class ChatContentBinding implements ViewBinding {
  @NonNull
  private final eOverlayFrameLayout rootView;

  @NonNull
  public final eChatEmptyView chatContentEmptyView;

  @NonNull
  public final eFastNavigationView chatContentNavigationDown;

  @NonNull
  public final eChatRecyclerView chatContentRecycler;

  @NonNull
  public final SwipeRefreshLayout chatContentSwipeRefreshLayout;

  private ChatContentBinding(@NonNull eOverlayFrameLayout rootView,
      @NonNull eChatEmptyView chatContentEmptyView,
      @NonNull eFastNavigationView chatContentNavigationDown,
      @NonNull eChatRecyclerView chatContentRecycler,
      @NonNull SwipeRefreshLayout chatContentSwipeRefreshLayout) {
    this.rootView = rootView;
    this.chatContentEmptyView = chatContentEmptyView;
    this.chatContentNavigationDown = chatContentNavigationDown;
    this.chatContentRecycler = chatContentRecycler;
    this.chatContentSwipeRefreshLayout = chatContentSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public eOverlayFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent-derived layout params and stays detached until the
    // caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_content, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException, after the
    // layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatContentBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    // Lookup order decides the reported id. With the recycler and the swipe layout both missing,
    // the message names chat_content_recycler, because the block is left at the first failed
    // check.
    missingId: {
      id = R.id.chat_content_empty_view;
      eChatEmptyView chatContentEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (chatContentEmptyView == null) {
        break missingId;
      }

      id = R.id.chat_content_navigation_down;
      eFastNavigationView chatContentNavigationDown = ViewBindings.findChildViewById(rootView, id);
      if (chatContentNavigationDown == null) {
        break missingId;
      }

      id = R.id.chat_content_recycler;
      eChatRecyclerView chatContentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chatContentRecycler == null) {
        break missingId;
      }

      id = R.id.chat_content_swipe_refresh_layout;
      SwipeRefreshLayout chatContentSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatContentSwipeRefreshLayout == null) {
        break missingId;
      }

      // The layout's root must be an eOverlayFrameLayout, or this cast throws ClassCastException
      // even though all four children were found.
      return new ChatContentBinding((eOverlayFrameLayout) rootView, chatContentEmptyView,
          chatContentNavigationDown, chatContentRecycler, chatContentSwipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
