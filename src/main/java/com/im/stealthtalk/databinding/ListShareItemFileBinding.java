/*
 * Binds the list_share_item_file layout, exposing its file icon, file name and file size views as
 * typed fields. The inflate overloads build the layout and delegate to bind. bind looks up the
 * three children in order, stops at the first one absent and throws with that id's name. The
 * resulting object only holds view references.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ListShareItemFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView listShareItemFileIcon;

  @NonNull
  public final TextView listShareItemFileName;

  @NonNull
  public final TextView listShareItemFileSize;

  /**
   * Private, so instances come only from bind, after every required view has been found non-null.
   */
  private ListShareItemFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView listShareItemFileIcon, @NonNull TextView listShareItemFileName,
      @NonNull TextView listShareItemFileSize) {
    this.rootView = rootView;
    this.listShareItemFileIcon = listShareItemFileIcon;
    this.listShareItemFileName = listShareItemFileName;
    this.listShareItemFileSize = listShareItemFileSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListShareItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListShareItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, so bind
    // receives the view it expects; the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.list_share_item_file, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListShareItemFileBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.list_share_item_file_icon;
      ImageView listShareItemFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (listShareItemFileIcon == null) {
        // Leaves the labeled block with id set to the icon's id, so the name and size lookups are
        // skipped and the throw after the block reports the icon.
        break missingId;
      }

      id = R.id.list_share_item_file_name;
      TextView listShareItemFileName = ViewBindings.findChildViewById(rootView, id);
      if (listShareItemFileName == null) {
        break missingId;
      }

      id = R.id.list_share_item_file_size;
      TextView listShareItemFileSize = ViewBindings.findChildViewById(rootView, id);
      if (listShareItemFileSize == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed; a root of
      // another type throws ClassCastException here.
      return new ListShareItemFileBinding((ConstraintLayout) rootView, listShareItemFileIcon,
          listShareItemFileName, listShareItemFileSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
