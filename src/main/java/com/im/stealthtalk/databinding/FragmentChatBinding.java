/*
 * Inflates fragment_chat and collects seven child views found by id into final fields beside the
 * ConstraintLayout root. The children are an eChatEditTextView, three TextViews, a
 * ConstraintLayout, an ImageView and a plain View. Construction happens only through bind, after
 * every lookup has returned a view. The first id that finds nothing is turned into a resource name
 * and thrown in a NullPointerException. The three-argument inflate is the one that creates views,
 * and both overloads finish in bind.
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
import com.im.stealthtalk.ui.custom_elements.chat_edit.eChatEditTextView;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final eChatEditTextView fragmentChatChat;

  @NonNull
  public final TextView fragmentChatEmpty;

  @NonNull
  public final ConstraintLayout fragmentChatFileTransfer;

  @NonNull
  public final TextView fragmentChatFileTransferName;

  @NonNull
  public final ImageView fragmentChatFileTransferRemove;

  @NonNull
  public final TextView fragmentChatFileTransferSize;

  /**
   * Typed as plain View, so a view of any class under this id satisfies the lookup.
   */
  @NonNull
  public final View fragmentChatShadow;

  /**
   * fragmentChatEmpty, fragmentChatFileTransferName and fragmentChatFileTransferSize are all
   * TextView parameters, so the call at the end of bind must pass them in this order; swapping two
   * of them would compile but bind the wrong views.
   */
  private FragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull eChatEditTextView fragmentChatChat, @NonNull TextView fragmentChatEmpty,
      @NonNull ConstraintLayout fragmentChatFileTransfer,
      @NonNull TextView fragmentChatFileTransferName,
      @NonNull ImageView fragmentChatFileTransferRemove,
      @NonNull TextView fragmentChatFileTransferSize, @NonNull View fragmentChatShadow) {
    this.rootView = rootView;
    this.fragmentChatChat = fragmentChatChat;
    this.fragmentChatEmpty = fragmentChatEmpty;
    this.fragmentChatFileTransfer = fragmentChatFileTransfer;
    this.fragmentChatFileTransferName = fragmentChatFileTransferName;
    this.fragmentChatFileTransferRemove = fragmentChatFileTransferRemove;
    this.fragmentChatFileTransferSize = fragmentChatFileTransferSize;
    this.fragmentChatShadow = fragmentChatShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies only layout parameters; attaching happens in addView below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so later ids are not checked once
      // one is missing.
      id = R.id.fragment_chat_chat;
      // The generic result is cast to eChatEditTextView here; a view of another class under this
      // id throws ClassCastException instead of the missing-view exception.
      eChatEditTextView fragmentChatChat = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatChat == null) {
        break missingId;
      }

      id = R.id.fragment_chat_empty;
      TextView fragmentChatEmpty = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatEmpty == null) {
        break missingId;
      }

      id = R.id.fragment_chat_file_transfer;
      ConstraintLayout fragmentChatFileTransfer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatFileTransfer == null) {
        break missingId;
      }

      id = R.id.fragment_chat_file_transfer_name;
      TextView fragmentChatFileTransferName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatFileTransferName == null) {
        break missingId;
      }

      id = R.id.fragment_chat_file_transfer_remove;
      ImageView fragmentChatFileTransferRemove = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatFileTransferRemove == null) {
        break missingId;
      }

      id = R.id.fragment_chat_file_transfer_size;
      TextView fragmentChatFileTransferSize = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatFileTransferSize == null) {
        break missingId;
      }

      id = R.id.fragment_chat_shadow;
      // With View as the target type, this lookup can fail only by returning null, never by a
      // class mismatch.
      View fragmentChatShadow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatShadow == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root is then cast to ConstraintLayout.
      return new FragmentChatBinding((ConstraintLayout) rootView, fragmentChatChat, fragmentChatEmpty,
          fragmentChatFileTransfer, fragmentChatFileTransferName, fragmentChatFileTransferRemove,
          fragmentChatFileTransferSize, fragmentChatShadow);
    }
    // id still holds the value assigned just before the failed lookup, and it is resolved here to
    // its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
