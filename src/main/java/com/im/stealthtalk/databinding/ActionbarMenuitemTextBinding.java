/*
 * Binds the action bar menu item text layout, a LinearLayout root with one required TextView
 * title. Either inflate overload or a direct call to bind yields the binding. bind looks up the
 * title by id and refuses to build a binding without it, so actionbarMenuitemTextTitle is never
 * null in a constructed instance.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ActionbarMenuitemTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionbarMenuitemTextTitle;

  private ActionbarMenuitemTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionbarMenuitemTextTitle) {
    this.rootView = rootView;
    this.actionbarMenuitemTextTitle = actionbarMenuitemTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarMenuitemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarMenuitemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here. If attachToParent is true with a null parent,
    // addView below throws.
    View root = inflater.inflate(R.layout.actionbar_menuitem_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarMenuitemTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, id always names the title when the break is taken, so the error below
    // can only report that view.
    missingId: {
      id = R.id.actionbar_menuitem_text_title;
      // A view with this id that is not a TextView throws ClassCastException at this implicit
      // cast.
      TextView actionbarMenuitemTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionbarMenuitemTextTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ActionbarMenuitemTextBinding((LinearLayout) rootView, actionbarMenuitemTextTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
