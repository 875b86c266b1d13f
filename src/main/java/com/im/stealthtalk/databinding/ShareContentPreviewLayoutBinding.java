/*
 * Binds share_content_preview_layout, a FrameLayout root with eight required children: a file-info
 * block with name and size labels, a ViewPager with a current-page label, a forward-messages list,
 * an images container and a text view. inflate builds the tree and passes it to bind, which
 * resolves all eight children in a fixed order and hands them to the private constructor. The
 * resulting object only holds final references. Which child is shown or filled is left to callers
 * working through the public fields.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recyclerviews.eForwardItemsRecyclerView;

public final class ShareContentPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Container of the file name and size views. Those two TextViews are looked up separately from
   * the root, not from this container.
   */
  @NonNull
  public final LinearLayoutCompat fragmentShareSendingFilesPreviewFileInfo;

  @NonNull
  public final TextView fragmentShareSendingFilesPreviewFileInfoName;

  @NonNull
  public final TextView fragmentShareSendingFilesPreviewFileInfoSize;

  /**
   * The pager and the current-page label are separate fields, and this class does not keep the
   * label in step with the pager position.
   */
  @NonNull
  public final ViewPager fragmentShareSendingFilesPreviewPager;

  @NonNull
  public final TextView fragmentShareSendingFilesPreviewPagerCurrentPage;

  /**
   * Typed as the app's own eForwardItemsRecyclerView, so the view with this id must be that class
   * or a subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final eForwardItemsRecyclerView fragmentShareSendingForwardMessages;

  @NonNull
  public final ConstraintLayout fragmentShareSendingImages;

  @NonNull
  public final TextView fragmentShareSendingTextShare;

  private ShareContentPreviewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat fragmentShareSendingFilesPreviewFileInfo,
      @NonNull TextView fragmentShareSendingFilesPreviewFileInfoName,
      @NonNull TextView fragmentShareSendingFilesPreviewFileInfoSize,
      @NonNull ViewPager fragmentShareSendingFilesPreviewPager,
      @NonNull TextView fragmentShareSendingFilesPreviewPagerCurrentPage,
      @NonNull eForwardItemsRecyclerView fragmentShareSendingForwardMessages,
      @NonNull ConstraintLayout fragmentShareSendingImages,
      @NonNull TextView fragmentShareSendingTextShare) {
    this.rootView = rootView;
    this.fragmentShareSendingFilesPreviewFileInfo = fragmentShareSendingFilesPreviewFileInfo;
    this.fragmentShareSendingFilesPreviewFileInfoName = fragmentShareSendingFilesPreviewFileInfoName;
    this.fragmentShareSendingFilesPreviewFileInfoSize = fragmentShareSendingFilesPreviewFileInfoSize;
    this.fragmentShareSendingFilesPreviewPager = fragmentShareSendingFilesPreviewPager;
    this.fragmentShareSendingFilesPreviewPagerCurrentPage = fragmentShareSendingFilesPreviewPagerCurrentPage;
    this.fragmentShareSendingForwardMessages = fragmentShareSendingForwardMessages;
    this.fragmentShareSendingImages = fragmentShareSendingImages;
    this.fragmentShareSendingTextShare = fragmentShareSendingTextShare;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareContentPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so no layout params are derived and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareContentPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root the parent's layout
    // params, while leaving the actual add to the check below.
    View root = inflater.inflate(R.layout.share_content_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareContentPreviewLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // The eight lookups run in field order, and the first null breaks out with id still set to
    // that child's id. For example, a layout lacking both the pager and the text view reports only
    // the pager.
    missingId: {
      id = R.id.fragment_share_sending_files_preview_file_info;
      LinearLayoutCompat fragmentShareSendingFilesPreviewFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareSendingFilesPreviewFileInfo == null) {
        break missingId;
      }

      id = R.id.fragment_share_sending_files_preview_file_info_name;
      TextView fragmentShareSendingFilesPreviewFileInfoName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareSendingFilesPreviewFileInfoName == null) {
        break missingId;
      }

      id = R.id.fragment_share_sending_files_preview_file_info_size;
      TextView fragmentShareSendingFilesPreviewFileInfoSize = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareSendingFilesPreviewFileInfoSize == null) {
        break missingId;
      }

      id = R.id.fragment_share_sending_files_preview_pager;
      ViewPager fragmentShareSendingFilesPreviewPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareSendingFilesPreviewPager == null) {
        break missingId;
      }

      id = R.id.fragment_share_sending_files_preview_pager_current_page;
      TextView fragmentShareSendingFilesPreviewPagerCurrentPage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareSendingFilesPreviewPagerCurrentPage == null) {
        break missingId;
      }

      id = R.id.fragment_share_sending_forward_messages;
      eForwardItemsRecyclerView fragmentShareSendingForwardMessages = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareSendingForwardMessages == null) {
        break missingId;
      }

      id = R.id.fragment_share_sending_images;
      ConstraintLayout fragmentShareSendingImages = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareSendingImages == null) {
        break missingId;
      }

      id = R.id.fragment_share_sending_text_share;
      TextView fragmentShareSendingTextShare = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShareSendingTextShare == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no field of the binding is ever null.
      return new ShareContentPreviewLayoutBinding((FrameLayout) rootView,
          fragmentShareSendingFilesPreviewFileInfo, fragmentShareSendingFilesPreviewFileInfoName,
          fragmentShareSendingFilesPreviewFileInfoSize, fragmentShareSendingFilesPreviewPager,
          fragmentShareSendingFilesPreviewPagerCurrentPage, fragmentShareSendingForwardMessages,
          fragmentShareSendingImages, fragmentShareSendingTextShare);
    }
    // The message carries the resource entry name, for example ending in
    // id/fragment_share_sending_images when that container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
