/*
 * Binds one outgoing chat row that shows a URL preview. The inflate overloads build the row from
 * its layout resource and pass the root to bind. bind looks up five child views by id and stores
 * them in final public fields. It either returns a fully populated binding or throws, so a caller
 * never gets a partly bound row. getRoot hands back the row's ConstraintLayout for placing in a
 * list or container.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.chat_time_block.eChatTimeBlockOutgoing;
import com.im.stealthtalk.ui.custom_elements.chat_url_preview.eURLPreviewBlockOutgoing;

public final class ListChatItemMessageOutgoingUrlPreviewBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout listChatItemContent;

  /**
   * A custom preview view; bind fails unless a view with this id exists under the row's root.
   */
  @NonNull
  public final eURLPreviewBlockOutgoing listChatItemMessageOutgoingUrlPreviewBlock;

  @NonNull
  public final ProgressBar listChatItemProgress;

  @NonNull
  public final TextView listChatItemSecureIcon;

  @NonNull
  public final eChatTimeBlockOutgoing listChatItemTimeBlock;

  private ListChatItemMessageOutgoingUrlPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout listChatItemContent,
      @NonNull eURLPreviewBlockOutgoing listChatItemMessageOutgoingUrlPreviewBlock,
      @NonNull ProgressBar listChatItemProgress, @NonNull TextView listChatItemSecureIcon,
      @NonNull eChatTimeBlockOutgoing listChatItemTimeBlock) {
    this.rootView = rootView;
    this.listChatItemContent = listChatItemContent;
    this.listChatItemMessageOutgoingUrlPreviewBlock = listChatItemMessageOutgoingUrlPreviewBlock;
    this.listChatItemProgress = listChatItemProgress;
    this.listChatItemSecureIcon = listChatItemSecureIcon;
    this.listChatItemTimeBlock = listChatItemTimeBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChatItemMessageOutgoingUrlPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root carries no layout params from a container
    // until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChatItemMessageOutgoingUrlPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while keeping attachToRoot false lets the inflater build layout params from
    // parent without adding the view; adding happens below only when asked.
    View root = inflater.inflate(R.layout.list_chat_item_message_outgoing_url_preview, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChatItemMessageOutgoingUrlPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      // The lookups run in a fixed order: content frame, preview block, progress bar, secure icon,
      // time block. When several are missing, the error names the earliest one in this order.
      id = R.id.list_chat_item_content;
      FrameLayout listChatItemContent = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemContent == null) {
        break missingId;
      }

      id = R.id.list_chat_item_message_outgoing_url_preview_block;
      // findChildViewById returns a generic type that is cast on assignment, so a view of another
      // type under this id throws ClassCastException rather than breaking out.
      eURLPreviewBlockOutgoing listChatItemMessageOutgoingUrlPreviewBlock = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemMessageOutgoingUrlPreviewBlock == null) {
        break missingId;
      }

      id = R.id.list_chat_item_progress;
      ProgressBar listChatItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemProgress == null) {
        break missingId;
      }

      id = R.id.list_chat_item_secure_icon;
      TextView listChatItemSecureIcon = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemSecureIcon == null) {
        break missingId;
      }

      id = R.id.list_chat_item_time_block;
      eChatTimeBlockOutgoing listChatItemTimeBlock = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemTimeBlock == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all five lookups have succeeded.
      return new ListChatItemMessageOutgoingUrlPreviewBinding((ConstraintLayout) rootView,
          listChatItemContent, listChatItemMessageOutgoingUrlPreviewBlock, listChatItemProgress,
          listChatItemSecureIcon, listChatItemTimeBlock);
    }
    // Reached only through a break, so id still holds the lookup that failed; getResourceName
    // turns that number into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
