/*
 * Plays a video whose Uri arrives in an intent extra, by hosting eFragmentPreviewVideo in a
 * placeholder layout, and lets the user save a copy to the device's downloads. A missing Uri
 * closes the activity before any view is created. The save menu action asks for storage permission
 * below API level S_V2 and then calls SaveVideoToDownloadsGranted. That method copies the source
 * file into the stream from StreamCreateForGalleyFile, which writes through MediaStore on Q and
 * newer and to a plain file in the configured downloads path on older versions.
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
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.fragments.eFragmentPreviewVideo
import com.im.stealthtalk.ui.utils.eMediaFileType
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.view_models.eViewModelCall

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Video viewer, use <b>eFragmentPreviewVideo.kt</b> internally.
 */
class aViewerVideo : eActivity<eViewModelCall>(eViewModelCall::class.java) {
    companion object {
        @JvmStatic
        fun Start(_context: Context, _fileUri: Uri) {
            // The extra key must match the one OnCreateView reads; any other key makes the viewer
            // close at once.
            val `in`: Intent = Intent(_context, aViewerVideo::class.java).apply {
                putExtra("bundle_extra_uri", _fileUri)
            }

            _context.startActivity(`in`)
        }
    }

    /**
     * Read once in OnCreateView. Both the preview fragment and the save path use it, and both run
     * only after it was found to be non-null.
     */
    private var fileUri: Uri? = null

    override fun OnCreateView(bundle: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater): View? {
        FeaturesAdd(386)

        fileUri = intent.getParcelableExtra("bundle_extra_uri")

        if (fileUri == null) {
            finish()
            // Returning null after finish means no view is built for a screen that is already
            // closing.
            return null
        }

        val viewRoot: View = _layoutInflater.inflate(R.layout.activity_with_fragment_placeholder, _container, false)

        val placeholder: FrameLayout? = viewRoot.findViewById(R.id.activity_with_fragment_placeholder_holder)

        // The preview fragment is added only when the placeholder exists in the inflated layout,
        // and only on the first creation; after a recreation the restored fragment is kept.
        if (placeholder != null && bundle == null) {
            // fileUri was checked for null above, which is why !! is used here. The fragment
            // receives the same Uri that the save path later copies from.
            supportFragmentManager.beginTransaction()
                .add(R.id.activity_with_fragment_placeholder_holder,
                    eFragmentPreviewVideo.NewInstance(fileUri!!, true), null).commit()
        }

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
            SaveVideoToDownloads();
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

    private fun SaveVideoToDownloads() {
        // The permission check happens only below S_V2, and a denied result does nothing. On newer
        // versions the copy starts directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
            eCore.Get().PermissionManager().Check(ePermission.STORAGE, object : ePermissionCheckListener {
                override fun OnPermissionCheckResult(_permissions: ePermission, _result: Boolean) {
                    if (_result) SaveVideoToDownloadsGranted()
                }
            })
        }
        else {
            SaveVideoToDownloadsGranted()
        }
    }

    private fun SaveVideoToDownloadsGranted() {
        try {
            // The source is read as a File from the Uri path, so a Uri whose path is not a real
            // file fails the exists check below and the method returns without any message.
            val filePath: String = fileUri?.path ?: return
            val fileInfo: eUtilsFile.eFileDisplayInfo = eUtilsFile.FileDisplayInfoByUri(fileUri!!) ?: return
            // The fallback name is the millisecond clock value followed by .mp4, whatever the real
            // type. The MIME type is still taken from the source path in
            // StreamCreateForGalleyFile.
            val fileName: String = fileInfo.fileName ?: System.currentTimeMillis().toString() + ".mp4"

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
        }
        catch (_error: Exception) {
            eLog.ERROR("aViewerVideo", "[SavePdfToDownloadsGranted] error/${_error.localizedMessage}")
        }
    }

    /**
     * A null result, from a missing resolver or a failed MediaStore insert, makes the caller stop
     * silently. On older versions FileOutputStream creates the file or overwrites one with the
     * same name.
     */
    private fun StreamCreateForGalleyFile(_fileName: String): OutputStream? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver: ContentResolver = contentResolver ?: return null
            // The MIME type comes from eMediaFileType applied to the source path. The !! calls
            // hold only because the one caller has already returned when fileUri or its path is
            // null.
            val mediaType: eMediaFileType = eMediaFileType.GetFileType(fileUri!!.path!!)
            val type: String = mediaType.GetMimeType()

            val values: ContentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, _fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, type)
            }

            val uri: Uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: return null
            resolver.openOutputStream(uri)
        }
        else {
            val path: File = File(eCore.Get().Config().downloadsSystemPath, _fileName)
            FileOutputStream(path)
        }
    }
}
