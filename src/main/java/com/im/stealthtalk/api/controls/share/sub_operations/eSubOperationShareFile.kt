/*
 * Shares one file with a recipient by driving an upload through FileTransferControl and turning
 * its updates into share events. Start posts Process, which starts the upload and stores its
 * operation id. Later upload state and progress events arrive through OnEvent, are filtered by
 * that id, and are rebroadcast as status and progress events tagged with this share's id. The
 * upload is told to send, with the caption, when it reaches the send-wait state, and the state
 * handler ends the step with completion or failure.
 */
package com.im.stealthtalk.api.controls.share.sub_operations

import android.net.Uri
import com.im.stealthtalk.api.controls.file_transfer.file_upload.eOperationFileUpload
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.share.enums.eShareFileTransferStatus
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.eEventShareOperationFileSendingProgressUpdate
import com.im.stealthtalk.events.eEventShareOperationFileSendingStatusUpdate
import com.im.stealthtalk.events.file_transfer.eEventFileTransferUploadProgressUpdate
import com.im.stealthtalk.events.file_transfer.eEventFileTransferUploadStateUpdate
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

/**
 * Class implement sharing of files.
 *
 * @param [_owner]
 * Owner of the operation.
 * @param [id]
 * Identifier reported in the sending status and progress events.
 */


class eSubOperationShareFile
constructor (_owner                 : eOperationOwner,
                       private val id                 : Int,
                             recipientUidTRI        : Int,
                             isSecure               : Boolean,
                             _selfDestructPeriod    : eSelfDestructPeriod,
                       private val caption          : String?,
                       private val fileUri             : Uri)

    :
             eSubOperationShare (_owner, recipientUidTRI, isSecure, _selfDestructPeriod)

{

    // Starts invalid and is set by Process from UploadStart; both event handlers compare incoming
    // event ids against it to pick out this share's own upload.
    private var fileTransferOperationId = with (eExtensionsInt) { Int.INVALID_ID }



    /**
     * Send the prepared upload with the caption.
     */
    private fun FileTransferSend ()
    {
        eLog.DEBUG (TAG, "[FileTransferSend][" + id + "][" + fileTransferOperationId + "]")

        val control = eCore.Get ().FileTransferControl ()
        // If the upload can no longer be found, nothing is sent and no status is broadcast here.
        val op = control.OperationUploadFind(fileTransferOperationId)

        op?.let {
            it.Send (caption, isSecure, selfDestructPeriod)
        }
    }



    /**
     * Map the upload state of our transfer to the share status.
     */
    private fun OnEventFileTransferStateUpdate (update : eEventFileTransferUploadStateUpdate)
    {
        eLog.DEBUG(TAG, "[OnEventFileTransferStateUpdate][" + id + "][" + fileTransferOperationId + "] - event opId/" +update.id)

        // State updates that belong to other upload operations are ignored.
        if (fileTransferOperationId == update.id)
        {
            eLog.DEBUG(TAG, "[OnEventFileTransferStateUpdate][" + id + "][" + fileTransferOperationId + "] state/" +update.state)

            when
            (update.state)
            {
                eOperationFileUpload.eState.S_STARTING_PREPARE ->
                {
                    StatusUpdate (eShareFileTransferStatus.S_PREPARING)
                }


                // The upload waits in this state until Send is called, so the caption, secure flag
                // and self-destruct period are applied only at this point.
                eOperationFileUpload.eState.S_STARTING_PREPARE_SEND_WAIT ->
                {
                    FileTransferSend ()
                }


                eOperationFileUpload.eState.S_STARTING_PREPARE_COMPLETE,
                eOperationFileUpload.eState.S_STARTED, eOperationFileUpload.eState.S_NATIVE_ENCRYPTING ->
                {
                    StatusUpdate (eShareFileTransferStatus.S_ENCRYPTING)
                }


                eOperationFileUpload.eState.S_TRANSFERRING ->
                {
                    // The operation completes once the transfer has started
                    StatusUpdate (eShareFileTransferStatus.S_SENDING)

                    // Completion is posted 50 ms later, after the SENDING status has already been
                    // broadcast.
                    eUtilsUiThread.PostDelayed({ OnComplete () }, 50);
                }


                eOperationFileUpload.eState.S_COMPLETE ->
                {
                    StatusUpdate (eShareFileTransferStatus.S_SENT)

                    eUtilsUiThread.PostDelayed({ OnComplete () }, 50);
                }


                // Stopping, stopped and every failure state map to S_FAIL; for example, S_FAIL_JNI
                // broadcasts S_FAIL and then posts OnFail after 50 ms.
                eOperationFileUpload.eState.S_STOPPING,
                eOperationFileUpload.eState.S_STOPPED,
                eOperationFileUpload.eState.S_FAIL_START,
                eOperationFileUpload.eState.S_FAIL_PREPARE,
                eOperationFileUpload.eState.S_FAIL_JNI ->
                {
                    StatusUpdate (eShareFileTransferStatus.S_FAIL)

                    eUtilsUiThread.PostDelayed({ OnFail() }, 50);
                }


                else ->
                {
                }

            }
        }
    }



    /**
     * Listen for update status on the file encryption progress.
     */
    private fun OnEventUploadFileEncryptingProgressUpdate (_event : eEventFileTransferUploadProgressUpdate)
    {
        eLog.DEBUG(TAG, "[OnEventUploadFileEncryptingProgressUpdate][" + id + "][" + fileTransferOperationId + "] _event.id/" +_event.id)

        // Only progress for this share's upload is forwarded, re-tagged with the share id so
        // listeners do not need the upload operation id.
        if (fileTransferOperationId == _event.id)
        {
            eLog.DEBUG(TAG, "[OnEventUploadFileEncryptingProgressUpdate][" + id + "][" + fileTransferOperationId + "] progress/" +_event.progress)

            // Forward
            eEventRouter.Send (eEventShareOperationFileSendingProgressUpdate (id, _event.progress))
        }
    }



    /**
     * [Post {}] Processing.
     */
    private fun Process ()
    {
        eLog.DEBUG(TAG, "[Process][" + id + "]")

        val control = eCore.Get ().FileTransferControl ()
        // UploadStart returns the upload operation id that later state and progress events carry.
        fileTransferOperationId = control.UploadStart(recipientUidTRI, fileUri)

        // When no upload could be started, the step fails at once without broadcasting any status.
        if (eExtensionsInt.IsNotValidId(fileTransferOperationId))
        {
            eLog.DEBUG(TAG, "[Process][" + id + "][" + fileTransferOperationId +"]")

            OnFail ()
        }
    }


    /**
     * Broadcast the share status of this file.
     */
    private fun StatusUpdate (_status : eShareFileTransferStatus)
    {
        eEventRouter.Send (eEventShareOperationFileSendingStatusUpdate (id, _status))
    }




    //
    // Event Handler
    //
    override fun OnEvent (_event : eEvent)
    {
        // Only the two upload event kinds are handled here; every other event goes to the base
        // operation.
        when (_event.ID())
        {
            // Upload state update
            eEvent.EVENT_FILE_TRANSFER_UPLOAD_STATE_UPDATE ->
            {
                OnEventFileTransferStateUpdate (_event.Cast() as eEventFileTransferUploadStateUpdate)
            }


            // Upload progress update
            eEvent.EVENT_FILE_TRANSFER_UPLOAD_PROGRESS_UPDATE ->
            {
                OnEventUploadFileEncryptingProgressUpdate (_event.Cast() as eEventFileTransferUploadProgressUpdate)
            }


            else -> super.OnEvent(_event)
        }
    }



    override fun Start () : Boolean
    {
        if (super.Start ())
        {
            // Process is posted to the UI thread, so Start returns true before the upload has been
            // started.
            eUtilsUiThread.Post ({ Process () })
            return true
        }

        return false
    }



    companion object
    {
        private const val TAG = "eSubOperationShareFile"
    }

}
