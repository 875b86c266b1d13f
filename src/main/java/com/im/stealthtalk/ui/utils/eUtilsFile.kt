package com.im.stealthtalk.ui.utils

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore

import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale

/**
 * File helpers: type detection, display name and size of a uri, copying, moving, deleting, sharing
 * and opening files in other apps.
 */
object eUtilsFile {

    private const val TAG = "eUtilsFile"
    private const val BUFFER_SIZE = 64 * 1024

    /**
     * How a chat file can be previewed inside the app.
     */
    enum class ePreviewType {
        PT_IMAGE,
        PT_GIF,
        PT_VIDEO,
        PT_PDF,
        PT_UNSUPPORTED
    }

    /**
     * Display name and size in bytes of a file behind a uri; the name is null when the provider
     * gives none.
     */
    class eFileDisplayInfo(val fileName: String?, val fileSize: Long)

    /**
     * Reports copy progress in bytes; total is -1 when the source size is unknown.
     */
    interface eTransferProgressListener {
        fun OnChanged(now: Long, total: Long)
    }

    //==============================================================================================
    // Type detection
    //==============================================================================================

    /**
     * Lower-case extension of a file name without the dot, or "" when the name has none.
     */
    fun FileExtension(_fileName: String): String {
        // Only the last path segment counts. E.g. "photo.JPG" gives "jpg", "archive." gives "",
        // ".bashrc" gives "bashrc" and "a.b/readme" gives "".
        val name = _fileName.substringAfterLast(File.separatorChar)
        val dot = name.lastIndexOf('.')
        return if (dot >= 0 && dot < name.length - 1) name.substring(dot + 1).lowercase(Locale.ROOT) else ""
    }

    /**
     * Lower-case extension of the file behind a uri: its display name for content uris, its path
     * otherwise. Null when there is no extension.
     */
    fun FileExtension(_uri: Uri): String? {
        // Falls back to the uri's last path segment when no display name can be read.
        val name = FileDisplayInfoByUri(_uri)?.fileName ?: _uri.lastPathSegment ?: return null
        val extension = FileExtension(name)
        return if (extension.isEmpty()) null else extension
    }

    /**
     * True when the content starts with a GIF signature ("GIF87a" or "GIF89a"), whatever the
     * extension says.
     */
    fun IsGif(_uri: Uri): Boolean {
        val header = ByteArray(6)
        var read = 0
        try {
            OpenInputStream(_uri)?.use { stream ->
                while (read < header.size) {
                    val count = stream.read(header, read, header.size - read)
                    if (count < 0) break
                    read += count
                }
            }
        } catch (_e: Exception) {
            eLog.ERROR(TAG, "[IsGif] ${_e.localizedMessage}")
            return false
        }
        // Fewer than six bytes, or a stream that could not be opened, is not a GIF.
        if (read < header.size) return false
        val signature = String(header, Charsets.US_ASCII)
        return signature == "GIF87a" || signature == "GIF89a"
    }

    /**
     * True when the content decodes as a bitmap (only its bounds are read).
     */
    fun IsImage(_uri: Uri): Boolean {
        return try {
            // Only the header is decoded and no pixels are allocated. Width and height stay
            // non-positive when the stream is no image.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            OpenInputStream(_uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            options.outWidth > 0 && options.outHeight > 0
        } catch (_e: Exception) {
            eLog.ERROR(TAG, "[IsImage] ${_e.localizedMessage}")
            false
        }
    }

    //==============================================================================================
    // Names, sizes and paths
    //==============================================================================================

    /**
     * Display name and size of a content or file uri; null when the uri cannot be read.
     */
    fun FileDisplayInfoByUri(_uri: Uri): eFileDisplayInfo? {
        try {
            if (ContentResolver.SCHEME_CONTENT == _uri.scheme) {
                eApplication.Instance().contentResolver.query(
                    _uri,
                    arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE),
                    null, null, null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                        val name = if (nameIndex >= 0 && !cursor.isNull(nameIndex)) cursor.getString(nameIndex) else null
                        // -1 when the provider has no size column or leaves it empty. ContentSize
                        // then gives 0 when the size stays unknown.
                        val size = if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) cursor.getLong(sizeIndex) else -1L
                        return eFileDisplayInfo(name, if (size >= 0) size else ContentSize(_uri))
                    }
                }
                // Null as well when the query gives no cursor or no rows.
                return null
            }

            val path = _uri.path ?: return null
            val file = File(path)
            // Checked because File.length gives 0 for a missing file.
            if (!file.exists()) return null
            return eFileDisplayInfo(file.name, file.length())
        } catch (_e: Exception) {
            eLog.ERROR(TAG, "[FileDisplayInfoByUri] ${_e.localizedMessage}")
            return null
        }
    }

    /**
     * A path a player can open: the file path for file uris, the media store path of a content
     * uri when it has one, the uri string otherwise.
     */
    fun FilePathFromUri(_uri: Uri, _context: Context): String {
        if (ContentResolver.SCHEME_CONTENT == _uri.scheme) {
            try {
                _context.contentResolver.query(_uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                    val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                    // The DATA column is often absent or null outside the media store; the uri
                    // string is used then.
                    if (index >= 0 && cursor.moveToFirst() && !cursor.isNull(index)) {
                        return cursor.getString(index)
                    }
                }
            } catch (_e: Exception) {
                eLog.ERROR(TAG, "[FilePathFromUri] ${_e.localizedMessage}")
            }
            return _uri.toString()
        }
        return _uri.path ?: _uri.toString()
    }

    /**
     * Size in bytes for display, e.g. 512 B, 1.5 KB, 20.0 MB.
     */
    fun FormatSize(_size: Long): String {
        // Under 1024 stays in bytes. E.g. 1536 gives 1.5 KB, 20971520 gives 20.0 MB, and sizes
        // past TB stay in TB. The decimal separator follows the device locale, e.g. "1,5 KB".
        if (_size < 1024) return "$_size B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = _size / 1024.0
        var unit = 0
        while (value >= 1024.0 && unit < units.size - 1) {
            value /= 1024.0
            unit++
        }
        return String.format(Locale.getDefault(), "%.1f %s", value, units[unit])
    }

    //==============================================================================================
    // Copy, move, delete
    //==============================================================================================

    /**
     * Copies one open descriptor into another; true when everything was written.
     */
    fun CopyFile(_from: FileDescriptor, _to: FileDescriptor, _listener: eTransferProgressListener?): Boolean {
        return try {
            FileInputStream(_from).use { input ->
                FileOutputStream(_to).use { output ->
                    Copy(input, output, input.channel.size(), _listener)
                }
            }
            true
        } catch (_e: Exception) {
            eLog.ERROR(TAG, "[CopyFile] fd ${_e.localizedMessage}")
            false
        }
    }

    /**
     * Copies a file, creating the destination folder; an existing destination is overwritten.
     */
    fun CopyFile(_from: File, _to: File, _listener: eTransferProgressListener?): Boolean {
        return try {
            // A folder that cannot be made makes FileOutputStream throw, which returns false.
            _to.parentFile?.mkdirs()
            FileInputStream(_from).use { input ->
                FileOutputStream(_to).use { output ->
                    Copy(input, output, _from.length(), _listener)
                }
            }
            true
        } catch (_e: Exception) {
            eLog.ERROR(TAG, "[CopyFile] ${_from.absolutePath} ${_e.localizedMessage}")
            false
        }
    }

    /**
     * Copies the content of a uri into _folder/_fileName, creating the folder.
     */
    fun CopyFile(
        _contentResolver: ContentResolver,
        _uri: Uri,
        _folder: File,
        _fileName: String,
        _listener: eTransferProgressListener? = null
    ): Boolean {
        return try {
            if (!_folder.exists()) _folder.mkdirs()
            // -1 when the uri gives no info; the listener gets it as the total.
            val total = FileDisplayInfoByUri(_uri)?.fileSize ?: -1L
            // The uri is opened before the destination is created, so an unreadable uri leaves no
            // empty file.
            val input = _contentResolver.openInputStream(_uri) ?: return false
            input.use {
                FileOutputStream(File(_folder, _fileName)).use { output ->
                    Copy(input, output, total, _listener)
                }
            }
            true
        } catch (_e: Exception) {
            eLog.ERROR(TAG, "[CopyFile] uri ${_e.localizedMessage}")
            false
        }
    }

    /**
     * Moves a file by renaming it, or by copying and deleting it when the rename fails (for example
     * across storage volumes).
     */
    fun FileMove(_from: File, _to: File): Boolean {
        _to.parentFile?.mkdirs()
        // Any file at _to is removed before the move is tried.
        if (_to.exists()) _to.delete()
        if (_from.renameTo(_to)) return true
        if (CopyFile(_from, _to, null)) {
            // Returns true once the copy succeeded, whether or not the source could be deleted.
            _from.delete()
            return true
        }
        return false
    }

    /**
     * Deletes one file; true when it no longer exists.
     */
    fun Delete(_path: String): Boolean {
        val file = File(_path)
        // A file that is already missing counts as deleted.
        return !file.exists() || file.delete()
    }

    /**
     * Deletes a file or a folder with all its content.
     */
    fun RecursiveDelete(_file: File): Boolean {
        // deleteRecursively may remove part of the tree before it fails and returns false.
        return !_file.exists() || _file.deleteRecursively()
    }

    //==============================================================================================
    // Other apps
    //==============================================================================================

    /**
     * Offers the file to other apps through the system share sheet, as a FileProvider uri with a
     * read grant. Callers pass _protect true for their own files and false for backups; both are
     * shared the same way.
     */
    fun ShareFile(_file: File, _protect: Boolean = true) {
        eLog.DEBUG(TAG, "[ShareFile] file/${_file.name}, protect/$_protect")
        try {
            val context = eApplication.Instance()
            // Throws for a file outside the paths set for this authority; that is caught and
            // logged.
            val uri = FileProvider.getUriForFile(context, eUtilsEnvironment.FILES_AUTHORITY, _file)
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = MimeType(_file.name)
                putExtra(Intent.EXTRA_STREAM, uri)
                // The read grant covers the intent's data and clip data, not EXTRA_STREAM alone,
                // so the uri also goes in as clip data.
                clipData = ClipData.newRawUri(_file.name, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(
                Intent.createChooser(intent, null)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            )
        } catch (_e: Exception) {
            eLog.ERROR(TAG, "[ShareFile] ${_e.localizedMessage}")
        }
    }

    /**
     * Opens _dirPath/_fileName in an app that can view its type; shows a message when there is
     * none.
     */
    fun OpenInExternalApp(_dirPath: String, _fileName: String) {
        eLog.DEBUG(TAG, "[OpenInExternalApp] $_dirPath / $_fileName")
        try {
            val context = eApplication.Instance()
            val uri = FileProvider.getUriForFile(context, eUtilsEnvironment.FILES_AUTHORITY, File(_dirPath, _fileName))
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, MimeType(_fileName))
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (_e: ActivityNotFoundException) {
            eCore.ShowAlarm(eLocalizationControl.Get("file_transfer_error_file_open_no_app_to_open"))
        } catch (_e: Exception) {
            eLog.ERROR(TAG, "[OpenInExternalApp] ${_e.localizedMessage}")
        }
    }

    //==============================================================================================
    // Helpers
    //==============================================================================================

    private fun OpenInputStream(_uri: Uri): InputStream? {
        // android.resource uris are also read through the resolver; anything else is read as a
        // file path.
        return if (ContentResolver.SCHEME_CONTENT == _uri.scheme || ContentResolver.SCHEME_ANDROID_RESOURCE == _uri.scheme) {
            eApplication.Instance().contentResolver.openInputStream(_uri)
        } else {
            val path = _uri.path ?: return null
            FileInputStream(File(path))
        }
    }

    private fun ContentSize(_uri: Uri): Long {
        return try {
            // Length is -1 when the provider does not know it; that is clamped to 0, as is a
            // failure.
            eApplication.Instance().contentResolver.openAssetFileDescriptor(_uri, "r")?.use { maxOf(it.length, 0L) } ?: 0L
        } catch (_e: Exception) {
            0L
        }
    }

    private fun MimeType(_fileName: String): String {
        // MimeTypeMap expects a lower-case extension without the dot, which FileExtension gives.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileExtension(_fileName)) ?: "*/*"
    }

    private fun Copy(_input: InputStream, _output: OutputStream, _total: Long, _listener: eTransferProgressListener?) {
        val buffer = ByteArray(BUFFER_SIZE)
        var copied = 0L
        while (true) {
            val count = _input.read(buffer)
            if (count < 0) break
            _output.write(buffer, 0, count)
            copied += count
            // Called after every chunk with the running count. E.g. 200 KB reports 64, 128, 192,
            // then 200 KB.
            _listener?.OnChanged(copied, _total)
        }
        // Flushed before the callers' use blocks close the streams.
        _output.flush()
    }
}
