/*
 * Adds a save action to the image detail screen that writes the shown content into the public
 * Pictures collection. When image64Base is set and no decode is running, GIF content is written as
 * bytes, and other content is decoded by an async task whose listener saves the bitmap as JPEG.
 * Otherwise, if uri is set, the file behind it is copied. Every path checks the storage permission
 * below SDK level 32 and then gets its stream from StreamCreateForGalleyFile, which uses
 * MediaStore or a direct file depending on the Android version.
 */
package com.im.stealthtalk.ui.fragments

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.controls.permissions_control.ePermission
import com.im.stealthtalk.api.controls.permissions_control.ePermissionCheckListener
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.async_tasks.eImageDecodeTask
import com.im.stealthtalk.ui.utils.async_tasks.generic.eAsyncTask
import com.im.stealthtalk.ui.utils.async_tasks.generic.eResultListener
import com.im.stealthtalk.ui.utils.eMediaFileType
import com.im.stealthtalk.ui.utils.eUtilsFile
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class eFragmentImageDetailWithSave : eFragmentImageDetail() {

    companion object {
        private const val ModuleDetail = "eFragmentImageDetailWithSave"
    }

    /**
     * This is non-null only between starting a decode and receiving its result;
     * onOptionsItemSelected checks it so a second decode is not started.
     */
    private var imageDecodeAsyncTask: eAsyncTask<*, *, Bitmap>? = null

    init {
        // Without this call the fragment's onCreateOptionsMenu is not invoked, and the save item
        // never appears.
        setHasOptionsMenu(true)
    }


    // Listener

    private val imageLoadedListener = object : eResultListener<Bitmap> {
        override fun OnResult(_task: eAsyncTask<*, *, Bitmap>, result: Bitmap?) {
            // The field is cleared first, so a later save can start even when decoding failed and
            // result is null.
            imageDecodeAsyncTask = null
            result?.let { SaveImageToGallery(it) }
        }
    }

    // Private

    private fun SaveFileToDownloads() {
        // Below SDK level 32 the write happens only after the storage permission is granted, and a
        // denial does nothing; on newer levels the write happens directly.
        if (Build.VERSION.SDK_INT < 32) {
            eCore.Get().PermissionManager().Check(ePermission.STORAGE, object : ePermissionCheckListener {
                override fun OnPermissionCheckResult(_permissions: ePermission, _havePermission: Boolean) {
                    if (_havePermission) SaveFileToDownloadsGranted()
                }
            })
        } else {
            SaveFileToDownloadsGranted()
        }
    }

    private fun SaveFileToDownloadsGranted() {
        try {
            uri?.let {
                // Nothing is written, and no message shown, unless the uri has a path that points
                // to an existing local file.
                it.path?.let { path ->
                    eUtilsFile.FileDisplayInfoByUri(it)?.let { info ->
                        val fileName = info.fileName ?: "${System.currentTimeMillis()}.pdf"
                        val file = File(path)
                        if (file.exists()) {
                            // The MIME type comes from IsGif on the uri; the whole file is read
                            // into memory and written in one call.
                            val outputStream = StreamCreateForGalleyFile(fileName, eUtilsFile.IsGif(it))
                            outputStream?.let { stream ->
                                stream.write(file.readBytes())
                                eCore.ShowAlarm("${eLocalizationControl.Get("achat_image_saved_to_gallery")} : $fileName")
                                stream.close()
                            }
                        }
                    }
                }
            }
        }
        catch (ex : Exception) {
            // Any exception while resolving, reading or writing is logged and swallowed, so the
            // user sees no message.
            eLog.ERROR(ModuleDetail, "[SaveFileToDownloadsGranted] error/${ex.localizedMessage}")
        }
    }

    private fun SaveGifToGallery() {
        if (Build.VERSION.SDK_INT < 32) {
            eCore.Get().PermissionManager().Check(ePermission.STORAGE, object : ePermissionCheckListener {
                override fun OnPermissionCheckResult(_permissions: ePermission, _havePermission: Boolean) {
                    if (_havePermission) SaveGifToGalleryGranted()
                }
            })
        } else {
            SaveGifToGalleryGranted()
        }
    }

    private fun SaveGifToGalleryGranted() {
        // The current time in milliseconds forms the file name.
        val fileName = "${System.currentTimeMillis()}.gif"
        val stream = StreamCreateForGalleyFile(fileName, true)
        image64Base?.let { gif ->
            stream?.let {
                // ISO-8859-1 turns each char back into one byte, so a string that holds byte
                // values 0 to 255 as chars is written out unchanged.
                val bytes = gif.toByteArray(Charsets.ISO_8859_1)
                it.write(bytes)
                val message = eLocalizationControl.Get("achat_image_saved_to_gallery") + " : $fileName"
                eLog.DEBUG(ModuleDetail, "[SaveGifToGalleryGranted] $message")
                eCore.ShowAlarm(message)
                it.close()
            }
        }
    }

    private fun SaveImageToGallery(_bitmap: Bitmap) {
        if (Build.VERSION.SDK_INT < 32) {
            eCore.Get().PermissionManager().Check(ePermission.STORAGE, object : ePermissionCheckListener {
                override fun OnPermissionCheckResult(_permissions: ePermission, _havePermission: Boolean) {
                    if (_havePermission) SaveImageToGalleryGranted(_bitmap)
                }
            })
        } else {
            SaveImageToGalleryGranted(_bitmap)
        }
    }

    private fun SaveImageToGalleryGranted(_bitmap: Bitmap) {
        val fileName = "${System.currentTimeMillis()}.jpg"
        val stream = StreamCreateForGalleyFile(fileName, false)
        stream?.let {
            // The bitmap is re-encoded as JPEG at quality 100, whatever its source format was.
            _bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            val message = eLocalizationControl.Get("achat_image_saved_to_gallery") + " : $fileName"
            eLog.DEBUG(ModuleDetail, "[SaveImageToGalleryGranted] $message")
            eCore.ShowAlarm(message)
            it.close()
        }
    }

    private fun StreamCreateForGalleyFile(_fileName: String, _isGif: Boolean): OutputStream? {
        // From Android Q onward the entry is inserted through MediaStore under Pictures; on older
        // versions the file is written straight into the public Pictures directory. The result is
        // null when there is no context or the insert returns no uri.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context?.contentResolver?.let {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, _fileName)
                    // uri here is the fragment's inherited property, not the local declared below.
                    // GIF takes priority, then the type derived from that path, and JPEG when
                    // there is no path.
                    val type = if (_isGif) eMediaFileType.GIF else uri?.path?.let { path -> eMediaFileType.GetFileType(path) } ?: eMediaFileType.JPEG
                    put(MediaStore.MediaColumns.MIME_TYPE, type.GetMimeType())
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val uri = it.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                // The stream is returned to the caller, which is responsible for closing it.
                uri?.let { stream -> it.openOutputStream(stream) }
            }
        } else {
            val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val imageFile = File(imagesDir, _fileName)
            FileOutputStream(imageFile)
        }
    }

    // [eFragment] Interface

    override fun onCreateOptionsMenu(_menu: Menu, _inflater: MenuInflater) {
        super.onCreateOptionsMenu(_menu, _inflater)
        _inflater.inflate(R.menu.menu_chat_image_detail, _menu)
    }

    override fun onOptionsItemSelected(_item: MenuItem): Boolean {
        if (_item.itemId == R.id.menu_chat_image_detail_save) {
            // image64Base is preferred over uri. GIF content is written directly, and anything
            // else needs an async decode first. While a decode is running, a set uri still falls
            // through to the file copy.
            if (imageDecodeAsyncTask == null && image64Base != null) {
                if (IsContentGif()) {
                    SaveGifToGallery()
                }
                else {
                    // The listener receives the decoded bitmap and saves it; until then the field
                    // marks the decode as running.
                    imageDecodeAsyncTask = eImageDecodeTask(image64Base!!).apply {
                        SetResultListener(imageLoadedListener)
                        execute()
                    }
                }
            }
            else if (uri != null) {
                SaveFileToDownloads()
            }
            else {
                // This branch is reached when a decode is running and there is no uri, or when
                // neither image64Base nor uri is set.
                eLog.ERROR(ModuleDetail, "[onOptionsItemSelected][image64Base/${image64Base?.length}] already storing")
            }
            // The save item is reported as handled whichever branch ran.
            return true
        }
        else {
            return super.onOptionsItemSelected(_item)
        }
    }
}
