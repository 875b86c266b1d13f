/*
 * Binds the PDF preview layout, a ConstraintLayout root holding a single PDFView from the imported
 * pdfviewer library. inflate loads the layout and passes its root to bind, which finds the viewer
 * by ID and throws, naming that ID, if it is absent.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.im.stealthtalk.R;

public final class FragmentPreviewPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PDFView fragmentPreviewPdfViewer;

  private FragmentPreviewPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull PDFView fragmentPreviewPdfViewer) {
    this.rootView = rootView;
    this.fragmentPreviewPdfViewer = fragmentPreviewPdfViewer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means bind gets the layout root; attaching happens afterwards through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_preview_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewPdfBinding bind(@NonNull View rootView) {
    // Look up the required child; if it is missing, report its ID.
    int id;
    // With only one lookup, reaching the code after this block means the viewer was missing and id
    // still holds its ID.
    missingId: {
      id = R.id.fragment_preview_pdf_viewer;
      PDFView fragmentPreviewPdfViewer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPreviewPdfViewer == null) {
        break missingId;
      }

      // The root is cast only after the viewer is found; a root of another type fails with
      // ClassCastException.
      return new FragmentPreviewPdfBinding((ConstraintLayout) rootView, fragmentPreviewPdfViewer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
