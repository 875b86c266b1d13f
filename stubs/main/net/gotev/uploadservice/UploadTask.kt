/*
 * A small stand-in for the library net.gotev:uploadservice 4.x (only 3.3 is served here), written from its callers
 * in the app (api/controls/file_transfer/file_upload).
 * The work of one upload: the file's bytes as the request body (HttpURLConnection) to the given URL, on a background
 * thread, retried on network failure as UploadServiceConfig.retryPolicy says, with the notifications of its
 * UploadNotificationConfig; progress and outcome go to the RequestObserver on the main thread.
 */
package net.gotev.uploadservice

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.data.UploadNotificationConfig
import net.gotev.uploadservice.data.UploadNotificationStatusConfig
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserver
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException

internal class UploadTask(
    private val context: Context,
    val uploadId: String,
    private val serverUrl: String,
    private val method: String,
    private val headers: Map<String, String>,
    private val filePath: String,
    private val notificationConfig: UploadNotificationConfig,
    private val observer: RequestObserver
) {
    @Volatile private var shouldContinue = true
    @Volatile private var connection: HttpURLConnection? = null
    @Volatile private var thread: Thread? = null
    private var numberOfRetries = 0
    private var lastPercent = -1
    private val notificationId = uploadId.hashCode()

    fun start() {
        thread = Thread({ Run() }, "upload-$uploadId").also { it.start() }
    }

    fun cancel() {
        shouldContinue = false
        connection?.disconnect()
        thread?.interrupt()
    }

    private fun Run() {
        val policy = UploadServiceConfig.retryPolicy
        var waitSeconds = policy.initialWaitTimeSeconds.toLong()
        var response: ServerResponse? = null
        var error: Throwable? = null

        while (shouldContinue) {
            try {
                response = Upload()
                break
            } catch (e: Throwable) {
                if (!shouldContinue) {
                    break
                }
                if (numberOfRetries >= policy.defaultMaxRetries) {
                    error = e
                    break
                }
                numberOfRetries++
                try {
                    Thread.sleep(waitSeconds * 1000L)
                } catch (_: InterruptedException) {
                }
                waitSeconds = minOf(waitSeconds * policy.multiplier, policy.maxWaitTimeSeconds.toLong())
            }
        }

        val info = UploadInfo(maxOf(lastPercent, 0), numberOfRetries)
        when {
            !shouldContinue -> {
                Finish(notificationConfig.cancelled)
                // The cancel outcome reaches onError with a
                // java.util.concurrent.CancellationException in this stub, unlike the library,
                // which passes its own UserCancelledUploadException; an observer that checks for
                // that type will not match here.
                observer.OnError(context, info, CancellationException("User cancelled upload"))
            }
            response != null && response.code in 200..399 -> {
                Finish(notificationConfig.success)
                observer.OnSuccess(context, UploadInfo(100, numberOfRetries), response)
            }
            else -> {
                Finish(notificationConfig.error)
                observer.OnError(context, info, error ?: IOException("Upload failed with response code " + response?.code))
            }
        }
        observer.OnCompleted(context, info)
        UploadService.finished(this)
    }

    /**
     * One attempt: sends the whole file as the body and returns the server's status code.
     */
    private fun Upload(): ServerResponse {
        val file = File(filePath)
        val totalBytes = file.length()
        var uploadedBytes = 0L
        Progress(0, totalBytes)

        val conn = URL(serverUrl).openConnection() as HttpURLConnection
        connection = conn
        try {
            conn.requestMethod = method
            conn.doOutput = true
            conn.useCaches = false
            conn.connectTimeout = 15000
            conn.readTimeout = 30000
            conn.setFixedLengthStreamingMode(totalBytes)
            conn.setRequestProperty("Content-Type", "application/octet-stream")
            for ((name, value) in headers) {
                conn.setRequestProperty(name, value)
            }

            FileInputStream(file).use { input ->
                conn.outputStream.use { output ->
                    val buffer = ByteArray(4096)
                    while (true) {
                        if (!shouldContinue) throw CancellationException()
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        uploadedBytes += read
                        Progress(uploadedBytes, totalBytes)
                    }
                }
            }

            if (!shouldContinue) throw CancellationException()
            return ServerResponse(conn.responseCode)
        } finally {
            conn.disconnect()
            connection = null
        }
    }

    /**
     * Reports progress only when the whole percentage changes.
     */
    private fun Progress(uploadedBytes: Long, totalBytes: Long) {
        val percent = if (totalBytes > 0) (uploadedBytes * 100 / totalBytes).toInt() else 0
        if (percent == lastPercent) return
        lastPercent = percent

        Notify(notificationConfig.progress, percent)
        observer.OnProgress(context, UploadInfo(percent, numberOfRetries))
    }

    /**
     * Replaces the progress notification by the final one, or removes it when that one clears itself.
     */
    private fun Finish(status: UploadNotificationStatusConfig) {
        NotificationManagerCompat.from(context).cancel(notificationId)
        if (!status.autoClear) {
            Notify(status, null)
        }
    }

    private fun Notify(status: UploadNotificationStatusConfig, percent: Int?) {
        val builder = NotificationCompat.Builder(context, notificationConfig.notificationChannelId)
            .setContentTitle(status.title)
            .setContentText(status.message)
            .setSmallIcon(status.iconResourceID)
            .setColor(status.iconColorInt)
            .setLargeIcon(status.largeIcon)
            .setContentIntent(status.clickIntent)
            .setOngoing(percent != null)
            .setAutoCancel(status.clearOnAction)
            .setOnlyAlertOnce(true)
        for (action in status.actions) {
            builder.addAction(action.icon, action.title, action.intent)
        }
        if (percent != null) {
            builder.setProgress(100, percent, false)
        } else if (notificationConfig.isRingToneEnabled) {
            builder.setDefaults(Notification.DEFAULT_SOUND)
        }
        NotificationManagerCompat.from(context).notify(notificationId, builder.build())
    }
}
