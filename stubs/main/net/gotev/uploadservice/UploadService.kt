/*
 * A small stand-in for the library net.gotev:uploadservice 4.x (only 3.3 is served here), written from its callers
 * in the app (api/controls/file_transfer/file_upload). It holds only the members those callers use.
 * Uploads run on a thread of their own (no foreground service); this object keeps the running ones by upload id.
 */
package net.gotev.uploadservice

import java.util.concurrent.ConcurrentHashMap

object UploadService {
    private val tasks = ConcurrentHashMap<String, UploadTask>()

    /**
     * Cancels the running upload with this id: its observer gets onError and onCompleted. An unknown
     * or finished id does nothing.
     */
    fun stopUpload(uploadId: String) {
        tasks[uploadId]?.cancel()
    }

    /**
     * Starts the task unless an upload with the same id is already running.
     */
    internal fun start(task: UploadTask) {
        if (tasks.putIfAbsent(task.uploadId, task) == null) {
            task.start()
        }
    }

    internal fun finished(task: UploadTask) {
        tasks.remove(task.uploadId, task)
    }
}
