/*
 * Binds the chat_item_file_progress layout, a ConstraintLayout root holding four children: a
 * ShapeableImageView background, two ImageViews (central icon and pending) and a ProgressBar.
 * inflate builds the layout and forwards its root to bind. bind looks up the four children in
 * field order and builds the binding only when each is present. A missing child stops the lookup
 * at that point and throws a NullPointerException naming it. The binding only holds the references
 * and changes nothing on the views.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.im.stealthtalk.R;

public final class ChatItemFileProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView chatItemFileProgressBackground;

  @NonNull
  public final ImageView chatItemFileProgressCentralIcon;

  @NonNull
  public final ImageView chatItemFileProgressPending;

  @NonNull
  public final ProgressBar chatItemFileProgressProgress;

  private ChatItemFileProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView chatItemFileProgressBackground,
      @NonNull ImageView chatItemFileProgressCentralIcon,
      @NonNull ImageView chatItemFileProgressPending,
      @NonNull ProgressBar chatItemFileProgressProgress) {
    this.rootView = rootView;
    this.chatItemFileProgressBackground = chatItemFileProgressBackground;
    this.chatItemFileProgressCentralIcon = chatItemFileProgressCentralIcon;
    this.chatItemFileProgressPending = chatItemFileProgressPending;
    this.chatItemFileProgressProgress = chatItemFileProgressProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemFileProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and lacks parent layout params until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemFileProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so the returned binding wraps the item root
    // instead of the parent; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.chat_item_file_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemFileProgressBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    // With the pending image and the progress bar both absent, id last holds
    // chat_item_file_progress_pending, because the block breaks at the first failed check.
    missingId: {
      id = R.id.chat_item_file_progress_background;
      // The lookup's result is cast to ShapeableImageView at this assignment. A plain ImageView
      // under this id therefore throws ClassCastException rather than the missing-view error
      // below.
      ShapeableImageView chatItemFileProgressBackground = ViewBindings.findChildViewById(rootView, id);
      if (chatItemFileProgressBackground == null) {
        break missingId;
      }

      id = R.id.chat_item_file_progress_central_icon;
      ImageView chatItemFileProgressCentralIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatItemFileProgressCentralIcon == null) {
        break missingId;
      }

      id = R.id.chat_item_file_progress_pending;
      ImageView chatItemFileProgressPending = ViewBindings.findChildViewById(rootView, id);
      if (chatItemFileProgressPending == null) {
        break missingId;
      }

      id = R.id.chat_item_file_progress_progress;
      ProgressBar chatItemFileProgressProgress = ViewBindings.findChildViewById(rootView, id);
      if (chatItemFileProgressProgress == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ChatItemFileProgressBinding((ConstraintLayout) rootView,
          chatItemFileProgressBackground, chatItemFileProgressCentralIcon,
          chatItemFileProgressPending, chatItemFileProgressProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
