/*
 * Binds the outgoing location chat row and keeps references to its six required child views. These
 * are the same views as in the incoming location binding, minus the unread dot, and with the
 * outgoing time block type. inflate produces the row root and passes it to bind. bind looks each
 * child up in a fixed order and throws a NullPointerException naming the first that is absent.
 * Otherwise it wraps them and the ConstraintLayout root in a new instance.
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
import com.im.stealthtalk.ui.custom_elements.chat_time_block.eChatTimeBlockOutgoing;

public final class ListChatItemMessageOutgoingLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout listChatItemContent;

  /**
   * Required together with the preview image below, so the layout must define both ids for bind to
   * succeed.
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
  public final eChatTimeBlockOutgoing listChatItemTimeBlock;

  /**
   * Assigns already-checked views; it performs no lookups or validation itself.
   */
  private ListChatItemMessageOutgoingLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout listChatItemContent, @NonNull MapView listChatItemLocationMap,
      @NonNull ShapeableImageView listChatItemLocationMapPreview,
      @NonNull ProgressBar listChatItemProgress, @NonNull TextView listChatItemSecureIcon,
      @NonNull eChatTimeBlockOutgoing listChatItemTimeBlock) {
    this.rootView = rootView;
    this.listChatItemContent = listChatItemContent;
    this.listChatItemLocationMap = listChatItemLocationMap;
    this.listChatItemLocationMapPreview = listChatItemLocationMapPreview;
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
  public static ListChatItemMessageOutgoingLocationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChatItemMessageOutgoingLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the row itself instead of the parent that bind
    // would otherwise receive.
    View root = inflater.inflate(R.layout.list_chat_item_message_outgoing_location, parent, false);
    // A true flag needs a non-null parent, because addView is called on it unconditionally.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChatItemMessageOutgoingLocationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Every failed lookup exits this labeled block to the throw, with id holding that lookup's id.
    missingId: {
      id = R.id.list_chat_item_content;
      ConstraintLayout listChatItemContent = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemContent == null) {
        break missingId;
      }

      // Checked before the preview and progress views, so a layout missing the map and the
      // progress bar reports list_chat_item_location_map.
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
      // Must be an eChatTimeBlockOutgoing; the incoming time block type here would fail the typed
      // assignment with ClassCastException.
      eChatTimeBlockOutgoing listChatItemTimeBlock = ViewBindings.findChildViewById(rootView, id);
      if (listChatItemTimeBlock == null) {
        break missingId;
      }

      // The root cast runs only after all children are found, and throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ListChatItemMessageOutgoingLocationBinding((ConstraintLayout) rootView,
          listChatItemContent, listChatItemLocationMap, listChatItemLocationMapPreview,
          listChatItemProgress, listChatItemSecureIcon, listChatItemTimeBlock);
    }
    // Reached only via a break, so id is the exact view that was missing when it is resolved to a
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
