/*
 * Installs a default uncaught-exception handler that, when a JVM thread crashes, moves the current
 * log files into the crash folder under a new random id, writes the stack trace beside them as
 * <id>.dmp, and then hands the exception to the handler that was installed before. Native crashes
 * arrive as a JNI event and instead schedule a relaunch of the app one second later before exiting
 * the process. Later, ReportSend adds a description to the crash folder, zips the folder and
 * signals the core with a send event, while ReportSkip deletes the crash folder instead. Init must
 * run early for crashes to be captured.
 */
package com.im.stealthtalk.api.controls.crash_control

import android.app.AlarmManager
import android.app.PendingIntent
import android.os.Build
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.jni.events.crash.eJNIEventCrashReportSend
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.eTimestamp
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.eUtilsZIP
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.util.Locale
import java.util.UUID
import kotlin.system.exitProcess

class eCrashControl {

    companion object {
        private const val TAG = "eCrashControl"
    }

    /**
     * Chains to the handler that was registered before this one; when that was null the crash
     * files are still written but nothing further handles the exception.
     */
    inner class eExceptionHandler(
        private val defaultExceptionHandler : Thread.UncaughtExceptionHandler?
    ) : Thread.UncaughtExceptionHandler {

        /**
         * Moves the log files rather than copying them, prefixing each name with the crash id,
         * e.g. app.log becomes <id>_app.log; subfolders are skipped and a failed rename is
         * ignored.
         */
        private fun CopyLogs(_crashId : String) {
            val folder = File(eUtilsEnvironment.PATH_FOLDER_LOGS)

            if(folder.exists()) {
                val files : Array<File>? = folder.listFiles()

                if(files != null && files.isNotEmpty()) {
                    for(file in files) {
                        if(file.isFile) {
                            val fileName : String = "${_crashId}_${file.name}"
                            file.renameTo(File(eUtilsEnvironment.PATH_FOLDER_CRASH, fileName))
                        }
                    }
                }
            }
        }

        private fun CreateCrash(_folder: File, _crashId: String, _e: Throwable) {
            val file = File(_folder, "$_crashId.dmp")
            var printWriter: PrintWriter? = null

            try {
                // An existing file is overwritten by PrintWriter; an IOException is only printed,
                // so uncaughtException still reaches RedirectException.
                if(file.exists() || file.createNewFile()) {
                    printWriter = PrintWriter(file)
                    _e.printStackTrace(printWriter)
                    printWriter.flush()
                }
            }
            catch (_e: IOException) { _e.printStackTrace() }
            finally { printWriter?.close() }
        }

        /**
         * Passes the exception on to the handler that was registered before this one
         */
        private fun RedirectException(_thread: Thread, _exception: Throwable) {
            defaultExceptionHandler?.uncaughtException(_thread, _exception)
        }

        override fun uncaughtException(_thread: Thread, _exception: Throwable) {
            val folder = File(eUtilsEnvironment.PATH_FOLDER_CRASH)
            // If the crash folder can't be created, nothing is written and the exception is passed
            // straight on.
            if(!folder.exists()) {
                if(!folder.mkdirs()) {
                    RedirectException(_thread, _exception)
                    return
                }
            }
            // One random UUID ties the moved logs and the .dmp file of a single crash together.
            val crashId = UUID.randomUUID().toString()
            CopyLogs(crashId)
            CreateCrash(folder, crashId, _exception)

            // Runs last so the crash files are on disk before control passes to the earlier
            // handler.
            RedirectException(_thread, _exception)
        }
    }

    /**
     * Schedules the app's launch intent through AlarmManager one second from now, then exits with
     * status 0, so a fresh process is started by the alarm; FLAG_ONE_SHOT lets the pending intent
     * fire only once.
     */
    private fun ApplicationRestart() {
        eLog.DEBUG(TAG, "Application restart")
        val app = eApplication.Instance()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val pendingIntent = PendingIntent.getActivity(app,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val mgr = eUtilsAppServices.AlarmManager()
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pendingIntent)
        exitProcess(0)
    }

    private fun OnJNIEventCrash() {
        eLog.DEBUG(TAG, "ndk exception")

        ApplicationRestart()
    }

    /**
     * Fills a fixed JSON template with the timestamp, app version, user message (or "No user
     * message" when null), current account uidTRI, device model and SDK level, and returns it as
     * UTF-8 bytes.
     */
    private fun PrepareCrashDescription(_userMessage : String?) : ByteArray {
        val dt = eTimestamp.CurrentTimestampFormatted()
        val version = eCore.Get().Config().appVersionNumber
        val message = _userMessage ?: "No user message"
        val uidTRI = eCore.Get().AccountsCtrl().AccountCurrent()?.uidTRI
        val model = eCore.Get().Config().deviceModel
        val os = Build.VERSION.SDK_INT
        val locale = Locale.getDefault()
        val str = String.format(
            locale,
            "{\"dt\":\"%s\", \"version\":\"%s\", \"msg\":\"%s\", \"uidTRI\":\"%d\", \"model\":\"%s\", \"os\":\"%d\"}",
            dt, version, message, uidTRI, model, os
        )
        return str.toByteArray()
    }

    /**
     * True only when the crash folder exists and holds at least one entry; listFiles gives null
     * for a missing folder, which yields false.
     */
    fun CanReportSend() : Boolean {
        return File(eUtilsEnvironment.PATH_FOLDER_CRASH).listFiles()?.isNotEmpty() == true
    }

    fun Init() {
        // The current handler is read before being replaced so eExceptionHandler can forward to
        // it.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(eExceptionHandler(defaultHandler))
    }

    fun OnJNIEventHandle(_ev : eJNIEvent) {
        // 50 is the native crash event
        when(_ev.type) {
            // Only the crash-detected type is acted on; every other event type is ignored.
            eJNIEvent.TYPE_CRASH_DETECTED -> {
                OnJNIEventCrash()
            }
            else -> {}
        }
    }

    /**
     * Writes a description file into the crash folder and archives the folder into a zip
     */
    fun ReportSend(_message : String?) {
        // Nothing to report when the crash folder is missing or empty.
        if(CanReportSend() == false) {
            return
        }

        // The description goes into the crash folder itself so the archive made below includes it.
        val descriptionPath = eUtilsEnvironment.GetChildPath(eUtilsEnvironment.PATH_FOLDER_CRASH, "description.txt")
        try {
            val fos = FileOutputStream(File(descriptionPath))
            val description = PrepareCrashDescription(_message)
            fos.write(description)
            fos.flush()
        }
        catch (e : IOException) {
            eLog.ERROR(TAG, "Can't create crash description", e)
            return
        }

        // The archive is named by the current time in milliseconds, e.g. 1234 ms gives 1234.zip.
        val zipName = String.format(Locale.getDefault(), "%d.zip", System.currentTimeMillis())
        val zipPath = eUtilsEnvironment.GetChildPath(eUtilsEnvironment.PATH_FOLDER_CRASH_ZIP, zipName)
        // The core is told to send only when archiving succeeds; the crash folder is left in place
        // either way.
        if(eUtilsZIP.Archive(eUtilsEnvironment.PATH_FOLDER_CRASH, zipPath) == true) {
            eCore.EventSend(eJNIEventCrashReportSend())
        }
    }

    /**
     * Deletes the crash folder's direct entries and then the folder, so once the deletes succeed
     * CanReportSend returns false.
     */
    fun ReportSkip() {
        val folder = File(eUtilsEnvironment.PATH_FOLDER_CRASH)
        if(folder.listFiles()?.isNotEmpty() == true) {
            folder.listFiles()?.forEach { f -> f.delete() }

        }
        folder.delete()
    }
}
