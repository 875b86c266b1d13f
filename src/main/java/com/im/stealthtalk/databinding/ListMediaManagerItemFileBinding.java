/*
 * Binds one file row of a media manager list: an icon, an info text, a name text and a selector
 * image. inflate builds the row from its layout and passes its root to bind. bind finds the four
 * views by id in that order. It returns a complete binding or throws a NullPointerException naming
 * the first missing id.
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

public final class ListMediaManagerItemFileBinding implements ViewBinding {
  /**
   * The view that bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView listMediaManagerItemFileIcon;

  @NonNull
  public final TextView listMediaManagerItemFileInfo;

  @NonNull
  public final TextView listMediaManagerItemFileName;

  @NonNull
  public final ImageView listMediaManagerItemFileSelector;

  private ListMediaManagerItemFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView listMediaManagerItemFileIcon,
      @NonNull TextView listMediaManagerItemFileInfo, @NonNull TextView listMediaManagerItemFileName,
      @NonNull ImageView listMediaManagerItemFileSelector) {
    this.rootView = rootView;
    this.listMediaManagerItemFileIcon = listMediaManagerItemFileIcon;
    this.listMediaManagerItemFileInfo = listMediaManagerItemFileInfo;
    this.listMediaManagerItemFileName = listMediaManagerItemFileName;
    this.listMediaManagerItemFileSelector = listMediaManagerItemFileSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListMediaManagerItemFileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the row gets container layout params only once it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListMediaManagerItemFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only provides layout params; attaching is left to the flag
    // below.
    View root = inflater.inflate(R.layout.list_media_manager_item_file, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListMediaManagerItemFileBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    missingId: {
      // Lookups run icon, info, name, selector; when several are missing, the error reports the
      // earliest in this order.
      id = R.id.list_media_manager_item_file_icon;
      ImageView listMediaManagerItemFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (listMediaManagerItemFileIcon == null) {
        break missingId;
      }

      id = R.id.list_media_manager_item_file_info;
      TextView listMediaManagerItemFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (listMediaManagerItemFileInfo == null) {
        break missingId;
      }

      id = R.id.list_media_manager_item_file_name;
      TextView listMediaManagerItemFileName = ViewBindings.findChildViewById(rootView, id);
      if (listMediaManagerItemFileName == null) {
        break missingId;
      }

      id = R.id.list_media_manager_item_file_selector;
      // The generic result is cast to ImageView on assignment, so another view type under this id
      // throws ClassCastException rather than breaking out.
      ImageView listMediaManagerItemFileSelector = ViewBindings.findChildViewById(rootView, id);
      if (listMediaManagerItemFileSelector == null) {
        break missingId;
      }

      // The root cast succeeds only when the layout's root is a ConstraintLayout.
      return new ListMediaManagerItemFileBinding((ConstraintLayout) rootView,
          listMediaManagerItemFileIcon, listMediaManagerItemFileInfo, listMediaManagerItemFileName,
          listMediaManagerItemFileSelector);
    }
    // Reached only through a break, so id holds the failed lookup; getResourceName makes it
    // readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
