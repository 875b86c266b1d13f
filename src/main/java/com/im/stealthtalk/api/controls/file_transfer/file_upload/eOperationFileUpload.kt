/*
 * Drives one outgoing file transfer to a chat partner as a state machine, and every change of
 * state goes through State(), which logs it, broadcasts an upload state update and runs the action
 * tied to the new state. A fresh upload calls Start(). A prepare sub-operation owned by this
 * object then gathers the file name, size, type, thumbnail and a cache copy, and Send() adds the
 * caption and security options. The file is then either sent directly as an image or handed to the
 * native layer. Native replies arrive through OnJNIEventHandle, matched on id, and the
 * START_TO_SERVER reply supplies the details for starting the server upload through the upload
 * manager. That manager reports back through UploadProgress, UploadFailed, UploadRestart and
 * UploadComplete, while an upload restored from storage skips preparation and enters through
 * StartFromDB.
 */
package com.im.stealthtalk.api.controls.file_transfer.file_upload

import android.net.Uri

import com.im.stealthtalk.api.controls.file_transfer.eOperationFileTransfer
import com.im.stealthtalk.api.controls.file_transfer.enums.eFileTransferState
import com.im.stealthtalk.api.controls.file_transfer.enums.eFileTransferStatus
import com.im.stealthtalk.api.controls.file_transfer.enums.eFileType
import com.im.stealthtalk.api.controls.file_transfer.file_upload.enums.eFileUploadCancelReason
import com.im.stealthtalk.api.controls.file_transfer.file_upload.enums.eFileUploadStartResult
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.chat.eEventChatItemUpdate
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.file_transfer.eEventFileTransferUploadProgressUpdate
import com.im.stealthtalk.events.file_transfer.eEventFileTransferUploadStateUpdate
import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferProgressUpdate
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferStatusUpdate
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferUploadCancel
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferUploadComplete
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferUploadStart
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferUploadStartResult
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferUploadStartToServer
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferUploadToServerFailed
import com.im.stealthtalk.jni.events.file_transfer.eJNIEventFileTransferUploadToServerStarted
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemFile
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

import java.io.File

class eOperationFileUpload : eOperationFileTransfer, eOperationOwner
{
    // Only some states carry an entry action in State(): preparing, prepare-complete, stopping,
    // the two terminal states and S_FAIL_PREPARE/S_FAIL_JNI. S_FAIL_START, S_STARTED,
    // S_NATIVE_ENCRYPTING and S_TRANSFERRING are only recorded and broadcast.
    enum class eState
    {
        S_OPEN,
        S_STARTING_PREPARE,
        S_STARTING_PREPARE_SEND_WAIT,
        S_STARTING_PREPARE_COMPLETE,
        S_STARTED,
        S_NATIVE_ENCRYPTING,
        S_TRANSFERRING,
        S_COMPLETE,
        S_STOPPING,
        S_STOPPED,
        S_FAIL_START,
        S_FAIL_PREPARE,
        S_FAIL_JNI
    }

    // Written only inside State(), so each assignment is paired with a state update broadcast.
    private var state = eState.S_OPEN
    val partnerUidTRI : Int
    // Required by the prepare step and by the direct image send, both of which dereference it with
    // !!. The default null is only usable for operations that enter through StartFromDB.
    val fileUri : Uri?
    private var startFileReason = eFileUploadStartResult.SUCCESS

    private var caption: String? = null
    private var fileThumbnailData: String? = null
    private var fileName: String? = null
    private var fileSize: Long = 0
    // Name of the folder under the external storage cache/copy directory that holds the prepared
    // copy; Stop() and the stopping state delete that folder.
    private var fileCopyFolderName: String? = null
    private var fileType = eFileType.UNRECOGNIZED
    private var isSecure = false
    private var selfDestructPeriod = eSelfDestructPeriod.SDP_NEVER
    private var progress : Float = 0f
    // Non-null while the upload manager runs an upload for this operation. UploadToServerStart
    // treats it as a guard against a second start, and UploadFailed clears it so that
    // UploadRestart can start again.
    private var uploadManagerId : String? = null

    private var encryptedFilePath : String? = null
    // Key used to look up this upload's chat item in the partner's history session, so the item's
    // transfer state and progress can be updated.
    private var historyItemUid : Int = Int.INVALID_ID
    private var sasToken : String? = null

    // Holds the running prepare sub-operation; it is cleared when that sub-operation reports
    // completion or failure.
    private var subOperation: eOperation? = null

    // Null until preparation completes or StartFromDB supplies the name.
    fun FileName(): String?
    {
        return fileName
    }

    // Zero until preparation completes, and also zero when preparation produced no display info.
    fun FileSize(): Long
    {
        return fileSize
    }

    internal constructor(_owner: eOperationOwner, _id: Int, _partnerUidTRI: Int, _fileUri: Uri? = null)
        : super(_owner, _id)
    {
        partnerUidTRI = _partnerUidTRI
        fileUri = _fileUri
    }

    // Switches to S_STOPPING from any state. The stopping action cancels the upload and then moves
    // on to S_STOPPED, so a cancel ends through OnComplete rather than OnFail.
    override fun Cancel()
    {
        State(eState.S_STOPPING)
    }

    @Override
    override fun Start(): Boolean
    {
        // The base start is evaluated first, and only an operation still in S_OPEN starts
        // preparing. A second call therefore returns false.
        if ((super.Start()) &&
            (state == eState.S_OPEN))
        {
            State(eState.S_STARTING_PREPARE)
            return true
        }

        return false
    }

    // Stays SUCCESS until the native start result reports something else.
    fun StartFailReason(): eFileUploadStartResult
    {
        return startFileReason
    }

    // resumes an upload restored from the database
    fun StartFromDB(_event: eJNIEventFileTransferUploadStartToServer): Boolean
    {
        // Takes the transfer details from the stored event instead of from preparation, so
        // fileName must be present here for UploadToServerStart. The state is left as it is.
        transferId = _event.transferId
        historyItemUid = _event.historyItemUid
        fileName = _event.fileName
        encryptedFilePath = _event.encryptedFilePath
        sasToken = _event.sasToken

        eLog.DEBUG(TAG, "[StartFromDB]")

        val session = eCore.Get().HistoryControl().SessionFind(partnerUidTRI)
        val items = session?.items
        // A missing session, item list or item, or an item that is not a file item, simply skips
        // the status update.
        var fileItem = if((session == null) || (items == null)) null else items.Find(historyItemUid)
        if(fileItem is eChatItemFile)
        {
            fileItem.fileTransferState = eFileTransferState.UPLOADING
        }

        UploadToServerStart()
        return true
    }

    override fun Stop()
    {
        eLog.DEBUG(TAG, "[Stop]")
        // Stops a running server upload before cleanup; the cache copy folder is then removed and
        // the base stop runs last.
        if(uploadManagerId != null)
        {
            eCore.Get().FileTransferControl().uploadManager
                .Stop(uploadManagerId!!)
        }
        eUtilsFile.RecursiveDelete(File(eUtilsEnvironment.PATH_STORAGE_EXTERNAL + "/cache/copy/" + fileCopyFolderName))
        super.Stop()
    }

    override fun OnJNIEventHandle(_event: eJNIEvent)
    {
        // native event type codes
        when(_event.type)
        {
            // Each handler ignores events whose id differs from this operation's id, and types not
            // listed here fall through to the base class.
            eJNIEvent.TYPE_FILE_TRANSFER_UPLOAD_START_RESULT ->
            {
                OnJNIEventStartResult((_event.Cast() as eJNIEventFileTransferUploadStartResult))
            }
            eJNIEvent.TYPE_FILE_TRANSFER_UPLOAD_START_TO_SERVER ->
            {
                OnJNIEventStartUploadToServer((_event.Cast() as eJNIEventFileTransferUploadStartToServer))
            }
            eJNIEvent.TYPE_FILE_TRANSFER_UPLOAD_COMPLETE ->
            {
                OnJNIEventComplete((_event.Cast() as eJNIEventFileTransferUploadComplete))
            }
            eJNIEvent.TYPE_FILE_TRANSFER_PROGRESS_UPDATE ->
            {
                OnJNIEventProgressUpdate((_event.Cast() as eJNIEventFileTransferProgressUpdate))
            }
            eJNIEvent.TYPE_FILE_TRANSFER_STATUS_CHANGED ->
            {
                OnJNIEventStatusChanged((_event.Cast() as eJNIEventFileTransferStatusUpdate))
            }
            else ->
            {
                super.OnJNIEventHandle(_event)
            }
        }
    }

    // The file details are copied even when a cancel has already moved the state on. Only an
    // operation still waiting in S_STARTING_PREPARE advances to waiting for Send(), so a stopped
    // operation is not revived.
    override fun OnOperationComplete(_operation: eOperation)
    {
        val fileInfo: eUtilsFile.eFileDisplayInfo?

        if(_operation is eSubOperationFileUploadPrepare)
        {
            fileInfo = _operation.FileDisplayInfo()
            fileName = fileInfo?.fileName
            fileSize = fileInfo?.fileSize ?: 0
            fileCopyFolderName = _operation.FileCopyFolder()
            fileType = _operation.FileType()
            fileThumbnailData = _operation.Thumbnail()

            if(state == eState.S_STARTING_PREPARE)
            {
                State(eState.S_STARTING_PREPARE_SEND_WAIT)
            }
        }

        subOperation = null
    }

    @Override
    override fun OnOperationFail(_operation: eOperation)
    {
        // A prepare that fails after a cancel leaves the stopped operation as it is.
        if((_operation is eSubOperationFileUploadPrepare) &&
            (state == eState.S_STARTING_PREPARE))
        {
            State(eState.S_FAIL_PREPARE)
        }

        subOperation = null
    }

    fun Send(
        _caption: String?,
        _isSecure: Boolean,
        _selfDestructPeriod: eSelfDestructPeriod): Boolean
    {
        eLog.DEBUG(TAG, "[Send]")
        // Accepted only once preparation has finished and before any earlier Send(); otherwise the
        // options are discarded and false is returned.
        if(state == eState.S_STARTING_PREPARE_SEND_WAIT)
        {
            caption = _caption
            isSecure = _isSecure
            selfDestructPeriod = _selfDestructPeriod
            State(eState.S_STARTING_PREPARE_COMPLETE)

            return  true
        }

        return false
    }

    private fun OnJNIEventStartResult(_event: eJNIEventFileTransferUploadStartResult)
    {
        if(id == _event.id)
        {
            val reason = eFileUploadStartResult.FromValue(_event.result)
            startFileReason = reason

            // SUCCESS only records the reason; progress then depends on the START_TO_SERVER event.
            if(reason != eFileUploadStartResult.SUCCESS)
            {
                State(eState.S_FAIL_START)
            }

            eLog.DEBUG(TAG, "[OnJNIEventStartResult][" + id + "] result/" + reason)
        }
    }

    private fun OnJNIEventStartUploadToServer(_event: eJNIEventFileTransferUploadStartToServer)
    {
        eLog.DEBUG(TAG, "[OnJNIEventStartUploadToServer] id/"
                + id + ", _event.id/" + _event.id)
        if(id == _event.id)
        {
            transferId = _event.transferId
            historyItemUid = _event.historyItemUid
            encryptedFilePath = _event.encryptedFilePath
            sasToken = _event.sasToken
            // Cleared so that the guard in UploadToServerStart lets this server start through,
            // even if an earlier upload id was stored.
            uploadManagerId = null

            eLog.DEBUG(TAG, "[OnJNIEventStartUploadToServer] transferId/" + transferId)

            val session = eCore.Get().HistoryControl().SessionFind(partnerUidTRI)
            val items = session?.items
            var fileItem = if((session == null) || (items == null)) null else items.Find(historyItemUid)
            if(fileItem is eChatItemFile)
            {
                fileItem.fileTransferState = eFileTransferState.UPLOADING
            }

            UploadToServerStart()
        }
    }

    private fun UploadToServerStart()
    {
        eLog.DEBUG(TAG, "[UploadToServerStart]")

        // Protects against a duplicate start, for example a restart request while an upload is
        // still running.
        if( uploadManagerId != null)
        {
            eLog.DEBUG(TAG, "[UploadToServerStart] upload already started - skip new start")
            return
        }

        uploadManagerId = eCore.Get().FileTransferControl().uploadManager
            .Start(id, encryptedFilePath, sasToken, partnerUidTRI, fileName!!)

        // A start that the upload manager refuses is reported to the native layer with an empty
        // reason and ends the operation through S_FAIL_PREPARE.
        if(uploadManagerId == null)
        {
            eLog.ERROR(TAG, "[UploadToServerStart] start failed")
            if(!eCore.EventSend(
                    eJNIEventFileTransferUploadToServerFailed(id, "")))
            {
                eLog.ERROR(TAG, "[UploadToServerStart] send to JNI failed")
            }
            State(eState.S_FAIL_PREPARE)
        }
        else
        {
            val operation = this

            // The started notice and the switch to S_TRANSFERRING run later on the UI thread, so
            // the caller returns before the state changes. A refused notice ends in S_FAIL_JNI
            // instead.
            eUtilsUiThread.Post {
                val newState: eState
                if (!eCore.EventSend(eJNIEventFileTransferUploadToServerStarted(id))) {
                    eLog.ERROR(TAG, "[UploadToServerStart] start send to jni failed")
                    newState = eState.S_FAIL_JNI
                } else {
                    newState = eState.S_TRANSFERRING
                }
                operation.State(newState)
            }
        }
    }

    private fun OnJNIEventComplete(_event: eJNIEventFileTransferUploadComplete)
    {
        if(id == _event.id)
        {
            eLog.DEBUG(TAG, "[OnJNIEventComplete][" + id + "]")
            State(eState.S_COMPLETE)
        }
    }

    private fun OnJNIEventProgressUpdate(_event: eJNIEventFileTransferProgressUpdate)
    {
        if(id == _event.id)
        {
            // This native progress is stored and broadcast for this operation; the chat item's
            // progress is updated separately by UploadProgress.
            progress = _event.progress
            eLog.DEBUG(TAG, "[OnJNIEventProgressUpdate][" + id + "] progress/" + progress)
            eEventRouter.Send(
                eEventFileTransferUploadProgressUpdate(id, progress))
        }
    }

    private fun OnJNIEventStatusChanged(_event: eJNIEventFileTransferStatusUpdate)
    {
        if(id == _event.id)
        {
            val status = eFileTransferStatus.FromValue(_event.status)

            eLog.DEBUG(TAG, "[OnJNIEventStatusChanged] status/" + status)

            val newState: eState
            // Only encrypting and transferred statuses change state. Any other status returns
            // before State(), so no update is broadcast.
            when(status)
            {
                eFileTransferStatus.ORIGINAL_FILE_ENCRYPTING ->
                {
                    newState = eState.S_NATIVE_ENCRYPTING
                }
                eFileTransferStatus.TRANSFERRED ->
                {
                    newState = eState.S_COMPLETE
                }
                else ->
                {
                    return
                }
            }

            State(newState)
        }
    }

    // Entry actions can call State() again, for example preparing-complete to complete or stopping
    // to stopped. Listeners then see each intermediate state broadcast before the next one.
    private fun State(_state: eState)
    {
        eLog.WARNING(TAG, "[State][" + id + "] " + state + " => " + _state)

        state = _state
        eEventRouter.Send(
            eEventFileTransferUploadStateUpdate(id, state))

        when(state)
        {
            eState.S_STARTING_PREPARE ->
            {
                // The sub-operation reports back to this object through OnOperationComplete or
                // OnOperationFail. If it cannot start, it is stopped at once.
                subOperation = eSubOperationFileUploadPrepare(this, id, fileUri!!)
                if(!subOperation!!.Start())
                {
                    subOperation!!.Stop()
                }
            }
            eState.S_STARTING_PREPARE_COMPLETE ->
            {
                // Small images and GIFs skip the native upload. The limit is 300 * 1024 = 307200
                // bytes, so a 256000-byte JPEG goes through SendImage, while a 400000-byte JPEG or
                // any non-image file goes to the native layer.
                if(((fileType == eFileType.IMAGE) ||
                            (fileType == eFileType.GIF)) &&
                    (fileSize <= 300 * 1024))
                    {
                        eCore.Get().SDSControl().SendImage(
                            partnerUidTRI,
                            isSecure,
                            selfDestructPeriod,
                            fileUri!!,
                            caption)

                        // The direct send finishes the operation immediately, so the upload
                        // manager is never used on this path.
                        State(eState.S_COMPLETE)
                    }
                else
                {
                    // Needs fileName and fileCopyFolderName from preparation. A send the native
                    // layer rejects ends in S_FAIL_JNI, while an accepted one waits in S_STARTED
                    // for native replies.
                    if (eCore.EventSend(
                            eJNIEventFileTransferUploadStart(
                                id = id,
                                partnerUidTRI = partnerUidTRI,
                                caption = caption,
                                fileName = fileName!!,
                                fileCacheFolderName = fileCopyFolderName!!,
                                fileType = fileType.ToValue(),
                                fileThumbnailData = fileThumbnailData,
                                isSecure = isSecure,
                                selfDestructPeriod = selfDestructPeriod.ToValue()
                            )
                        )
                    ) {
                        State(eState.S_STARTED)
                    } else {
                        State(eState.S_FAIL_JNI)
                    }
                }
            }
            eState.S_STOPPING ->
            {
                eLog.DEBUG(TAG, "[OnStateStopping]")
                if(uploadManagerId != null)
                {
                    eCore.Get().FileTransferControl().uploadManager
                        .Stop(uploadManagerId!!)
                }
                // Repeats the cleanup of Stop() without calling the base stop; OnComplete is
                // reached through the S_STOPPED transition below.
                eUtilsFile.RecursiveDelete(File(eUtilsEnvironment.PATH_STORAGE_EXTERNAL + "/cache/copy/" + fileCopyFolderName))

                // The native layer is told of a user cancel with the current transferId. A failed
                // send is only logged, and the operation still stops.
                val cancelEvent = eJNIEventFileTransferUploadCancel()
                cancelEvent.id = id
                cancelEvent.partnerUidTRI = partnerUidTRI
                cancelEvent.transferId = transferId
                cancelEvent.reason = eFileUploadCancelReason.USER_CANCEL.ToValue()

                if(!eCore.EventSend(cancelEvent))
                {
                    eLog.ERROR(TAG, "[OnStateStopping] failed")
                }
                State(eState.S_STOPPED)
            }
            // Both a cancel and a successful transfer finish through OnComplete.
            eState.S_STOPPED,
            eState.S_COMPLETE ->
            {
                OnComplete()
            }
            // S_FAIL_START is not in this branch, so a rejected native start only records its
            // reason.
            eState.S_FAIL_PREPARE,
            eState.S_FAIL_JNI ->
            {
                OnFail()
            }
            else ->
            {
            }
        }
    }

    fun UploadFailed(_reasonDesc: String?)
    {
        eLog.DEBUG(TAG, "[UploadFailed] _reasonDesc/" + _reasonDesc)

        // Cleared so that UploadRestart can start a new server upload.
        uploadManagerId = null

        // The state changes only when the native layer cannot be told of the failure; otherwise
        // the native side decides what follows.
        if(!eCore.EventSend(
                eJNIEventFileTransferUploadToServerFailed(id, _reasonDesc))) {
            eLog.ERROR(TAG, "[UploadComplete] failed")
            State(eState.S_FAIL_JNI)
        }
    }

    fun UploadProgress(_progress: Int)
    {
        eLog.DEBUG(TAG, "[UploadProgress][" + id + "] _progress/" + _progress)

        // The integer progress from the upload manager goes onto the chat item, and a chat item
        // update is broadcast. Items that cannot be found are skipped.
        val session = eCore.Get().HistoryControl().SessionFind(partnerUidTRI)
        val items = session?.items
        var fileItem = if((session == null) || (items == null)) null else items.Find(historyItemUid)
        if(fileItem is eChatItemFile)
        {
            fileItem.progress = _progress
            eEventRouter.Send(eEventChatItemUpdate(fileItem))
        }
    }

    // Has effect only after UploadFailed or the native start reply has cleared uploadManagerId;
    // otherwise the guard in UploadToServerStart skips it.
    fun UploadRestart()
    {
        eLog.DEBUG(TAG, "[UploadRestart]")
        UploadToServerStart()
    }

    // No state change happens here. The operation completes only when the native layer sends its
    // COMPLETE event or a TRANSFERRED status.
    fun UploadComplete()
    {
        eLog.DEBUG(TAG, "[UploadComplete] wait server msg COMPLETE")
    }

    companion object
    {
        private const val TAG = "eOperationFileUpload"
    }
}
