/*
 * Binds the views of R.layout.activity_contact_add, a screen on an eOverlayConstraintLayout root
 * with a toolbar, progress bar, camera PreviewView and several QR-related views. Both inflate
 * overloads end in bind, which looks up fifteen children by id in a fixed order and builds the
 * binding only when all are present. The first missing one aborts the lookup and is reported by
 * resource name in a NullPointerException. overlayLayout is not looked up but is the root itself,
 * so the binding holds the root under two names.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.custom_elements.eImageView;
import com.im.stealthtalk.ui.custom_elements.eOverlayConstraintLayout;
import com.im.stealthtalk.ui.custom_elements.eQRCodeScanComplete;

public final class ActivityContactAddBinding {
  /**
   * Typed as eOverlayConstraintLayout because bind casts the inflated root to it; a root of
   * another type throws ClassCastException.
   */
  private final eOverlayConstraintLayout rootView;

  /**
   * Every public field below is final and non-null once bind returns, since each one is either
   * checked against null or is the root.
   */
  public final AppBarLayout activityToolbarAppbarLayout;

  public final Toolbar activityToolbarToolbarLayout;

  public final Guideline guideline;

  /**
   * Same instance as rootView and getRoot, not a separate child.
   */
  public final eOverlayConstraintLayout overlayLayout;

  public final ProgressBar progressbar;

  public final ConstraintLayout qrCodeDisplayPanel;

  public final View qrCodeDivider;

  public final eImageView qrCodeImagePreview;

  public final eQRCodeScanComplete qrCodeImageRecognized;

  public final View qrCodeImageSwipeHelper;

  public final TextView qrCodeImageTitle;

  public final PreviewView qrCodeScanCameraPreview;

  public final eQRCodeScanComplete qrCodeScanRecognized;

  public final TextView qrRecognitionAlert;

  public final View qrScanCameraLine;

  public final TextView qrScanTitle;

  /**
   * Private so instances come only from bind, which has already verified that every argument is
   * non-null.
   */
  private ActivityContactAddBinding(eOverlayConstraintLayout rootView,
      AppBarLayout activityToolbarAppbarLayout, Toolbar activityToolbarToolbarLayout,
      Guideline guideline, eOverlayConstraintLayout overlayLayout, ProgressBar progressbar,
      ConstraintLayout qrCodeDisplayPanel, View qrCodeDivider, eImageView qrCodeImagePreview,
      eQRCodeScanComplete qrCodeImageRecognized, View qrCodeImageSwipeHelper,
      TextView qrCodeImageTitle, PreviewView qrCodeScanCameraPreview,
      eQRCodeScanComplete qrCodeScanRecognized, TextView qrRecognitionAlert, View qrScanCameraLine,
      TextView qrScanTitle) {
    this.rootView = rootView;
    this.activityToolbarAppbarLayout = activityToolbarAppbarLayout;
    this.activityToolbarToolbarLayout = activityToolbarToolbarLayout;
    this.guideline = guideline;
    this.overlayLayout = overlayLayout;
    this.progressbar = progressbar;
    this.qrCodeDisplayPanel = qrCodeDisplayPanel;
    this.qrCodeDivider = qrCodeDivider;
    this.qrCodeImagePreview = qrCodeImagePreview;
    this.qrCodeImageRecognized = qrCodeImageRecognized;
    this.qrCodeImageSwipeHelper = qrCodeImageSwipeHelper;
    this.qrCodeImageTitle = qrCodeImageTitle;
    this.qrCodeScanCameraPreview = qrCodeScanCameraPreview;
    this.qrCodeScanRecognized = qrCodeScanRecognized;
    this.qrRecognitionAlert = qrRecognitionAlert;
    this.qrScanCameraLine = qrScanCameraLine;
    this.qrScanTitle = qrScanTitle;
  }

  public eOverlayConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityContactAddBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityContactAddBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false the inflater still uses parent to create the root's layout params;
    // addView below attaches it only on request, and a null parent with attachToParent true throws
    // there.
    View root = inflater.inflate(R.layout.activity_contact_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
      return bind(root);
  }

  public static ActivityContactAddBinding bind(View rootView) {
    // The first missing child leaves the block with its id set for the error message.
    int id;
    // Example: if the layout has both toolbar views and the guideline but no progressbar, the
    // first three lookups pass, id is set to R.id.progressbar, that lookup returns null, and the
    // break skips past the return straight to the throw with that id.
    missingId: {
      id = R.id.activity_toolbar_appbar_layout;
      AppBarLayout activityToolbarAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityToolbarAppbarLayout == null) {
        break missingId;
      }

      id = R.id.activity_toolbar_toolbar_layout;
      Toolbar activityToolbarToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityToolbarToolbarLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The root itself fills overlayLayout, so this step needs no lookup and no null check; it
      // throws ClassCastException if the inflated root is another type.
      eOverlayConstraintLayout overlayLayout = (eOverlayConstraintLayout) rootView;

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.qr_code_display_panel;
      ConstraintLayout qrCodeDisplayPanel = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeDisplayPanel == null) {
        break missingId;
      }

      id = R.id.qr_code_divider;
      View qrCodeDivider = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeDivider == null) {
        break missingId;
      }

      id = R.id.qr_code_image_preview;
      eImageView qrCodeImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImagePreview == null) {
        break missingId;
      }

      id = R.id.qr_code_image_recognized;
      eQRCodeScanComplete qrCodeImageRecognized = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImageRecognized == null) {
        break missingId;
      }

      id = R.id.qr_code_image_swipe_helper;
      View qrCodeImageSwipeHelper = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImageSwipeHelper == null) {
        break missingId;
      }

      id = R.id.qr_code_image_title;
      TextView qrCodeImageTitle = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImageTitle == null) {
        break missingId;
      }

      id = R.id.qr_code_scan_camera_preview;
      PreviewView qrCodeScanCameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeScanCameraPreview == null) {
        break missingId;
      }

      id = R.id.qr_code_scan_recognized;
      eQRCodeScanComplete qrCodeScanRecognized = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeScanRecognized == null) {
        break missingId;
      }

      id = R.id.qr_recognition_alert;
      TextView qrRecognitionAlert = ViewBindings.findChildViewById(rootView, id);
      if (qrRecognitionAlert == null) {
        break missingId;
      }

      id = R.id.qr_scan_camera_line;
      View qrScanCameraLine = ViewBindings.findChildViewById(rootView, id);
      if (qrScanCameraLine == null) {
        break missingId;
      }

      id = R.id.qr_scan_title;
      TextView qrScanTitle = ViewBindings.findChildViewById(rootView, id);
      if (qrScanTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views; rootView is cast again for
      // the root field, giving the same object as overlayLayout.
      return new ActivityContactAddBinding((eOverlayConstraintLayout) rootView,
          activityToolbarAppbarLayout, activityToolbarToolbarLayout, guideline, overlayLayout,
          progressbar, qrCodeDisplayPanel, qrCodeDivider, qrCodeImagePreview, qrCodeImageRecognized,
          qrCodeImageSwipeHelper, qrCodeImageTitle, qrCodeScanCameraPreview, qrCodeScanRecognized,
          qrRecognitionAlert, qrScanCameraLine, qrScanTitle);
    }
    // Runs only after a break; getResourceName maps the failing numeric id to its
    // package:type/entry name, e.g. one ending in id/qr_scan_title when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so callers never see a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
