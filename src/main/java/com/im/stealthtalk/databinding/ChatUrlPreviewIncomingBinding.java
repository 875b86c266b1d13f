/*
 * Holds typed references to the five views of the chat_url_preview_incoming layout, so callers can
 * reach them without doing their own lookups. Either inflate overload builds the layout and passes
 * its root to bind. Bind finds each required child by id and only then calls the private
 * constructor, and it can also be called directly on a root inflated elsewhere. A finished
 * instance therefore holds a LinearLayout root and five non-null children, and a layout that lacks
 * any of them fails in bind with an exception instead of producing a partly filled binding.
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

public final class ChatUrlPreviewIncomingBinding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which narrows the ViewBinding
   * return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatUrlPreviewIncomoingCanonicalUrl;

  @NonNull
  public final ImageView chatUrlPreviewIncomoingImage;

  @NonNull
  public final FrameLayout chatUrlPreviewIncomoingLineContainer;

  @NonNull
  public final eChatMessageTextView chatUrlPreviewIncomoingText;

  @NonNull
  public final TextView chatUrlPreviewIncomoingTitle;

  /**
   * This constructor is private, so bind is the only way in, and bind passes only views it has
   * already found to be non-null. The fields are final and are never reassigned afterwards.
   */
  private ChatUrlPreviewIncomingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatUrlPreviewIncomoingCanonicalUrl,
      @NonNull ImageView chatUrlPreviewIncomoingImage,
      @NonNull FrameLayout chatUrlPreviewIncomoingLineContainer,
      @NonNull eChatMessageTextView chatUrlPreviewIncomoingText,
      @NonNull TextView chatUrlPreviewIncomoingTitle) {
    this.rootView = rootView;
    this.chatUrlPreviewIncomoingCanonicalUrl = chatUrlPreviewIncomoingCanonicalUrl;
    this.chatUrlPreviewIncomoingImage = chatUrlPreviewIncomoingImage;
    this.chatUrlPreviewIncomoingLineContainer = chatUrlPreviewIncomoingLineContainer;
    this.chatUrlPreviewIncomoingText = chatUrlPreviewIncomoingText;
    this.chatUrlPreviewIncomoingTitle = chatUrlPreviewIncomoingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatUrlPreviewIncomingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so there is no container to generate layout params
    // for the root. Use the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatUrlPreviewIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, and the parent
    // is passed only so the root's layout params are built for it. Attaching here would make
    // inflate return the parent instead of the new layout root.
    View root = inflater.inflate(R.layout.chat_url_preview_incoming, parent, false);
    // Attaching is done by hand after inflation. If attachToParent is true and parent is null,
    // this line throws NullPointerException, because parent is dereferenced without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatUrlPreviewIncomingBinding bind(@NonNull View rootView) {
    // When a view is missing, id still holds the id that was being looked up.
    int id;
    // Lookups run in a fixed order and stop at the first missing view, so only one id is reported
    // even when several are absent. For example, if both the image and the title are gone, the
    // message names the image id.
    missingId: {
      id = R.id.chat_url_preview_incomoing_canonical_url;
      TextView chatUrlPreviewIncomoingCanonicalUrl = ViewBindings.findChildViewById(rootView, id);
      if (chatUrlPreviewIncomoingCanonicalUrl == null) {
        break missingId;
      }

      id = R.id.chat_url_preview_incomoing_image;
      ImageView chatUrlPreviewIncomoingImage = ViewBindings.findChildViewById(rootView, id);
      if (chatUrlPreviewIncomoingImage == null) {
        break missingId;
      }

      id = R.id.chat_url_preview_incomoing_line_container;
      FrameLayout chatUrlPreviewIncomoingLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatUrlPreviewIncomoingLineContainer == null) {
        break missingId;
      }

      id = R.id.chat_url_preview_incomoing_text;
      eChatMessageTextView chatUrlPreviewIncomoingText = ViewBindings.findChildViewById(rootView, id);
      if (chatUrlPreviewIncomoingText == null) {
        break missingId;
      }

      id = R.id.chat_url_preview_incomoing_title;
      TextView chatUrlPreviewIncomoingTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatUrlPreviewIncomoingTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast assumes the layout root is a
      // LinearLayout; any other root type throws ClassCastException here.
      return new ChatUrlPreviewIncomingBinding((LinearLayout) rootView,
          chatUrlPreviewIncomoingCanonicalUrl, chatUrlPreviewIncomoingImage,
          chatUrlPreviewIncomoingLineContainer, chatUrlPreviewIncomoingText,
          chatUrlPreviewIncomoingTitle);
    }
    // Turns the numeric id into its resource name so the message is readable. For example, a
    // missing image view gives the message prefix followed by the name of
    // chat_url_preview_incomoing_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
