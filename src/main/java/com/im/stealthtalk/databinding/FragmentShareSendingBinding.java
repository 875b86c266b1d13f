/*
 * Binds the fragment_share_sending layout, a FrameLayout root with a FrameLayout, a TextView, an
 * eChatEditTextView and a ProgressBar as required children. inflate creates the tree, optionally
 * attaches it, and forwards the root to bind. bind looks up all four children by ID in declaration
 * order. The first one it does not find ends the search with a NullPointerException naming its
 * resource. Callers reach the views only through the public final fields and getRoot.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.chat_edit.eChatEditTextView;

public final class FragmentShareSendingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentShareContent;

  @NonNull
  public final TextView fragmentShareEmpty;

  @NonNull
  public final eChatEditTextView fragmentShareSendChatEdit;

  @NonNull
  public final ProgressBar fragmentShareSendingProgressbar;

  /**
   * Private, so a binding exists only after bind has found all four children; the fields are final
   * and never reassigned.
   */
  private FragmentShareSendingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentShareContent, @NonNull TextView fragmentShareEmpty,
      @NonNull eChatEditTextView fragmentShareSendChatEdit,
      @NonNull ProgressBar fragmentShareSendingProgressbar) {
    this.rootView = rootView;
    this.fragmentShareContent = fragmentShareContent;
    this.fragmentShareEmpty = fragmentShareEmpty;
    this.fragmentShareSendChatEdit = fragmentShareSendChatEdit;
    this.fragmentShareSendingProgressbar = fragmentShareSendingProgressbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareSendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument overload calls this with a null parent and no attaching.
   */
  @NonNull
  public static FragmentShareSendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the returned view is the layout root; any parent is
    // used only for layout params.
    View root = inflater.inflate(R.layout.fragment_share_sending, parent, false);
    // Requires a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareSendingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block breaks to the error path on the first null lookup, with id still set to
    // the ID that failed.
    missingId: {
      id = R.id.fragment_share_content;
      FrameLayout fragmentShareContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareContent == null) {
        break missingId;
      }

      id = R.id.fragment_share_empty;
      TextView fragmentShareEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareEmpty == null) {
        break missingId;
      }

      id = R.id.fragment_share_send_chat_edit;
      // The eChatEditTextView type is taken from the assignment. A view with this ID of another
      // class throws ClassCastException here rather than counting as missing.
      eChatEditTextView fragmentShareSendChatEdit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareSendChatEdit == null) {
        break missingId;
      }

      id = R.id.fragment_share_sending_progressbar;
      ProgressBar fragmentShareSendingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareSendingProgressbar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires a FrameLayout root.
      return new FragmentShareSendingBinding((FrameLayout) rootView, fragmentShareContent,
          fragmentShareEmpty, fragmentShareSendChatEdit, fragmentShareSendingProgressbar);
    }
    // Converts the failed ID to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
