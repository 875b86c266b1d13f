package com.im.stealthtalk.api.types

import android.content.ContentValues
import android.os.Build
import android.provider.MediaStore
import android.util.Log

import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.eUtilsEnvironment

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.OutputStream
import java.io.Writer
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Application log. Every line goes to logcat and, once Init has run, to
 * <PATH_FOLDER_LOGS>/<NAME_FILE_JAVA_UI_LOG>, which ExportLogsToDownloads copies to Downloads and
 * eCrashControl moves next to a crash dump. File writes run on one background thread, in call
 * order.
 */
object eLog {

    private const val TAG = "eLog"
    private const val MIME_TYPE = "text/plain"

    /**
     * A daemon thread, so a pending log line never keeps the process alive.
     */
    private val writerThread: ExecutorService = Executors.newSingleThreadExecutor { _runnable ->
        Thread(_runnable, TAG).apply { isDaemon = true }
    }
    /**
     * Null until Init opens the file, or when the logs folder is unavailable; then only logcat is
     * written.
     */
    @Volatile
    private var writer: Writer? = null

    private fun FileWrite(_level: Char, _sender: String?, _msg: String?, _ex: Throwable?) {
        // Checked on the caller's thread, so nothing is queued when there is no file; writer is
        // volatile, so the value Init sets is seen here.
        if (writer == null) {
            return
        }

        // Time and thread are taken here on the caller, so a line shows when and where it was
        // logged, not when the writer thread wrote it.
        val now = System.currentTimeMillis()
        val thread = Thread.currentThread().id
        writerThread.execute {
            try {
                writer?.apply {
                    // Date, time with milliseconds, thread id, level letter, sender and message.
                    // Locale.US keeps the digits the same whatever the device locale.
                    write(String.format(Locale.US, "%tF %<tT.%<tL %d %c/%s: %s\n", now, thread, _level, _sender, _msg))
                    if (_ex != null) {
                        write(Log.getStackTraceString(_ex))
                        write("\n")
                    }
                    // Flushed after every line, so a crash loses only lines still queued.
                    flush()
                }
            } catch (_e: IOException) {
                // Goes straight to logcat, because logging through eLog would queue another write
                // to the failing file.
                Log.e(TAG, "[FileWrite] " + _e.localizedMessage)
            }
        }
    }

    /**
     * Copies one log file into the public Downloads folder: through MediaStore from Q on, straight
     * into the configured downloads path before that.
     */
    private fun FileExport(_file: File) {
        val out: OutputStream? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, _file.name)
                    put(MediaStore.MediaColumns.MIME_TYPE, MIME_TYPE)
                }
                val resolver = eApplication.Instance().contentResolver
                // insert and openOutputStream can each return null; both cases end up as out ==
                // null below.
                resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)?.let { resolver.openOutputStream(it) }
            } else {
                // Throws rather than returning null when the file can't be created; the catch in
                // ExportLogsToDownloads logs it.
                FileOutputStream(File(eCore.Get().Config().downloadsSystemPath, _file.name))
            }

        if (out == null) {
            Log.e(TAG, "[ExportLogsToDownloads] can't create ${_file.name}")
            return
        }

        // use closes both streams even when the copy fails.
        out.use { o -> FileInputStream(_file).use { i -> i.copyTo(o) } }
        Log.d(TAG, "[ExportLogsToDownloads] exported ${_file.name}")
    }

    @JvmStatic
    fun DEBUG(_sender: String?, _msg: String?) {
        // android.util.Log throws on a null message, hence the "null" text.
        Log.d(_sender, _msg ?: "null")
        FileWrite('D', _sender, _msg, null)
    }

    @JvmStatic
    @JvmOverloads
    fun ERROR(_sender: String?, _msg: String?, _ex: Throwable? = null) {
        Log.e(_sender, _msg ?: "null", _ex)
        FileWrite('E', _sender, _msg, _ex)
    }

    /**
     * Runs on the writer thread after every line logged so far is in the file; does nothing when
     * there is no logs folder.
     */
    @JvmStatic
    fun ExportLogsToDownloads() {
        val folder = eUtilsEnvironment.PATH_FOLDER_LOGS ?: return

        writerThread.execute {
            try {
                // Tasks run in order on this thread, so every line queued before this call is in
                // the file before it is copied.
                writer?.flush()
                // Exports every file in the logs folder, not only this run's; listFiles gives null
                // when the folder can't be listed. An exception skips the files not yet exported.
                File(folder).listFiles()?.filter { it.isFile }?.forEach { FileExport(it) }
            } catch (_e: Exception) {
                Log.e(TAG, "[ExportLogsToDownloads] " + _e.localizedMessage)
            }
        }
    }

    @JvmStatic
    fun INFO(_sender: String?, _msg: String?) {
        Log.i(_sender, _msg ?: "null")
        FileWrite('I', _sender, _msg, null)
    }

    /**
     * Opens a fresh log file for this run. Called first in eApplication.onCreate, once the
     * application instance is set, since the paths come from it.
     */
    @JvmStatic
    fun Init() {
        // A second call keeps the file already open.
        if (writer != null) {
            return
        }

        val folder = eUtilsEnvironment.PATH_FOLDER_LOGS
        if (folder == null) {
            Log.w(TAG, "[Init] no logs folder, logcat only")
            return
        }

        try {
            val dir = File(folder)
            if (dir.exists() || dir.mkdirs()) {
                // append is false, so the previous run's log is overwritten.
                writer = FileWriter(File(dir, eUtilsEnvironment.NAME_FILE_JAVA_UI_LOG), false)
            } else {
                Log.w(TAG, "[Init] can't create $folder")
            }
        } catch (_e: IOException) {
            Log.e(TAG, "[Init] " + _e.localizedMessage)
        }
    }

    @JvmStatic
    fun WARNING(_sender: String?, _msg: String?) {
        Log.w(_sender, _msg ?: "null")
        FileWrite('W', _sender, _msg, null)
    }
}
