/*
 * Binds the notification_in_app layout, exposing its icon and text views as typed fields. inflate
 * builds the layout and calls bind. bind checks the icon first and then the text, and throws with
 * the first missing id's name, so a layout lacking both reports only the icon.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class NotificationInAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView, so the view with this id must be that class or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView notificationInAppIcon;

  @NonNull
  public final TextView notificationInAppText;

  private NotificationInAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView notificationInAppIcon,
      @NonNull TextView notificationInAppText) {
    this.rootView = rootView;
    this.notificationInAppIcon = notificationInAppIcon;
    this.notificationInAppText = notificationInAppText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationInAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationInAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value as the layout's root rather than the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.notification_in_app, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationInAppBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.notification_in_app_icon;
      AppCompatImageView notificationInAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationInAppIcon == null) {
        break missingId;
      }

      id = R.id.notification_in_app_text;
      TextView notificationInAppText = ViewBindings.findChildViewById(rootView, id);
      if (notificationInAppText == null) {
        break missingId;
      }

      // The root cast runs last, so a missing child is reported before a wrong root type would
      // throw ClassCastException.
      return new NotificationInAppBinding((ConstraintLayout) rootView, notificationInAppIcon,
          notificationInAppText);
    }
    // id still holds whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
