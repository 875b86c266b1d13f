/*
 * Binds the about screen layout, a ConstraintLayout holding an export-logs Button, four TextViews
 * for the contact and website links, body text and version, and two ImageViews for the title logo
 * and title text. inflate creates the tree and calls bind. bind resolves all seven children by id,
 * in field order, and only then builds the binding, so a layout missing any of them throws instead
 * of yielding a partial object. Callers read views through the public final fields and attach the
 * tree through getRoot.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button fragmentAboutExportLogs;

  @NonNull
  public final TextView fragmentAboutLinksContactUs;

  @NonNull
  public final TextView fragmentAboutLinksWebsite;

  @NonNull
  public final TextView fragmentAboutText;

  @NonNull
  public final ImageView fragmentAboutTitleBlockLogo;

  @NonNull
  public final ImageView fragmentAboutTitleBlockText;

  @NonNull
  public final TextView fragmentAboutTitleBlockVersion;

  /**
   * Private so that each binding carries seven views already checked by bind; it stores them as
   * given.
   */
  private FragmentAboutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button fragmentAboutExportLogs, @NonNull TextView fragmentAboutLinksContactUs,
      @NonNull TextView fragmentAboutLinksWebsite, @NonNull TextView fragmentAboutText,
      @NonNull ImageView fragmentAboutTitleBlockLogo,
      @NonNull ImageView fragmentAboutTitleBlockText,
      @NonNull TextView fragmentAboutTitleBlockVersion) {
    this.rootView = rootView;
    this.fragmentAboutExportLogs = fragmentAboutExportLogs;
    this.fragmentAboutLinksContactUs = fragmentAboutLinksContactUs;
    this.fragmentAboutLinksWebsite = fragmentAboutLinksWebsite;
    this.fragmentAboutText = fragmentAboutText;
    this.fragmentAboutTitleBlockLogo = fragmentAboutTitleBlockLogo;
    this.fragmentAboutTitleBlockText = fragmentAboutTitleBlockText;
    this.fragmentAboutTitleBlockVersion = fragmentAboutTitleBlockVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the about layout's own root, which bind then casts.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.fragment_about_export_logs;
      Button fragmentAboutExportLogs = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutExportLogs == null) {
        break missingId;
      }

      id = R.id.fragment_about_links_contact_us;
      TextView fragmentAboutLinksContactUs = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutLinksContactUs == null) {
        break missingId;
      }

      id = R.id.fragment_about_links_website;
      TextView fragmentAboutLinksWebsite = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutLinksWebsite == null) {
        break missingId;
      }

      id = R.id.fragment_about_text;
      TextView fragmentAboutText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutText == null) {
        break missingId;
      }

      id = R.id.fragment_about_title_block_logo;
      ImageView fragmentAboutTitleBlockLogo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutTitleBlockLogo == null) {
        break missingId;
      }

      id = R.id.fragment_about_title_block_text;
      // This title text view is typed as ImageView; if the view at this id had another type, the
      // assignment would throw ClassCastException.
      ImageView fragmentAboutTitleBlockText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutTitleBlockText == null) {
        break missingId;
      }

      id = R.id.fragment_about_title_block_version;
      TextView fragmentAboutTitleBlockVersion = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutTitleBlockVersion == null) {
        break missingId;
      }

      // Casting the root requires the layout root to be a ConstraintLayout.
      return new FragmentAboutBinding((ConstraintLayout) rootView, fragmentAboutExportLogs,
          fragmentAboutLinksContactUs, fragmentAboutLinksWebsite, fragmentAboutText,
          fragmentAboutTitleBlockLogo, fragmentAboutTitleBlockText, fragmentAboutTitleBlockVersion);
    }
    // Only reached by a break; id names the first missing view, so a layout without the export
    // button reports fragment_about_export_logs even if other views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
