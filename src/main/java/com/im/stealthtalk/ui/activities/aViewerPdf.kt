/*
 * Shows a PDF whose Uri arrives in an intent extra, and lets the user save a copy to the device's
 * downloads. Start stores the Uri under the key that Initialize reads back during OnCreateView,
 * and the activity closes if that extra is missing. The save menu action asks for storage
 * permission below API level S_V2 and then calls SavePdfToDownloadsGranted. That method copies the
 * source file into the stream from StreamCreateForGalleyFile, which writes through MediaStore on Q
 * and newer and to a plain file in the configured downloads path on older versions.
 */
package com.im.stealthtalk.ui.activities

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.github.barteksc.pdfviewer.PDFView
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.eMediaFileType
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.view_models.eViewModelCall

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Pdf viewer
 */
class aViewerPdf : eActivity<eViewModelCall>(eViewModelCall::class.java) {
    /**
     * The extra key must match the one Initialize reads; a Uri stored under any other key makes
     * the viewer close at once.
     */
    companion object {
        @JvmStatic
        fun Start(_context: Context, _uri: Uri) {
            val `in`: Intent = Intent(_context, aViewerPdf::class.java).apply {
                putExtra("bundle_extra_uri", _uri)
            }

            _context.startActivity(`in`)
        }
    }

    private var pdfUri: Uri? = null
    /**
     * Set in OnCreateView and used only through safe calls, so if the view is missing nothing is
     * loaded and no error is raised.
     */
    private var pdfViewer: PDFView? = null

    override fun OnCreateView(bundle: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater): View {
        FeaturesAdd(386)

        val viewRoot: View = _layoutInflater.inflate(R.layout.fragment_preview_pdf, _container, false)

        pdfViewer = viewRoot.findViewById(R.id.fragment_preview_pdf_viewer)
        // Initialize runs after pdfViewer is found, because it configures that view. It may call
        // finish, and the inflated view is still returned in that case.
        Initialize(intent)

        return viewRoot
    }

    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()
        SetTitle(eLocalizationControl.Get("file_transfer_file_preview_title"))
    }

    override fun onCreateOptionsMenu(_menu: Menu?): Boolean {
        super.onCreateOptionsMenu(_menu);

        // Inflate the menu; this adds items to the action bar if it is present.
        this.menuInflater.inflate(R.menu.menu_chat_image_detail, _menu)
        return true
    }

    override fun onOptionsItemSelected(_item: MenuItem): Boolean {
        // Only the save item is handled here; every other item goes to the base class.
        if (_item.itemId == R.id.menu_chat_image_detail_save) {
            SavePdfToDownloads()
            return true
        }

        return super.onOptionsItemSelected(_item);
    }

    override fun onPrepareOptionsMenu(_menu: Menu?): Boolean {
        super.onPrepareOptionsMenu(_menu)

        // Swaps in the download icon for the item with this id, if the inflated menu has one;
        // otherwise the menu is left as it is.
        _menu?.findItem(R.id.registration_phone_progress)?.icon = ContextCompat.getDrawable(this, R.drawable.ic_action_download)
        return true
    }

    private fun Initialize(_intent: Intent) {
        // The extra may be missing, for example when the activity is started without Start, so the
        // result is checked for null below.
        pdfUri = _intent.getParcelableExtra("bundle_extra_uri")

        if (pdfUri == null) {
            finish()
            return
        }

        try {
            // Releases any document already loaded in the view before a new one is configured.
            pdfViewer?.recycle()
            val configurator: PDFView.Configurator? = if (pdfUri?.scheme == "file") {
                val filePath: String = pdfUri?.path ?: return
                pdfViewer?.fromFile(File(filePath))
            } else pdfViewer?.fromUri(pdfUri!!)

            // Options are set on the configurator and load comes last, so it runs with all of them
            // applied. A null configurator means nothing is loaded.
            configurator?.apply {
                enableDoubletap(true)
                defaultPage(0)
                enableAntialiasing(true)
                spacing(2) // In dp
                load()
            }
        } catch (_error: Exception) {
            // A load failure is only logged; the activity stays open with an empty viewer.
            eLog.ERROR("aViewerPdf", "[Initialize] error/${_error.localizedMessage}")
        }
    }

    private fun SavePdfToDownloads() {
        // The permission check happens only below S_V2, and a denied result does nothing. On newer
        // versions the copy starts directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
            eCore.Get().PermissionManager().Check(ePermission.STORAGE, object : ePermissionCheckListener {
                override fun OnPermissionCheckResult(_permissions: ePermission, _result: Boolean) {
                    if (_result) SavePdfToDownloadsGranted()
                }
            })
        } else {
            SavePdfToDownloadsGranted()
        }
    }

    private fun SavePdfToDownloadsGranted() {
        try {
            // The source is read as a File from the Uri path, so a content Uri whose path is not a
            // real file fails the exists check below and the method returns without any message.
            val filePath: String = pdfUri?.path ?: return
            val fileInfo: eUtilsFile.eFileDisplayInfo = eUtilsFile.FileDisplayInfoByUri(pdfUri!!) ?: return
            // When no display name is known, the name is the current millisecond clock value
            // followed by .pdf.
            val fileName: String = fileInfo.fileName ?: System.currentTimeMillis().toString() + ".pdf"

            val sourceFile: File = File(filePath)
            if (!sourceFile.exists()) return

            val streamOut: OutputStream = StreamCreateForGalleyFile(fileName) ?: return

            // The whole source file is read into memory and written in a single call.
            streamOut.write(sourceFile.readBytes())

            streamOut.flush()
            streamOut.close()

            // The confirmation shows the target file name and appears only after the stream has
            // been closed without error.
            eCore.ShowAlarm("${eLocalizationControl.Get("achat_file_saved_to_downloads")} : $fileName")
        } catch (_error: Exception) {
            eLog.ERROR("aViewerPdf", "[SavePdfToDownloadsGranted] error/${_error.localizedMessage}")
        }
    }

    /**
     * A null result, from a missing resolver or a failed MediaStore insert, makes the caller stop
     * silently. On Q and newer a Downloads row is inserted with the file's name and the PDF MIME
     * type. On older versions FileOutputStream creates the file or overwrites one with the same
     * name.
     */
    private fun StreamCreateForGalleyFile(_fileName: String): OutputStream? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver: ContentResolver = contentResolver ?: return null
            val type: String? = eMediaFileType.PDF.GetMimeType()

            val values: ContentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, _fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, type)
            }

            val uri: Uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: return null
            resolver.openOutputStream(uri)
        } else {
            val path: File = File(eCore.Get().Config().downloadsSystemPath, _fileName)
            FileOutputStream(path)
        }
    }
}
