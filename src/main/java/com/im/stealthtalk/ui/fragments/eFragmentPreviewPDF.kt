/*
 * Displays a PDF from a Uri passed at creation, using the PDFView library. onViewCreated resolves
 * the Uri from the fragment arguments or, failing that, from the saved state. onResume then clears
 * the viewer and loads the document again, so each return to the foreground reloads it from page
 * 0. onSaveInstanceState writes the Uri back under the same key that Initialize reads.
 */
package com.im.stealthtalk.ui.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.barteksc.pdfviewer.PDFView
import com.im.stealthtalk.R
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.view_models.eViewModelPreviewPDF
import java.io.File

private const val TAG = "eFragmentPreviewPDF"

open class eFragmentPreviewPDF :
  eFragment<Any, eViewModelPreviewPDF>(null, eViewModelPreviewPDF::class.java) {
  
  companion object {
    @JvmStatic
    fun NewInstance(_pdfUri: Uri): eFragmentPreviewPDF {
      return eFragmentPreviewPDF().apply {
        arguments = Bundle().apply {
          putParcelable("bundle_extra_uri", _pdfUri)
        }
      }
    }
  }

  private var pdfViewer: PDFView? = null
  
  private var pdfUri: Uri? = null
  
  /**
   * Arguments win over saved state because NewInstance stores the Uri there; saved state is only a
   * fallback. With neither, pdfUri stays null and onResume loads nothing.
   */
  private fun Initialize(_savedInstanceState: Bundle?) {
    eLog.DEBUG(TAG, "[Initialize]")
    
    pdfUri = when {
      arguments != null &&
      requireArguments().containsKey("bundle_extra_uri") ->
        requireArguments().getParcelable("bundle_extra_uri")
      
      _savedInstanceState != null &&
      _savedInstanceState.containsKey("bundle_extra_uri") ->
        _savedInstanceState.getParcelable("bundle_extra_uri")
      
      else -> null
    }
    
    eLog.DEBUG(TAG, "[Initialize] pdfUri/$pdfUri")
  }
  
  override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, _savedInstanceState: Bundle?): View {
    eLog.DEBUG(TAG, "[onCreateView]")
    
    return _inflater.inflate(R.layout.fragment_preview_pdf, _container, false).also {
      pdfViewer = it.findViewById(R.id.fragment_preview_pdf_viewer)
    }
  }
  
  override fun onResume() {
    super.onResume()
    eLog.DEBUG(TAG, "[onResume] pdfUri/$pdfUri")

    try {
      pdfUri?.let {
        // Releases the previous document before the new load, since this block runs on every
        // resume.
        pdfViewer?.recycle()
        pdfViewer?.invalidate()

        pdfViewer?.run {
          val configurator: PDFView.Configurator? = when {
            it.scheme == "file" && it.path != null ->
              fromFile(File(it.path!!))
            
            else -> fromUri(it)
          }
          
          configurator?.let {
            eLog.DEBUG(TAG, "[Initialize] configurator valid - load")
            it.enableDoubletap(true)
            it.defaultPage(0)
            it.spacing(2)

            it.load()
          }
        }
      }
    } catch (e: Exception) {
        // Load failures are only logged and not rethrown, so the viewer stays empty.
        eLog.ERROR(TAG, "[Initialize] error/${e.localizedMessage}")
    }
  }
  
  override fun onSaveInstanceState(_outState: Bundle) {
    eLog.DEBUG(TAG, "[onSaveInstanceState]")
    _outState.putParcelable("bundle_extra_uri", pdfUri)

    super.onSaveInstanceState(_outState)
  }
  
  override fun onViewCreated(_view: View, _savedInstanceState: Bundle?) {
    super.onViewCreated(_view, _savedInstanceState)
    eLog.DEBUG(TAG, "[onViewCreated] _savedInstanceState/${_savedInstanceState != null}")

    Initialize(_savedInstanceState)
  }
}
