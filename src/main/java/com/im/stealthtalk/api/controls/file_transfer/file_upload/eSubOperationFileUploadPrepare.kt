/*
 * Prepares a picked content Uri for upload by walking a chain of states. It reads the file's
 * display name and size, rejects a missing or empty name, and checks the account's per-file size
 * and transfer limits. It then copies the content into a fresh cache folder and recognizes the
 * copy's type and thumbnail on a background task. Start posts the first state to the UI thread,
 * and each handler moves to the next state through State, so every step up to the thumbnail runs
 * in one call chain; the thumbnail task's listener then finishes with S_COMPLETE. A failing step
 * moves to S_FAIL, which sends a prepare-error event with errorDesc and calls OnFail, and the
 * results are read back through the public accessors.
 */
package com.im.stealthtalk.api.controls.file_transfer.file_upload

import android.net.Uri

import com.im.stealthtalk.api.controls.file_transfer.eOperationFileTransfer
import com.im.stealthtalk.api.controls.file_transfer.enums.eFileType
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.file_transfer.eEventFileTransferPrepareError
import com.im.stealthtalk.ui.utils.async_tasks.eRecognizeFileTask
import com.im.stealthtalk.ui.utils.async_tasks.generic.eAsyncTask
import com.im.stealthtalk.ui.utils.async_tasks.generic.eResultListener
import com.im.stealthtalk.ui.utils.eUtilsEnvironment
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.eUtilsUiThread

import java.io.File

class eSubOperationFileUploadPrepare(_owner: eOperationOwner, _id: Int, private val fileUri: Uri): eOperationFileTransfer(_owner, _id){
    companion object{
        private const val TAG = "eSubOperationFileUploadPrepare"
    }

    /**
     * S_OPEN is the state before Start; State has no handler for it, so it only marks an operation
     * that has not yet begun.
     */
    enum class eState{S_OPEN, S_EXTRACT_NAME_AND_SIZE, S_CHECK_NAME, S_CHECK_LIMITS, S_MAKE_FILE_COPY, S_MAKE_THUMBNAIL, S_COMPLETE, S_FAIL}

    /**
     * Name of the per-run subfolder under cache/copy, set from the current time in
     * OnStateMakeFileCopy; null until that step runs.
     */
    private var fileCopyFolder:String? = null
    private var fileDisplayInfo:eUtilsFile.eFileDisplayInfo? = null
    /**
     * Localized message carried by the prepare-error event, set by a failing step before it moves
     * to S_FAIL.
     */
    private var errorDesc:String? = null
    private var state = eState.S_OPEN
    /**
     * Holds the running recognition task so it stays referenced until its listener fires and
     * clears it.
     */
    private var thumbnailTask:eRecognizeFileTask? = null
    private var fileType:eFileType = eFileType.UNRECOGNIZED
    private var thumbnail:String? = null

//Private methods
    private fun OnStateCheckLimits(){
        val maxFileSizeAllowed = eCore.Get().AccountsCtrl().MaxFileSizeAllowed()
        val newState:eState
        // The per-file cap is checked first: with a cap of 100 MB, a 150 MB file fails here with a
        // message naming the file and the formatted cap, and the account's transfer check is never
        // asked.
        if(maxFileSizeAllowed < fileDisplayInfo!!.fileSize){
            errorDesc = java.lang.String.format(eLocalizationControl.Get("file_transfer_error_file_prepare_file_size_limit_reached"),
                                                fileDisplayInfo!!.fileName,
                                                eUtilsFile.FormatSize(maxFileSizeAllowed))
            newState = eState.S_FAIL
        }
        else{
            // Only a file within the per-file cap reaches this second check, which asks whether
            // the account may still send this many bytes.
            if(eCore.Get().AccountsCtrl().IsFileCanBeSend(fileDisplayInfo!!.fileSize))
                newState = eState.S_MAKE_FILE_COPY
            else{
                errorDesc = eLocalizationControl.Get("file_transfer_error_file_prepare_file_transfer_limit_reached")
                newState = eState.S_FAIL
            }
        }
        State(newState)
    }
    //================================================================================================================================================
    private fun OnStateCheckName(){
        val newState:eState
        // Both a null and an empty name fail here, which is what lets the copy and thumbnail steps
        // use fileName!! without further checks.
        newState = if(fileDisplayInfo!!.fileName == null){
            errorDesc = eLocalizationControl.Get("file_transfer_error_file_prepare_file_name_empty")
            eState.S_FAIL
        }
        else{
            if(fileDisplayInfo!!.fileName!!.length == 0){
                errorDesc = eLocalizationControl.Get("file_transfer_error_file_prepare_file_size_empty")
                eState.S_FAIL
            }
            else
                eState.S_CHECK_LIMITS
        }
        State(newState)
    }
    //================================================================================================================================================
    private fun OnStateExtractNameAndSize(){
        val newState:eState
        // Reads the name and size from the Uri; a null result or a size of zero or less stops the
        // chain before any name or limit check.
        fileDisplayInfo = eUtilsFile.FileDisplayInfoByUri(fileUri)
        if(fileDisplayInfo != null){
            newState = if(fileDisplayInfo!!.fileSize > 0)
                eState.S_CHECK_NAME
            else
                eState.S_FAIL
        }
        else{
            newState = eState.S_FAIL
            eLog.ERROR(TAG, "[OnStateExtractNameAndSize] get file info failed")
        }
        State(newState)
    }
    //================================================================================================================================================
    private fun OnStateMakeFileCopy(){
        val newState:eState
        // The current time in milliseconds names a new folder for each run, so copies from
        // separate runs land in separate folders.
        fileCopyFolder = System.currentTimeMillis().toString()
        val fileCopy = File(eUtilsEnvironment.PATH_STORAGE_EXTERNAL + "/cache/copy/" + fileCopyFolder + "/")
        eLog.DEBUG(TAG, "[OnStateMakeFileCopy] path/" + fileCopy.absolutePath)
        if(eUtilsFile.CopyFile(eApplication.Instance().contentResolver, fileUri, fileCopy, fileDisplayInfo!!.fileName!!))
            newState = eState.S_MAKE_THUMBNAIL
        else{
            errorDesc = eLocalizationControl.Get("file_transfer_error_file_prepare_file_can_not_copy")
            newState = eState.S_FAIL
        }
        State(newState)
    }
    //================================================================================================================================================
    private fun OnStateMakeThumbnail(){
        eLog.DEBUG(TAG, "[OnStateMakeThumbnail]")
        // Rebuilt from the same folder and file name that OnStateMakeFileCopy gave to CopyFile, so
        // the two must stay in step.
        val filePath = eUtilsEnvironment.PATH_STORAGE_EXTERNAL + "/cache/copy/" + fileCopyFolder + "/" + fileDisplayInfo!!.fileName!!
        thumbnailTask = eRecognizeFileTask(Uri.fromFile(File(filePath)))
        // The listener stores the recognized type and thumbnail, drops the task reference, then
        // completes the operation.
        thumbnailTask!!.SetResultListener(object :eResultListener<eRecognizeFileTask.eResult>{
            override fun OnResult(_task: eAsyncTask<*, *, eRecognizeFileTask.eResult>, _result: eRecognizeFileTask.eResult) {
                eLog.DEBUG(TAG, "[OnResult] type/" + _result.type)
                thumbnail = _result.thumbnail
                fileType = _result.type
                thumbnailTask = null
                State(eState.S_COMPLETE)
            }
        })
        // Runs the recognition asynchronously; this method returns at once and the operation stays
        // in S_MAKE_THUMBNAIL until OnResult arrives.
        thumbnailTask!!.execute()
    }
    //================================================================================================================================================
    private fun State(_state:eState){
        eLog.DEBUG(TAG, "[State][" + id + "] " + state + " => " + _state)
        state = _state
        when(state){
            eState.S_EXTRACT_NAME_AND_SIZE  -> OnStateExtractNameAndSize()
            eState.S_CHECK_NAME -> OnStateCheckName()
            eState.S_CHECK_LIMITS -> OnStateCheckLimits()
            eState.S_MAKE_FILE_COPY -> OnStateMakeFileCopy()
            eState.S_MAKE_THUMBNAIL -> OnStateMakeThumbnail()
            eState.S_COMPLETE -> OnComplete()
            eState.S_FAIL -> {
                // The error event goes out before OnFail, carrying this operation's id and the
                // errorDesc set by the failing step.
                eEventRouter.Send(eEventFileTransferPrepareError(id, errorDesc))
                OnFail()
            }
            else -> {}
        }
    }

//Public methods
    fun FileCopyFolder() = fileCopyFolder
    /**
     * These accessors return null, or UNRECOGNIZED for the type, until the step that fills them
     * has run.
     */
    fun FileDisplayInfo() = fileDisplayInfo
    fun FileType() = fileType
    //================================================================================================================================================
    override fun Start():Boolean{
        return if(super.Start()){
            // The first state is posted to the UI thread instead of running inline, so Start
            // returns before any file work; when super.Start() refuses, nothing is posted and
            // false is returned.
            eUtilsUiThread.Post(Runnable { State(eState.S_EXTRACT_NAME_AND_SIZE) })
            true
        }
        else
            false
    }
    //================================================================================================================================================
    fun Thumbnail() = thumbnail
}
