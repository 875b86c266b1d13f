/*
 * Holds direct references to the views of the incoming location chat row so callers reach them
 * without repeated id lookups. Either inflate overload builds the layout and passes its root to
 * bind, and bind can also wrap a view that already exists. bind resolves seven required child
 * views by id and hands them, with the root, to the private constructor. A missing child aborts
 * the whole binding with a NullPointerException naming that id, so any instance that is returned
 * has every field set. All fields are final and fixed at construction, and the root is exposed
 * only through getRoot.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.imageview.ShapeableImageView;
import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.chat_time_block.eChatTimeBlockIncoming;

public final class ListChatItemMessageIncomingLocationBinding implements ViewBinding {
  /**
   * Root of the row; bind casts the view it is given to ConstraintLayout before construction, so a
   * root of any other type cannot be bound.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout listChatItemContent;

  /**
   * The map and its preview image are both required lookups, so the layout must contain both even
   * if a caller uses only one of them.
   */
  @NonNull
  public final MapView listChatItemLocationMap;

  @NonNull
  public final ShapeableImageView listChatItemLocationMapPreview;

  @NonNull
  public final ProgressBar listChatItemProgress;

  @NonNull
  public final TextView listChatItemSecureIcon;

  @NonNull
  public final eChatTimeBlockIncoming listChatItemTimeBlock;

  @NonNull
  public final View listChatItemUnreadDot;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ListChatItemMessageIncomingLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout listChatItemContent, @NonNull MapView listChatItemLocationMap,
      @NonNull ShapeableImageView listChatItemLocationMapPreview,
      @NonNull ProgressBar listChatItemProgress, @NonNull TextView listChatItemSecureIcon,
      @NonNull eChatTimeBlockIncoming listChatItemTimeBlock, @NonNull View listChatItemUnreadDot) {
    this.rootView = rootView;
    this.listChatItemContent = listChatItemContent;
    this.listChatItemLocationMap = listChatItemLocationMap;
    this.listChatItemLocationMapPreview = listChatItemLocationMapPreview;
    this.listChatItemProgress = listChatItemProgress;
    this.listChatItemSecureIcon = listChatItemSecureIcon;
    this.listChatItemTimeBlock = listChatItemTimeBlock;
    this.listChatItemUnreadDot = listChatItemUnreadDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChatItemMessageIncomingLocationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left detached and the caller must add it to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChatItemMessageIncomingLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are built for that container, but
    // attachToRoot is false here, so inflate returns the row itself rather than the parent. bind
    // needs that row root.
    View root = inflater.inflate(R.layout.list_chat_item_message_incoming_location, parent, false);
    // A true flag with a null parent fails at addView, so a parent is required whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChatItemMessageIncomingLocationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup that returns null breaks out of this labeled block to the throw below, with id
    // still holding that view's id. Reaching the return means all seven were found.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the error names the
      // earliest. For example, a layout lacking both the map and the progress bar reports
      // list_chat_item_location_map.
      id = R.id.list_chat_item_content;
      ConstraintLayout listChatItemContent = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemContent == null) {
        break missingId;
      }

      id = R.id.list_chat_item_location_map;
      MapView listChatItemLocationMap = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemLocationMap == null) {
        break missingId;
      }

      id = R.id.list_chat_item_location_map_preview;
      ShapeableImageView listChatItemLocationMapPreview = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemLocationMapPreview == null) {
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
      eChatTimeBlockIncoming listChatItemTimeBlock = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemTimeBlock == null) {
        break missingId;
      }

      id = R.id.list_chat_item_unread_dot;
      View listChatItemUnreadDot = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemUnreadDot == null) {
        break missingId;
      }

      // Even when every child is found, this cast throws ClassCastException if the given root is
      // not a ConstraintLayout.
      return new ListChatItemMessageIncomingLocationBinding((ConstraintLayout) rootView,
          listChatItemContent, listChatItemLocationMap, listChatItemLocationMapPreview,
          listChatItemProgress, listChatItemSecureIcon, listChatItemTimeBlock,
          listChatItemUnreadDot);
    }
    // Reached only through a break. The numeric id of the failed lookup is turned into its full
    // resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
