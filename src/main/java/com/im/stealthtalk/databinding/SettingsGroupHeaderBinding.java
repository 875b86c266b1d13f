/*
 * Binds the settings_group_header layout. inflate builds the view tree and hands it to bind, which
 * finds the header title TextView and stores it with the root RelativeLayout in a holder of final
 * references. If that child is missing, bind throws instead of returning a partial binding.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class SettingsGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView settingsGroupHeaderTitle;

  private SettingsGroupHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView settingsGroupHeaderTitle) {
    this.rootView = rootView;
    this.settingsGroupHeaderTitle = settingsGroupHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsGroupHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // The labelled block lets a failed lookup jump past the return to the shared error path below.
    // At that point id still names the view that was not found.
    missingId: {
      id = R.id.settings_group_header_title;
      TextView settingsGroupHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsGroupHeaderTitle == null) {
        break missingId;
      }

      return new SettingsGroupHeaderBinding((RelativeLayout) rootView, settingsGroupHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
