/*
 * Receives download-complete broadcasts and hands the finished download's id to the file transfer
 * control. The hand-off waits until the UI context can do work.
 */
package com.im.stealthtalk.api.controls.file_transfer.file_download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.eUtilsUiThread

class eDownloadManagerCompleteListener : BroadcastReceiver() {
    companion object {
    }

    public override fun onReceive(context: Context?, intent: Intent?) {
        eLog.DEBUG("eDownloadManagerCompleteListener", "[onReceive]")

        // Broadcasts without an intent or with any other action are ignored.
        if (intent == null || intent.action != "android.intent.action.DOWNLOAD_COMPLETE")
            return

        eLog.DEBUG("eDownloadManagerCompleteListener", "[onReceive] download complete")
        val longExtra = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        // Without an id extra the lookup yields -1, and nothing is forwarded.
        if (longExtra != -1L) {
            eUtilsUiThread.PostWhenContextCanWork { eCore.Get().FileTransferControl().DownloadCompleted(longExtra) }
        }
    }
}
