/*
 * Binds a layout whose only required child is a WebView inside a ConstraintLayout root. inflate
 * builds the tree and passes it to bind, which finds the WebView and builds the binding, or throws
 * naming its ID when it is absent.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class FragmentWithWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The one child this binding exposes, reached through the root rather than by a later search.
   */
  @NonNull
  public final WebView fragmentWithWebViewWebView;

  private FragmentWithWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView fragmentWithWebViewWebView) {
    this.rootView = rootView;
    this.fragmentWithWebViewWebView = fragmentWithWebViewWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the root as the return value; the parent only informs layout parameters, and
    // attaching is left to the check below, which needs a non-null parent when enabled.
    View root = inflater.inflate(R.layout.fragment_with_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithWebViewBinding bind(@NonNull View rootView) {
    // Looks up the required view; if it is missing, breaks out to report its ID.
    int id;
    // With a single lookup, the break can only mean the WebView was absent, and id then holds its
    // ID.
    missingId: {
      id = R.id.fragment_with_web_view_web_view;
      WebView fragmentWithWebViewWebView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWithWebViewWebView == null) {
        break missingId;
      }

      return new FragmentWithWebViewBinding((ConstraintLayout) rootView,
          fragmentWithWebViewWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
