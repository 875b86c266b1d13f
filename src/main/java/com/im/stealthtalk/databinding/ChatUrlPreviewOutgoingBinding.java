/*
 * Wraps the chat_url_preview_outgoing layout and gives callers direct typed fields for its root
 * LinearLayout and its five required children. Creation runs from inflate to bind to the private
 * constructor. Inflate only builds the view tree and optionally adds it to a parent, while bind
 * does every id lookup and either returns a complete binding or throws. Code that already has an
 * inflated root can call bind on it directly. The lookups happen once, so reading a field later
 * does no further searching.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.eChatMessageTextView;

public final class ChatUrlPreviewOutgoingBinding implements ViewBinding {
  /**
   * The root is private and getRoot returns it with its concrete LinearLayout type instead of a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatUrlPreviewOutgoingCanonicalUrl;

  @NonNull
  public final ImageView chatUrlPreviewOutgoingImage;

  @NonNull
  public final FrameLayout chatUrlPreviewOutgoingLineContainer;

  @NonNull
  public final eChatMessageTextView chatUrlPreviewOutgoingText;

  @NonNull
  public final TextView chatUrlPreviewOutgoingTitle;

  private ChatUrlPreviewOutgoingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatUrlPreviewOutgoingCanonicalUrl,
      @NonNull ImageView chatUrlPreviewOutgoingImage,
      @NonNull FrameLayout chatUrlPreviewOutgoingLineContainer,
      @NonNull eChatMessageTextView chatUrlPreviewOutgoingText,
      @NonNull TextView chatUrlPreviewOutgoingTitle) {
    this.rootView = rootView;
    this.chatUrlPreviewOutgoingCanonicalUrl = chatUrlPreviewOutgoingCanonicalUrl;
    this.chatUrlPreviewOutgoingImage = chatUrlPreviewOutgoingImage;
    this.chatUrlPreviewOutgoingLineContainer = chatUrlPreviewOutgoingLineContainer;
    this.chatUrlPreviewOutgoingText = chatUrlPreviewOutgoingText;
    this.chatUrlPreviewOutgoingTitle = chatUrlPreviewOutgoingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatUrlPreviewOutgoingBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut with no parent and no attaching, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatUrlPreviewOutgoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching is requested keeps the returned view as the new layout
    // root; with true, LayoutInflater would hand back the parent instead. The parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.chat_url_preview_outgoing, parent, false);
    // This is the manual attach step. A null parent with attachToParent true fails here with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatUrlPreviewOutgoingBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was being looked up.
    int id;
    // Each lookup overwrites id before searching, so a break leaves id at the first absent view.
    // For example, if the image view is missing, the three later lookups never run.
    missingId: {
      id = R.id.chat_url_preview_outgoing_canonical_url;
      TextView chatUrlPreviewOutgoingCanonicalUrl = ViewBindings.findChildViewById(rootView, id);
      if (chatUrlPreviewOutgoingCanonicalUrl == null) {
        break missingId;
      }

      id = R.id.chat_url_preview_outgoing_image;
      ImageView chatUrlPreviewOutgoingImage = ViewBindings.findChildViewById(rootView, id);
      if (chatUrlPreviewOutgoingImage == null) {
        break missingId;
      }

      id = R.id.chat_url_preview_outgoing_line_container;
      FrameLayout chatUrlPreviewOutgoingLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatUrlPreviewOutgoingLineContainer == null) {
        break missingId;
      }

      id = R.id.chat_url_preview_outgoing_text;
      eChatMessageTextView chatUrlPreviewOutgoingText = ViewBindings.findChildViewById(rootView, id);
      if (chatUrlPreviewOutgoingText == null) {
        break missingId;
      }

      id = R.id.chat_url_preview_outgoing_title;
      TextView chatUrlPreviewOutgoingTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatUrlPreviewOutgoingTitle == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's root element to be a LinearLayout; otherwise it
      // throws ClassCastException.
      return new ChatUrlPreviewOutgoingBinding((LinearLayout) rootView,
          chatUrlPreviewOutgoingCanonicalUrl, chatUrlPreviewOutgoingImage,
          chatUrlPreviewOutgoingLineContainer, chatUrlPreviewOutgoingText,
          chatUrlPreviewOutgoingTitle);
    }
    // Builds the error from the resource name rather than the raw integer. For example, a missing
    // title view yields the message prefix followed by the name of
    // chat_url_preview_outgoing_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
