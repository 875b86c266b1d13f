/*
 * Wires a layout rooted in a LinearLayout to twelve final child references: eleven plain Views,
 * each named viewBt followed by a number, and one TextView named viewBtStatus. The inflate
 * overloads inflate the layout and optionally attach it, then pass the root to bind. Bind looks up
 * all twelve children by ID and constructs the object only if every one is found. Callers read or
 * change the individual views through the public fields; nothing here keeps them in step with one
 * another.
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

public final class ViewBitrateLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All eleven numbered fields are declared as plain View. Bind accepts any view type under their
   * IDs, and callers must cast themselves to use a subtype.
   */
  @NonNull
  public final View viewBt1200;

  @NonNull
  public final View viewBt12000;

  @NonNull
  public final View viewBt1500;

  @NonNull
  public final View viewBt16000;

  @NonNull
  public final View viewBt2000;

  @NonNull
  public final View viewBt32000;

  @NonNull
  public final View viewBt4000;

  @NonNull
  public final View viewBt48000;

  @NonNull
  public final View viewBt6000;

  @NonNull
  public final View viewBt64000;

  @NonNull
  public final View viewBt8000;

  /**
   * The only child here with a specific type. A view under view_bt_status that is not a TextView
   * throws ClassCastException in bind.
   */
  @NonNull
  public final TextView viewBtStatus;

  /**
   * Private, so bind is the sole constructor path. The parameter order matches the field
   * declarations, not numeric order.
   */
  private ViewBitrateLevelBinding(@NonNull LinearLayout rootView, @NonNull View viewBt1200,
      @NonNull View viewBt12000, @NonNull View viewBt1500, @NonNull View viewBt16000,
      @NonNull View viewBt2000, @NonNull View viewBt32000, @NonNull View viewBt4000,
      @NonNull View viewBt48000, @NonNull View viewBt6000, @NonNull View viewBt64000,
      @NonNull View viewBt8000, @NonNull TextView viewBtStatus) {
    this.rootView = rootView;
    this.viewBt1200 = viewBt1200;
    this.viewBt12000 = viewBt12000;
    this.viewBt1500 = viewBt1500;
    this.viewBt16000 = viewBt16000;
    this.viewBt2000 = viewBt2000;
    this.viewBt32000 = viewBt32000;
    this.viewBt4000 = viewBt4000;
    this.viewBt48000 = viewBt48000;
    this.viewBt6000 = viewBt6000;
    this.viewBt64000 = viewBt64000;
    this.viewBt8000 = viewBt8000;
    this.viewBtStatus = viewBtStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBitrateLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBitrateLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching is done separately and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_bitrate_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBitrateLevelBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The IDs are checked in the text order of their names, not by numeric value: 1200, 12000,
    // 1500, 16000, 2000, and so on, with status last. This order decides which ID is reported when
    // several are missing. For example, if view_bt_2000 and view_bt_16000 are both absent, id is
    // view_bt_16000 when the block exits, because it is checked first.
    missingId: {
      id = R.id.view_bt_1200;
      View viewBt1200 = ViewBindings.findChildViewById(rootView, id);
      if (viewBt1200 == null) {
        break missingId;
      }

      id = R.id.view_bt_12000;
      View viewBt12000 = ViewBindings.findChildViewById(rootView, id);
      if (viewBt12000 == null) {
        break missingId;
      }

      id = R.id.view_bt_1500;
      View viewBt1500 = ViewBindings.findChildViewById(rootView, id);
      if (viewBt1500 == null) {
        break missingId;
      }

      id = R.id.view_bt_16000;
      View viewBt16000 = ViewBindings.findChildViewById(rootView, id);
      if (viewBt16000 == null) {
        break missingId;
      }

      id = R.id.view_bt_2000;
      View viewBt2000 = ViewBindings.findChildViewById(rootView, id);
      if (viewBt2000 == null) {
        break missingId;
      }

      id = R.id.view_bt_32000;
      View viewBt32000 = ViewBindings.findChildViewById(rootView, id);
      if (viewBt32000 == null) {
        break missingId;
      }

      id = R.id.view_bt_4000;
      View viewBt4000 = ViewBindings.findChildViewById(rootView, id);
      if (viewBt4000 == null) {
        break missingId;
      }

      id = R.id.view_bt_48000;
      View viewBt48000 = ViewBindings.findChildViewById(rootView, id);
      if (viewBt48000 == null) {
        break missingId;
      }

      id = R.id.view_bt_6000;
      View viewBt6000 = ViewBindings.findChildViewById(rootView, id);
      if (viewBt6000 == null) {
        break missingId;
      }

      id = R.id.view_bt_64000;
      View viewBt64000 = ViewBindings.findChildViewById(rootView, id);
      if (viewBt64000 == null) {
        break missingId;
      }

      id = R.id.view_bt_8000;
      View viewBt8000 = ViewBindings.findChildViewById(rootView, id);
      if (viewBt8000 == null) {
        break missingId;
      }

      id = R.id.view_bt_status;
      TextView viewBtStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewBtStatus == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view. The cast requires the root to be a
      // LinearLayout.
      return new ViewBitrateLevelBinding((LinearLayout) rootView, viewBt1200, viewBt12000, viewBt1500,
          viewBt16000, viewBt2000, viewBt32000, viewBt4000, viewBt48000, viewBt6000, viewBt64000,
          viewBt8000, viewBtStatus);
    }
    // Turns the ID that was set last before the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
