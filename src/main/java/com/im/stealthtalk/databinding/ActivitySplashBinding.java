/*
 * Wraps the activity_splash layout: inflate builds the view tree and bind collects the root plus
 * six descendants, two logo images, two text views, an eStringQueue and a WebView, into final
 * fields that screen code reads. bind checks the children in a fixed order and throws on the first
 * one absent, so a returned binding has every field set. The one-argument inflate delegates with a
 * null parent and no attachment.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.eStringQueue;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills both from the root view.
   */
  @NonNull
  public final ConstraintLayout activitySplashLayout;

  @NonNull
  public final ImageView activitySplashStLogo;

  @NonNull
  public final ImageView activitySplashStLogoAdvanced;

  @NonNull
  public final TextView fragmentSplashRealState;

  @NonNull
  public final eStringQueue fragmentSplashStatusQueue;

  @NonNull
  public final TextView fragmentSplashVersion;

  @NonNull
  public final WebView fragmentSplashWebView;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activitySplashLayout, @NonNull ImageView activitySplashStLogo,
      @NonNull ImageView activitySplashStLogoAdvanced, @NonNull TextView fragmentSplashRealState,
      @NonNull eStringQueue fragmentSplashStatusQueue, @NonNull TextView fragmentSplashVersion,
      @NonNull WebView fragmentSplashWebView) {
    this.rootView = rootView;
    this.activitySplashLayout = activitySplashLayout;
    this.activitySplashStLogo = activitySplashStLogo;
    this.activitySplashStLogoAdvanced = activitySplashStLogoAdvanced;
    this.fragmentSplashRealState = fragmentSplashRealState;
    this.fragmentSplashStatusQueue = fragmentSplashStatusQueue;
    this.fragmentSplashVersion = fragmentSplashVersion;
    this.fragmentSplashWebView = fragmentSplashWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the explicit addView below rather than by the inflater, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Taken from the root itself rather than looked up by id, since findChildViewById only
      // searches below the root and would not find it; the cast throws ClassCastException if the
      // root is another type.
      ConstraintLayout activitySplashLayout = (ConstraintLayout) rootView;

      // From here each id is assigned before its lookup, so a null result leaves id naming exactly
      // the view that is missing.
      id = R.id.activity_splash_st_logo;
      ImageView activitySplashStLogo = ViewBindings.findChildViewById(rootView, id);
      if (activitySplashStLogo == null) {
        break missingId;
      }

      id = R.id.activity_splash_st_logo_advanced;
      ImageView activitySplashStLogoAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (activitySplashStLogoAdvanced == null) {
        break missingId;
      }

      id = R.id.fragment_splash_real_state;
      TextView fragmentSplashRealState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSplashRealState == null) {
        break missingId;
      }

      id = R.id.fragment_splash_status_queue;
      eStringQueue fragmentSplashStatusQueue = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSplashStatusQueue == null) {
        break missingId;
      }

      id = R.id.fragment_splash_version;
      TextView fragmentSplashVersion = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSplashVersion == null) {
        break missingId;
      }

      // The resource name is mixed case, so a missing web view produces a message ending in
      // id/fragment_splash_webView.
      id = R.id.fragment_splash_webView;
      WebView fragmentSplashWebView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSplashWebView == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, activitySplashLayout,
          activitySplashStLogo, activitySplashStLogoAdvanced, fragmentSplashRealState,
          fragmentSplashStatusQueue, fragmentSplashVersion, fragmentSplashWebView);
    }
    // Reached only through a break; the exception names the first missing view in check order, not
    // every missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
