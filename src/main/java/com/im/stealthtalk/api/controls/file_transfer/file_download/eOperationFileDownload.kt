/*
 * Runs one incoming file download as a small state machine. Start or StartFromDB begins it, and
 * State() records each new eState and runs that state's handler. Most handlers send a JNI event
 * through eCore.EventSend and pick the next state from whether the send succeeded. The transfer
 * itself goes to the file transfer control's downloadManager, whose returned id is kept in
 * downloadManagerId for stopping, checking and reporting. JNI events reach OnJNIEventHandle and
 * are matched on the operation id, while progress, completion and failure arrive through the
 * public Download* methods; several transitions are posted to the UI thread.
 */
package com.im.stealthtalk.api.controls.file_transfer.file_download

import android.app.DownloadManager
import android.net.Uri

import com.im.stealthtalk.api.controls.file_transfer.eOperationFileTransfer
import com.im.stealthtalk.api.controls.file_transfer.enums.eDownloadStartResult
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.chat.eEventChatItemUpdate
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferDownloadCancel
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferDownloadFromAzureComplete
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferDownloadReceiveSasTokenFailed
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferDownloadStart
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferDownloadStartFromAzure
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferDownloadStartFromAzureStartFailed
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferDownloadStartFromAzureStarted
import com.im.stealthtalk.ui.recyclerviews.chat.items.incoming.eChatItemMsgFileIncoming
import com.im.stealthtalk.ui.utils.eUtilsAppServices
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionLong

import java.io.File

/**
 * idTransfer is stored into the inherited transferId in init. partnerUidTRI and historyItemUid
 * locate the chat item whose progress is updated, and fileName and fileSize travel in the start
 * event.
 */
class eOperationFileDownload constructor(_owner: eOperationOwner, _id: Int, idTransfer: Int, val partnerUidTRI: Int, val fileName: String, val historyItemUid: Int, val fileSize: Long) :
    eOperationFileTransfer(_owner, _id) {
    companion object {
        private const val TAG = "eOperationFileDownload"
    }

    /**
     * Only some states have a handler in State(): S_OPEN and S_STARTED only record the value.
     * S_STARTED waits for the TYPE_DOWNLOAD_START_FROM_AZURE event.
     */
    enum class eState {
        S_OPEN,
        S_STARTING,
        S_STARTED,
        S_DOWNLOADING,
        S_COMPLETE,
        S_FAIL,
        S_FAIL_JNI,
        S_FAIL_DOWNLOAD_START
    }

    init {
        transferId = idTransfer
    }

    private var state: eState = eState.S_OPEN
    private var cacheDownloadFile: File? = null
    /**
     * Stays -1 until a download is queued or restored. IsValidId decides whether the id may be
     * used for Cancel and resume.
     */
    private var downloadManagerId: Long = -1L

    //------------------------------------------------------
    fun DownloadManagerId(): Long {
        return downloadManagerId
    }

    //------------------------------------------------------
    override fun Start(): Boolean {
         // The move to S_STARTING is posted, so OnStateStarting and its JNI send run after Start
         // has already returned true.
         return if (super.Start()) {
            eUtilsUiThread.Post { State(eState.S_STARTING) }
            true
        } else {
            false
        }
    }

    /**
     * Restores a download from a stored start event. It returns false if the base Start fails or
     * if sasToken or encryptedFileName is null. Otherwise the resume work waits until the context
     * can work.
     */
    fun StartFromDB(_event: eJNIEventFileTransferDownloadStartFromAzure) : Boolean {
        val ret = super.Start()
        if (!ret)
            return false

        if (_event.sasToken != null && _event.encryptedFileName != null) {
            // A stored valid id is reused, and the cache path is rebuilt from the encrypted name,
            // so a running download keeps writing to the same file.
            val startTask = if (eExtensionLong.IsValidId(_event.downloadManagerId)) {
                downloadManagerId = _event.downloadManagerId
                cacheDownloadFile = File(eUtilsEnvironment.PATH_STORAGE_EXTERNAL + "/cache/downloading", _event.encryptedFileName!!)

                // Resume from the download manager's current state for the stored download
                Runnable {
                    val query = DownloadManager.Query()
                    query.setFilterById(downloadManagerId)
                    val cursor = eUtilsAppServices.DownloadManager().query(query)
                    if (cursor.moveToFirst()) {
                        val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        // Running, paused or pending downloads are only re-registered through
                        // DownloadManagerCheckState. Failed or successful ones are requested again
                        // from the stored event, which queues a new download.
                        if (status ==  DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PAUSED || status == DownloadManager.STATUS_PENDING) {
                            DownloadManagerCheckState()
                        } else if (status == DownloadManager.STATUS_FAILED || status == DownloadManager.STATUS_SUCCESSFUL) {
                            OnJNIEventDownloadStartFromAzure(_event)
                        }
                    } else {
                        // If the query finds no row for the stored id, a new download is queued
                        // from the event.
                        OnJNIEventDownloadStartFromAzure(_event)
                    }
                }
            } else {
                Runnable {
                    OnJNIEventDownloadStartFromAzure(_event)
                }
            }
            eUtilsUiThread.PostWhenContextCanWork(startTask)

        } else {
            return false
        }

        return true
    }

    override fun Stop() {
        eLog.DEBUG(TAG, "[Stop]")

        // The stop request is issued with the current id even if it was never valid, and then the
        // base stop runs.
        eCore.Get().FileTransferControl().downloadManager.FileDownloadStop(downloadManagerId)
        super.Stop()
    }

    private fun DownloadManagerCheckState() {
        // Registration counts as successful only when DownLoadStartedAdd hands back the same id.
        // Any other result moves the operation to S_FAIL_DOWNLOAD_START.
        val state = if (eCore.Get().FileTransferControl().downloadManager.DownLoadStartedAdd(id, downloadManagerId) == downloadManagerId) {
            eState.S_DOWNLOADING
        } else {
            eState.S_FAIL_DOWNLOAD_START
        }
        State(state)
    }

    override fun Cancel() {
        eLog.DEBUG(TAG, "[Cancel][$id] state/$state, downloadManagerId/$downloadManagerId")

        // Cancel acts only in S_DOWNLOADING with a valid id; in every other state it does nothing.
        // After stopping the download, a cancel event that was delivered counts as S_COMPLETE.
        if (state == eState.S_DOWNLOADING && eExtensionLong.IsValidId(downloadManagerId)) {
            eCore.Get().FileTransferControl().downloadManager.FileDownloadStop(downloadManagerId)
            State(if (eCore.EventSend(eJNIEventFileTransferDownloadCancel(id))) {
                eState.S_COMPLETE

            } else {
                eState.S_FAIL_JNI
            })
        }
    }

    fun DownloadProgressUpdate(_progress: Int) {
        eLog.DEBUG(TAG, "[DownloadProgressUpdate][$id] _progress/${_progress}")

        (eCore.Get().HistoryControl().SessionFind(partnerUidTRI)?.items?.Find(historyItemUid) as? eChatItemMsgFileIncoming)?.apply {
            progress = _progress
            eEventRouter.Send(eEventChatItemUpdate(this))
        }
    }

    private fun OnStateStarting() {
        // A successful send only means the request left. The download URI comes later in a
        // TYPE_DOWNLOAD_START_FROM_AZURE event.
        State(if (eCore.EventSend(eJNIEventFileTransferDownloadStart(id, partnerUidTRI, transferId, historyItemUid, fileName, fileSize))) {
            eState.S_STARTED
        } else {
            eState.S_FAIL_JNI
        })
    }

    fun DownloadFailed(reason: Int) {
        // The listed codes are only logged. Every reason, listed or not, ends in Cancel.
        when (reason) {
            1000 /*UNKNOWN*/,
            1001 /*FILE_ERROR*/,
            1002 /*UNHANDLED_HTTP_CODE*/,
            1004 /*HTTP_DATA_ERROR*/,
            1005 /*TOO_MANY_REDIRS*/,
            1006 /*INSUFFICIENT_SPACE_ERROR*/,
            1007 /*DEVICE_NOT_FOUND_ERROR*/,
            1008 /*CANNOT_RESUME*/,
            1009 /*FILE_ALREADY_EXISTS_ERROR*/ -> {
                eLog.DEBUG(TAG, "[StateUpdate][$id] error reason/$reason")
            }


        }

        // Because Cancel only acts while downloading, a failure reported in any other state leaves
        // the operation unchanged.
        Cancel()
    }

    private fun OnStateDownloading() {
        // If the native side cannot be told about the id, the download is stopped and the id is
        // invalidated, so a later Cancel or resume will not use it.
        if (!eCore.EventSend(eJNIEventFileTransferDownloadStartFromAzureStarted(id, downloadManagerId))) {
            eLog.ERROR(TAG, "[OnStateDownloading][$id] failed")

            eCore.Get().FileTransferControl().downloadManager.FileDownloadStop(downloadManagerId)
            downloadManagerId = with(eExtensionLong) { Long.INVALID_ID }
            State(eState.S_FAIL_JNI)
        }
    }

    fun DownloadComplete() {
        eLog.DEBUG(TAG, "[DownloadComplete][$id]")

        State(if (eCore.EventSend(eJNIEventFileTransferDownloadFromAzureComplete(id, downloadManagerId))) {
            // The encrypted file is copied from the cache into the current account's file_transfer
            // folder only when the cache file is known and an account GUID exists. Otherwise the
            // operation still completes without the copy.
            if (cacheDownloadFile != null && eCore.Get().AccountsCtrl().CurrentAccountGuid() != null) {
                val encryptedFileDst = File(eUtilsEnvironment.PATH_STORAGE_EXTERNAL + "/files/accounts/${eCore.Get().AccountsCtrl().CurrentAccountGuid()}/file_transfer", cacheDownloadFile!!.name)
                eLog.DEBUG(TAG, "[DownloadComplete][$id] cacheDownloadFile/${cacheDownloadFile!!.absolutePath}")
                eLog.DEBUG(TAG, "[DownloadComplete][$id] encryptedFileDst/${encryptedFileDst.absolutePath}")
                eUtilsFile.CopyFile(cacheDownloadFile!!, encryptedFileDst, null)
            }

            // On the success path the download is stopped after the copy. When the completion
            // event cannot be sent, it is left as is and the state becomes S_FAIL_JNI.
            eCore.Get().FileTransferControl().downloadManager.FileDownloadStop(downloadManagerId)
            eState.S_COMPLETE

        } else {
            eLog.ERROR(TAG, "[DownloadComplete][$id] failed")

            eState.S_FAIL_JNI
        })
    }

    private fun OnStateFailDownloadStart() {
        // Both branches end in OnFail: directly here, or through S_FAIL_JNI in State().
        if (eCore.EventSend(eJNIEventFileTransferDownloadStartFromAzureStartFailed(id))) {
            OnFail()

        } else {
            eLog.ERROR(TAG, "[OnStateFailDownloadStart][$id] failed")
            State(eState.S_FAIL_JNI)
        }
    }

    /**
     * The state is assigned before its handler runs, so handlers and the State calls nested inside
     * them see the new value. For example, S_DOWNLOADING can move straight on to S_FAIL_JNI within
     * one call.
     */
    private fun State(_state: eState) {
        eLog.WARNING(TAG, "[State][$id] $state => $_state")

        state = _state

        when (state) {
            eState.S_STARTING               -> OnStateStarting()
            eState.S_DOWNLOADING            -> OnStateDownloading()
            eState.S_FAIL_JNI               -> OnFail()
            eState.S_FAIL                   -> OnFail()
            eState.S_FAIL_DOWNLOAD_START    -> OnStateFailDownloadStart()
            eState.S_COMPLETE               -> OnComplete()

            else -> {}
        }
    }

    override fun OnJNIEventHandle(_event: eJNIEvent) {
        when (_event.type) {
            // Only these two event types are handled here; all others go to the base class.
            eJNIEvent.TYPE_DOWNLOAD_START_FROM_AZURE    -> OnJNIEventDownloadStartFromAzure(_event.Cast())
            eJNIEvent.TYPE_DOWNLOAD_RECEIVE_SAS_TOKEN_FAILED    -> OnJNIEventDownloadStartFailed(_event.Cast())

            else -> {
                super.OnJNIEventHandle(_event)
            }
        }
    }

    private fun OnJNIEventDownloadStartFailed(_event: eJNIEventFileTransferDownloadReceiveSasTokenFailed) {
        if (id == _event.id) {
            // Four reasons map to localization keys for an alert. Any other reason shows nothing
            // but still fails the operation.
            val errorId = when (eDownloadStartResult.FromValue(_event.reason)) {
                eDownloadStartResult.INVALID_TRANSFER_ID,
                eDownloadStartResult.SERVICE_FILE_TRANSFER_NOT_FOUND -> {
                    "file_transfer_start_error_download_not_found"
                }

                eDownloadStartResult.SERVICE_TEMPORARY_NOT_VALID,
                eDownloadStartResult.SERVICE_FILE_NOT_UPLOADED -> {
                    "file_transfer_start_error_temporary_not_valid"
                }

                else -> {
                    null
                }
            }

            errorId?.apply {
                eCore.ShowAlarm(eLocalizationControl.Get(this))
            }

            // Posted, so S_FAIL and OnFail run after the alert has been requested.
            eUtilsUiThread.Post { State(eState.S_FAIL) }
        }
    }

    private fun OnJNIEventDownloadStartFromAzure(_event: eJNIEventFileTransferDownloadStartFromAzure) {
        if (id == _event.id) {
            eLog.DEBUG(TAG, "[OnJNIEventDownloadStartFromAzure][$id]")

            // Both fields must be non-null; otherwise the event is ignored and the state is
            // unchanged. sasToken is parsed as the download URI, and the file goes to the cache
            // folder under the encrypted name.
            _event.sasToken?.apply {
                _event.encryptedFileName?.apply {
                    cacheDownloadFile = File(eUtilsEnvironment.PATH_STORAGE_EXTERNAL + "/cache/downloading", this)
                    downloadManagerId = eCore.Get().FileTransferControl().downloadManager.FileDownloadStart(id, Uri.parse(_event.sasToken), Uri.fromFile(cacheDownloadFile!!))

                    if (eExtensionLong.IsValidId(downloadManagerId)) {
                        // A valid id moves to S_DOWNLOADING within the current call. An invalid
                        // one posts S_FAIL_DOWNLOAD_START for a later UI-thread turn.
                        State(eState.S_DOWNLOADING)
                    } else {
                        eUtilsUiThread.Post { State(eState.S_FAIL_DOWNLOAD_START) }
                    }
                }
            }
        }
    }
}
