/*
 * Wraps one Android DownloadManager job tied to an operation id. It either adopts an existing job
 * id or enqueues a new request from src to dst. StateUpdate queries the job's row and reports
 * failure, completion or progress to the operation found through FileTransferControl, with every
 * report posted to the UI thread. Stop removes the job from DownloadManager.
 */
package com.im.stealthtalk.api.controls.file_transfer.file_download

import android.app.DownloadManager
import android.net.Uri

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionLong
import com.im.stealthtalk.ui.utils.extentions.eExtensionLong.INVALID_ID
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eFileDownloader {

    companion object {
    }

    /**
     * Key used on every poll to look up the operation that receives callbacks.
     */
    private var operationId = Int.INVALID_ID

    private var src : Uri? = null
    private var dst : Uri? = null

    /**
     * Stays INVALID_ID until an enqueue succeeds or an existing id is adopted.
     */
    private var downloadManagerId = Long.INVALID_ID

    /**
     * Adopts an existing job. src and dst stay null, and Start returns the given id without
     * enqueueing.
     */
    constructor(aOperationId: Int, aDownLoadManagerId: Long) {
        this.operationId = aOperationId
        this.downloadManagerId = aDownLoadManagerId
    }
    /**
     * Describes a new download. The job id stays invalid until Start enqueues it.
     */
    constructor(aOperationId: Int, _src: Uri, _dst: Uri) {
        this.operationId = aOperationId

        src = _src
        dst = _dst
    }

    fun DownLoadManagerId() : Long =  downloadManagerId

    fun Start() : Long {
        // Makes Start idempotent, so a second call or an adopted id never enqueues a duplicate
        // job.
        if (eExtensionLong.IsValidId(downloadManagerId)) return downloadManagerId

        try {
            eLog.DEBUG("eFileDownloader", "[Start][$operationId] src/$src, dst/$dst")

            val request = DownloadManager.Request(src)

            request.setAllowedNetworkTypes(3)
            request.setAllowedOverMetered(true)
            request.setAllowedOverRoaming(true)
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            request.setDestinationUri(dst)

            // If building or enqueueing throws, the id keeps its previous value, and the caller
            // sees that as failure.
            downloadManagerId = eUtilsAppServices.DownloadManager().enqueue(request)
        }
        catch (e : Exception) {
            eLog.ERROR("eFileDownloader", "[Start][$operationId] failed - ${e.localizedMessage}")
        }

        eLog.DEBUG("eFileDownloader", "[Start][$operationId] downloadManagerId/$downloadManagerId")

        return downloadManagerId
    }

    fun StateUpdate() {
        try {
            eLog.DEBUG("eFileDownloader", "[StateUpdate][$operationId]")
            val query = DownloadManager.Query()
            query.setFilterById(downloadManagerId)
            val cursor = eUtilsAppServices.DownloadManager().query(query)
            try {

            // No row for the id means no report this poll. This happens, for example, after the
            // job was removed.
            if (cursor.moveToFirst()) {

                val downloadedColumn = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                val totalBytesColumn = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                val statusColumn = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                val reasonColumn = cursor.getColumnIndex(DownloadManager.COLUMN_REASON)

                // If any needed column index equals Int.INVALID_ID, the row is skipped; the
                // finally block still closes the cursor.
                if (downloadedColumn == Int.INVALID_ID || totalBytesColumn == Int.INVALID_ID ||
                        statusColumn == Int.INVALID_ID || reasonColumn == Int.INVALID_ID)
                    return

                val bytesDownloaded = cursor.getInt(downloadedColumn)
                val bytesTotal = cursor.getInt(totalBytesColumn)

                val status = cursor.getInt(statusColumn)
                val reason = cursor.getInt(reasonColumn)

                eLog.DEBUG("eFileDownloader", "[StateUpdate][$operationId] status/$status, bytesDownloaded/$bytesDownloaded, bytesTotal/$bytesTotal")

                when (status) {
                    // Paused downloads are only logged; the operation gets no callback while
                    // paused.
                    DownloadManager.STATUS_PAUSED -> {
                        when (reason) {
                            DownloadManager.PAUSED_QUEUED_FOR_WIFI,
                            DownloadManager.PAUSED_UNKNOWN,
                            DownloadManager.PAUSED_WAITING_TO_RETRY,
                            DownloadManager.PAUSED_WAITING_FOR_NETWORK -> {
                                eLog.DEBUG("eFileDownloader", "[StateUpdate][$operationId] pause reason/$reason")
                            }
                        }
                    }

                    DownloadManager.STATUS_FAILED -> {
                        // The DownloadManager reason code is passed straight to DownloadFailed.
                        val operation =  eCore.Get().FileTransferControl().OperationDownloadFind(operationId)
                        if (operation != null) eUtilsUiThread.Post { operation.DownloadFailed(reason) }
                    }

                    DownloadManager.STATUS_SUCCESSFUL -> {
                        val operation =  eCore.Get().FileTransferControl().OperationDownloadFind(operationId)
                        // Completion reaches the operation 50 ms later rather than on the next
                        // loop pass.
                        if (operation != null) eUtilsUiThread.PostDelayed({ operation.DownloadComplete() }, 50)
                    }

                    DownloadManager.STATUS_RUNNING,
                    DownloadManager.STATUS_PENDING -> {
                        val operation =  eCore.Get().FileTransferControl().OperationDownloadFind(operationId)
                        // Percentage is computed in float and truncated. For example, 512 of 2048
                        // bytes gives 25.6, which becomes 25.
                        if (operation != null) eUtilsUiThread.Post { operation.DownloadProgressUpdate(((bytesDownloaded * 100f) / bytesTotal).toInt()) }
                    }
                }
            }
            } finally {
                // Runs even when the column check returns early, so the cursor is always closed.
                cursor.close()
            }
        }
        catch (e : Exception) {
            // Errors are logged and swallowed, so one failing downloader does not stop the poll
            // loop for the others.
            eLog.ERROR("eFileDownloader", "[StateUpdate] ${e.localizedMessage}")
        }
    }

    fun Stop() {
        eLog.DEBUG("eFileDownloader", "[Stop][$operationId] downloadManagerId/$downloadManagerId")

        // Removes the job by its current id; the field itself is left unchanged.
        eUtilsAppServices.DownloadManager().remove(downloadManagerId)
    }

}
