/*
 * Tracks the active downloaders and polls each one's state on the UI thread while any remain.
 * Adding a downloader schedules CheckUpdaters, which posts the updater. The updater refreshes
 * every downloader and then schedules CheckUpdaters again, giving a cycle of about 150 ms.
 * Stopping a download removes it from the list, and polling ends once the list is empty.
 */
package com.im.stealthtalk.api.controls.file_transfer.file_download

import android.net.Uri

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionLong

class eFileDownloadManager {
    companion object {
        private const val TAG: String = "eFileDownloadManager"
    }

    private val downloads: ArrayList<eFileDownloader>
    private val updater: Runnable

    init {
        downloads = ArrayList()

        updater = Runnable {
            for (filedownloader in downloads)
                filedownloader.StateUpdate()

            // 100 ms here plus the 50 ms posted by CheckUpdaters spaces polls about 150 ms apart.
            if (!downloads.isEmpty()) eUtilsUiThread.PostDelayed({ CheckUpdaters() }, 100L)
        }
    }

    private fun CheckUpdaters() {
        // Removing any pending updater first keeps two poll loops from running at once when
        // several adds or stops schedule checks.
        eUtilsUiThread.RemoveCallback(updater)
        if (!downloads.isEmpty()) eUtilsUiThread.PostDelayed(updater, 50L)
    }

    /**
     * Adopts a download that already has a DownloadManager id. Start returns that id unchanged, so
     * the downloader is kept only when the two ids match.
     */
    fun DownLoadStartedAdd(aOperationId: Int, aDownLoadManagerId: Long) : Long {
        eLog.DEBUG(TAG, "[DownLoadStartedAdd][$aOperationId]")
        val downLoad = eFileDownloader(aOperationId, aDownLoadManagerId)
        val started = downLoad.Start()
        if (started == aDownLoadManagerId) {
            downloads.add(downLoad)
            eUtilsUiThread.PostDelayed({ CheckUpdaters() }, 50L)
        }
        return started
    }

    fun FileDownloadStart(aOperationId: Int, _src: Uri, _dst: Uri) : Long {
        eLog.DEBUG(TAG, "[FileDownloadStart]")
        val downLoad = eFileDownloader(aOperationId, _src, _dst)
        val started = downLoad.Start()
        // Only a valid id from a real enqueue puts the downloader into the poll list. On failure
        // the caller gets the invalid id back.
        if (eExtensionLong.IsValidId(started)) {
            downloads.add(downLoad)
            eUtilsUiThread.PostDelayed({ CheckUpdaters() }, 50L)
        }
        return started
    }

    fun FileDownloadStop(aDownloadId: Long) {
        eLog.DEBUG(TAG, "[FileDownloadStop][$aDownloadId]")
        // Every downloader with this id is stopped, and its DownloadManager job removed, before it
        // leaves the list.
        downloads.removeAll {
            if (it.DownLoadManagerId() == aDownloadId) {
                it.Stop()
                true
            }
            else
                false
        }
        CheckUpdaters()
    }
}
