/*
 * Sends one image to a chat target, either inline as Base64 inside a native image-send event or by
 * handing the file to a separate upload operation. State() drives everything as a small state
 * machine. It announces each new state through eEventRouter and then runs that state's handler,
 * which may switch state again at once. Start() begins the chain on the UI thread. Files of at
 * most 300 KB that pass the image or GIF check are read on a worker thread and sent as text. Any
 * other file starts an upload, and that upload's progress events arrive through OnEvent, are
 * filtered by fileSendOperationId, and finish this operation.
 */
package com.im.stealthtalk.api.controls.sds_control.operations

import android.net.Uri
import android.util.Base64

import com.im.stealthtalk.api.controls.file_transfer.file_upload.eOperationFileUpload
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.chat.eEventOperationImageSendStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventRouter
import com.im.stealthtalk.events.file_transfer.eEventFileTransferUploadStateUpdate
import com.im.stealthtalk.jni.events.sds.eJNIEventImageSend
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.IsValidId

import java.io.InputStream
import java.util.concurrent.Executors

class eOperationImageSend constructor(
        _owner: eOperationOwner,
        public val id: Int,
        private val uidTRI: Int,
        private val isProtected: Boolean,
        private val selfDestructPeriod: eSelfDestructPeriod,
        private val imageFileUri: Uri,
        private val caption: String?
) : eOperation(_owner) {

    companion object {}

    /**
     * Text path: S_OPEN, S_STARTING, S_SEND_AS_TEXT, then S_SEND_GIF_AS_TEXT or
     * S_SEND_IMAGE_AS_TEXT, then S_COMPLETE or S_FAIL. File path: S_STARTING, S_SEND_AS_FILE,
     * S_WAIT_FILE_SEND, then S_COMPLETE or S_FAIL.
     */
    enum class eState {
        S_OPEN,
        S_STARTING,
        S_SEND_AS_TEXT,
        S_SEND_GIF_AS_TEXT,
        S_SEND_IMAGE_AS_TEXT,
        S_SEND_AS_FILE,
        S_WAIT_FILE_SEND,
        S_COMPLETE,
        S_FAIL,
    }

    private var state = eState.S_OPEN
    /**
     * Stays INVALID_ID until OnStateSendAsFile stores the id returned by UploadStart, so upload
     * events only match this operation on the file path.
     */
    private var fileSendOperationId: Int = Int.INVALID_ID

    /**
     * Handles upload progress itself and passes every other event to the base operation.
     */
    public override fun OnEvent(_event: eEvent) {
        when (_event.ID()) {
            eEvent.EVENT_FILE_TRANSFER_UPLOAD_STATE_UPDATE -> {
                OnEventImageFileUploadStateUpdate(_event.Cast() as eEventFileTransferUploadStateUpdate)
            }
            else -> {
                super.OnEvent(_event)
            }
        }
    }

    /**
     * The S_STARTING work is posted rather than run here, so this returns true before any file is
     * inspected; a false from the base Start leaves the state at S_OPEN.
     */
    public override fun Start(): Boolean {
        if (super.Start()) {
            eUtilsUiThread.Post(Runnable {
                State(eState.S_STARTING)
            })
            return true
        }
        return false
    }

    /**
     * Returns INVALID_ID for the inline text path, because no upload is ever started there.
     */
    fun FileSendOperationId(): Int {
        return fileSendOperationId
    }

    // ============================================== PRIVATE
    // ==============================================

    private fun State(state: eState) {
        // Asking for the current state again does nothing, so it is neither broadcast nor handled
        // twice.
        if (this.state != state) {

            eLog.DEBUG(eOperationImageSend::class.java.simpleName, "[State] ${this.state} => $state")

            // The field is set before the broadcast and the handler, so a handler that calls State
            // again compares against the new value.
            this.state = state

            // Each step is broadcast, including short-lived ones such as S_SEND_AS_TEXT. The
            // broadcast happens before the handler runs, so listeners get the states in the order
            // they were entered.
            eEventRouter.Send(eEventOperationImageSendStateUpdate(
                    operationId = id,
                    state = state
            ))

            // Handlers can call State again and so chain steps synchronously. For a small PNG,
            // S_STARTING leads to S_SEND_AS_TEXT, then S_SEND_IMAGE_AS_TEXT, all inside one call.
            // S_OPEN and S_WAIT_FILE_SEND have no handler and just wait.
            when (this.state) {
                eState.S_STARTING -> {
                    OnStateStarting()
                }
                eState.S_SEND_AS_TEXT -> {
                    OnStateSendAsText()
                }
                eState.S_SEND_GIF_AS_TEXT -> {
                    OnStateSendGifAsText()
                }
                eState.S_SEND_IMAGE_AS_TEXT -> {
                    OnStateSendImageAsText()
                }
                eState.S_SEND_AS_FILE -> {
                    OnStateSendAsFile()
                }
                eState.S_COMPLETE -> {
                    // OnComplete and OnFail are inherited from the base operation.
                    OnComplete()
                }
                eState.S_FAIL -> {
                    OnFail()
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }

    // ============================================== EVENT PROCESSING
    // ==============================================

    private fun OnEventImageFileUploadStateUpdate(_event: eEventFileTransferUploadStateUpdate) {

        eLog.DEBUG(
                eOperationImageSend::class.java.simpleName, "[OnEventImageFileUploadStateUpdate] " +
                "fileSendOperationId/${fileSendOperationId} == " +
                "event.id/${_event.id}, " +
                "state/${_event.state}"
        )

        // Updates for other uploads are ignored, and so is every update until an upload id has
        // been stored.
        if (fileSendOperationId == _event.id) {
            when (_event.state) {
                // The upload has been prepared and waits to be told to send. The caption,
                // protection flag and self-destruct period are supplied only at this point, not at
                // UploadStart.
                eOperationFileUpload.eState.S_STARTING_PREPARE_SEND_WAIT -> {

                    val upload = eCore
                            .Get()
                            .FileTransferControl()
                            .OperationUploadFind(fileSendOperationId)

                    if (upload != null) {
                        eUtilsUiThread.Post(Runnable {
                            upload.Send(
                                    _caption = caption,
                                    _isSecure = isProtected,
                                    _selfDestructPeriod = selfDestructPeriod
                            )
                        })

                        // The state changes right away, while upload.Send runs later on the UI
                        // thread. From here the operation finishes only when S_COMPLETE or a
                        // failure state arrives for the same upload id.
                        State(eState.S_WAIT_FILE_SEND)
                    } else {
                        eLog.ERROR(
                                eOperationImageSend::class.java.simpleName,
                                "[OnEventImageFileUploadStateUpdate] Can't find operation to continue"
                        )
                        State(eState.S_FAIL)
                    }
                }
                eOperationFileUpload.eState.S_COMPLETE -> {
                    State(eState.S_COMPLETE)
                }
                // Stopping the upload counts as a failure of this operation, the same as any of
                // the upload's fail states.
                eOperationFileUpload.eState.S_STOPPED,
                eOperationFileUpload.eState.S_FAIL_START,
                eOperationFileUpload.eState.S_FAIL_PREPARE,
                eOperationFileUpload.eState.S_FAIL_JNI -> {
                    State(eState.S_FAIL)
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }

    // ============================================== States
    // ==============================================

    private fun OnStateStarting() {
        // Without display info there is no size to check, so the operation fails instead of
        // guessing a path.
        val fileInfo = eUtilsFile.FileDisplayInfoByUri(imageFileUri)
        val nextState: eState

        if (fileInfo != null) {
            // The limit is 300 * 1024 = 307200 bytes and the bound is inclusive. A 200 KB JPEG
            // takes the text path, while a 400 KB JPEG, or any non-image of any size, is uploaded
            // as a file.
            if ((eUtilsFile.IsGif(imageFileUri) || eUtilsFile.IsImage(imageFileUri)) &&
                    fileInfo.fileSize <= 300 * 1024
            ) {
                nextState = eState.S_SEND_AS_TEXT
            } else {
                nextState = eState.S_SEND_AS_FILE
            }
        } else {
            eLog.DEBUG(
                    eOperationImageSend::class.java.simpleName,
                    "[OnStateStarting] Can't load file info"
            )
            nextState = eState.S_FAIL
        }

        State(nextState)
    }

    private fun OnStateSendAsFile() {
        // On success the state stays S_SEND_AS_FILE. Progress continues only when an upload update
        // with this id reaches OnEventImageFileUploadStateUpdate.
        fileSendOperationId = eCore
                .Get()
                .FileTransferControl()
                .UploadStart(
                        uidTRI,
                        imageFileUri
                )

        if (!fileSendOperationId.IsValidId()) {
            State(eState.S_FAIL)
        }
    }

    /**
     * The GIF check runs again here to pick the encoding. GIFs use DEFAULT Base64 and set the last
     * event flag to true; other images use NO_WRAP and false.
     */
    private fun OnStateSendAsText() {
        State(
                if (eUtilsFile.IsGif(imageFileUri)) {
                    eState.S_SEND_GIF_AS_TEXT
                } else {
                    eState.S_SEND_IMAGE_AS_TEXT
                }
        )
    }

    private fun OnStateSendGifAsText() {

        // The file is read on a fresh worker thread to keep I/O off the UI thread. Every state
        // change from here is posted back to the UI thread.
        Executors.newSingleThreadExecutor().execute(Runnable {
            try {
                var inputStream: InputStream? = null
                try {
                    inputStream = eApplication
                            .Instance()
                            .getContentResolver()
                            .openInputStream(imageFileUri)

                    if (inputStream != null) {
                        // The whole file is loaded into memory; the 300 KB check in
                        // OnStateStarting is what keeps this small.
                        val bytes = inputStream.readBytes()
                        // DEFAULT Base64 inserts a line break every 76 output characters. 307200
                        // bytes become 409600 characters before those breaks are added.
                        val base64content = Base64.encodeToString(bytes, Base64.DEFAULT)

                        eUtilsUiThread.Post(Runnable {

                            // EventSend returns whether the event reached native code, and that
                            // boolean alone chooses S_COMPLETE or S_FAIL.
                            val result = eCore.EventSend(
                                    eJNIEventImageSend(
                                            uidTRI,
                                            isProtected,
                                            base64content,
                                            caption,
                                            selfDestructPeriod.ToValue(),
                                            true
                                    )
                            )

                            State(
                                    if (result) {
                                        eState.S_COMPLETE
                                    } else {
                                        eLog.ERROR(
                                                eOperationImageSend::class.java.simpleName,
                                                "[OnStateSendGifAsText] can't send event to c++"
                                        )
                                        eState.S_FAIL
                                    }
                            )
                        })
                    } else {
                        // The content resolver returned no stream for the URI, so there is nothing
                        // to send.
                        eUtilsUiThread.Post(Runnable { State(eState.S_FAIL) })
                    }
                } catch (e: Exception) {
                    eLog.ERROR(
                            eOperationImageSend::class.java.simpleName,
                            "[OnStateSendGifAsText] error/${e.localizedMessage}"
                    )
                    eUtilsUiThread.Post(Runnable { State(eState.S_FAIL) })
                } finally {
                    // The close is in finally and guarded on its own, so a close error is only
                    // logged. It does not change a state that has already been posted.
                    try {
                        inputStream?.close()
                    } catch (e: Exception) {
                        eLog.ERROR(
                                eOperationImageSend::class.java.simpleName,
                                "[OnStateSendGifAsText] file close error/${e.localizedMessage}"
                        )
                    }
                }
            } catch (e: Exception) {
                // Anything escaping the inner block is logged only. No failure state is posted
                // from here.
                eLog.ERROR(
                        eOperationImageSend::class.java.simpleName,
                        "[OnStateSendAsText] ${e.localizedMessage}"
                )
            }
        })
    }

    private fun OnStateSendImageAsText() {

        Executors.newSingleThreadExecutor().execute(Runnable {
            try {
                val inputStream = eApplication
                        .Instance()
                        .getContentResolver()
                        .openInputStream(imageFileUri)

                if (inputStream != null) {
                    val bytes = inputStream.readBytes()
                    // NO_WRAP yields one unbroken line: 307200 bytes give exactly 409600
                    // characters.
                    val base64content = Base64.encodeToString(bytes, Base64.NO_WRAP)

                    eUtilsUiThread.Post(Runnable {

                        val result = eCore.EventSend(
                                eJNIEventImageSend(
                                        uidTRI,
                                        isProtected,
                                        base64content,
                                        caption,
                                        selfDestructPeriod.ToValue(),
                                        false
                                )
                        )

                        State(
                                if (result) {
                                    eState.S_COMPLETE
                                } else {
                                    eLog.ERROR(
                                            eOperationImageSend::class.java.simpleName,
                                            "[OnStateSendAsText] can't send event to c++"
                                    )
                                    eState.S_FAIL
                                }
                        )
                    })
                    // The stream is closed only after the send has been posted. If close throws,
                    // the catch below still runs.
                    inputStream.close()
                } else {
                    eUtilsUiThread.Post(Runnable { State(eState.S_FAIL) })
                }
            } catch (e: Exception) {
                eLog.ERROR(
                        eOperationImageSend::class.java.simpleName,
                        "[OnStateSendImageAsText] error/${e.localizedMessage}"
                )
                eUtilsUiThread.Post(Runnable {
                    // A failure reported after the posted send has already set S_COMPLETE, such as
                    // an error from close, does not turn the completed operation into S_FAIL.
                    if (state != eState.S_COMPLETE) {
                        State(eState.S_FAIL)
                    }
                })
            }
        })
    }
}
