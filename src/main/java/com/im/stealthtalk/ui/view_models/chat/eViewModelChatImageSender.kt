/*
 * Backs the screen that previews one picked image and sends it to a contact. Init stores the
 * secure flag, self-destruct period and image Uri, loads the preview and resolves the partner
 * record. GIF files are read as raw bytes, and other images are decoded to a Bitmap by a loader
 * task. The screen observes the LiveData fields and then calls Send, which starts an image-send
 * operation and keeps its id. Later state events carrying that id drive the completion and
 * encryption LiveData, and lobby updates gate sending and force secure mode off while offline.
 */
package com.im.stealthtalk.ui.view_models.chat

import android.graphics.Bitmap
import android.net.Uri

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.sds_control.operations.eOperationImageSend
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.chat.eEventOperationImageSendStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.events.eEventOfflineUpdate
import com.im.stealthtalk.ui.utils.async_tasks.eImageLoaderTask
import com.im.stealthtalk.ui.utils.async_tasks.generic.eAsyncTask
import com.im.stealthtalk.ui.utils.async_tasks.generic.eResultListener
import com.im.stealthtalk.ui.utils.eUtilsFile
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.IsNotValidId
import com.im.stealthtalk.ui.view_models.eViewModelABRecord

class eViewModelChatImageSender : eViewModelABRecord()
{
    companion object
    {
        private const val TAG : String = "eViewModelChatImageSender"
    }

    // ----------------------------------------------------------------------------------------------------------------

    private var imageAsyncTask : eImageLoaderTask? = null
    /**
     * Stays null until Init runs, and Send does nothing while it is null.
     */
    private var imageFileUri : Uri? = null
    /**
     * Used only on the non-GIF path; it publishes whatever the loader returns, so a null result
     * leaves the preview empty.
     */
    private val imageLoadedListener : eResultListener<Bitmap?> = object : eResultListener<Bitmap?>
    {
        override fun OnResult( _task: eAsyncTask< *, *, Bitmap? >, _bitmap: Bitmap? )
        {
            imagePreviewBitmapLiveData.value = _bitmap
        }
    }
    /**
     * Holds the id returned by SendImage. OnOperationImageSendStateUpdate ignores every event
     * whose operationId differs from it.
     */
    private var imageSendOperationId : Int = Int.INVALID_ID
    /**
     * The current secure choice, which Send reads. Each writer mirrors it into isSecureLivaData,
     * and OnEventLobbyStateUpdate forces it to false while the lobby is offline.
     */
    private var isSecure : Boolean = false
    private var selfDestructPeriod : eSelfDestructPeriod = eSelfDestructPeriod.SDP_NEVER

    // ----------------------------------------------------------------------------------------------------------------

    private val sendAvailableLivaData : MutableLiveData< Boolean > = MutableLiveData( false )
    private val isSecureLivaData : MutableLiveData< Boolean > = MutableLiveData( false )
    private val selfDestructPeriodLivaData : MutableLiveData< eSelfDestructPeriod > = MutableLiveData( selfDestructPeriod )
    private val imagePreviewBitmapLiveData : MutableLiveData< Bitmap? > = MutableLiveData< Bitmap? >()
    private val gifDataLiveData : MutableLiveData< ByteArray? > = MutableLiveData< ByteArray? >()
    /**
     * Starts false, becomes true on S_COMPLETE and false on S_FAIL, so an observer sees false both
     * before any result and after a failure.
     */
    private val completeLiveData : MutableLiveData< Boolean > = MutableLiveData( false )
    /**
     * Stays -1 until an S_WAIT_FILE_SEND state supplies the id of the file-send operation.
     */
    private val fileTransferEncryptingLiveData : MutableLiveData< Int > = MutableLiveData( -1 )

    private var offlineWorkLiveData : MutableLiveData< Boolean > = MutableLiveData( false )

    // ----------------------------------------------------------------------------------------------------------------

    fun Init( _uidTRI: Int,
              _isSecure: Boolean,
              _selfDestructPeriod: eSelfDestructPeriod,
              _imageFileUri: Uri ) : Boolean
    {
        isSecure = _isSecure
        selfDestructPeriod = _selfDestructPeriod
        imageFileUri = _imageFileUri

        isSecureLivaData.value = isSecure
        selfDestructPeriodLivaData.value = selfDestructPeriod

        // Runs the lobby check only after the fields are set. For example, Init with _isSecure =
        // true while the lobby is offline ends with isSecure false and sendAvailable false.
        OnEventLobbyStateUpdate()

        // GIF files skip the decoder: their bytes go to gifDataLiveData and the bitmap preview is
        // never set. All other files go through the loader task.
        if ( eUtilsFile.IsGif( _imageFileUri ) )
        {
            try
            {
                val stream = eApplication.Instance().contentResolver.openInputStream( _imageFileUri )

                // The stream is opened here, but it is read and closed in the posted block, which
                // catches and logs its own read errors.
                eUtilsUiThread.Post {
                    try
                    {
                        gifDataLiveData.value = stream?.use { it.readBytes() }
                    }
                    catch ( _e : Exception )
                    {
                        eLog.ERROR( TAG, "[Init] Can't read stream - ${ _e.localizedMessage }" )
                    }
                }
            }
            catch ( _e : Exception )
            {
                // Catches failures of openInputStream itself. The preview then stays empty, but
                // Init still goes on to resolve the record.
                eLog.ERROR( TAG, "[Init] Can't read stream - ${ _e.localizedMessage }" )
            }
        }
        else
        {
            // The task is kept in a field so that onCleared can release and cancel it.
            imageAsyncTask = eImageLoaderTask( _imageFileUri )
            imageAsyncTask?.SetResultListener( imageLoadedListener )
            imageAsyncTask?.execute()
        }

        // The Boolean returned by Init comes only from the record lookup; image loading errors do
        // not change it.
        return SetABRecordByUidTRI( _uidTRI )
    }

    // ----------------------------------------------------------------------------------------------------------------

    fun ObserveBitmap( _owner: LifecycleOwner, _observer: Observer< Bitmap? > )
    {
        // Each Observe method ties its observer to the owner's lifecycle, so LiveData removes it
        // when the owner is destroyed.
        imagePreviewBitmapLiveData.observe( _owner, _observer )
    }

    fun ObserveCompleted( _owner: LifecycleOwner, _observer: Observer< Boolean > )
    {
        completeLiveData.observe( _owner, _observer )
    }

    fun ObserveFileTransferEncrypting( _owner: LifecycleOwner, _observer: Observer< Int > )
    {
        fileTransferEncryptingLiveData.observe( _owner, _observer )
    }

    fun ObserveGif( _owner: LifecycleOwner, _observer: Observer<ByteArray?> )
    {
        gifDataLiveData.observe( _owner, _observer )
    }

    fun ObserveIsSecure( _owner: LifecycleOwner, _observer: Observer< Boolean > )
    {
        isSecureLivaData.observe( _owner, _observer )
    }

    fun ObserveOfflineWork( _owner: LifecycleOwner, _observer: Observer<Boolean> )
    {
        offlineWorkLiveData.observe( _owner, _observer )
    }

    fun ObserveSelfDestructPeriod( _owner: LifecycleOwner, _observer: Observer< eSelfDestructPeriod > )
    {
        selfDestructPeriodLivaData.observe( _owner, _observer )
    }

    fun ObserveSendAvailable( _owner: LifecycleOwner, _observer: Observer< Boolean > )
    {
        sendAvailableLivaData.observe( _owner, _observer )
    }

    // ----------------------------------------------------------------------------------------------------------------

    private fun OnEventOfflineWorkUpdate( _event: eEventOfflineUpdate )
    {
        offlineWorkLiveData.value = _event.isOffline
    }

    private fun OnOperationImageSendStateUpdate( _event: eEventOperationImageSendStateUpdate )
    {
        // Events from other send operations are ignored.
        if ( _event.operationId == imageSendOperationId )
        {
            // Only the two final states reach completeLiveData. S_WAIT_FILE_SEND publishes the
            // file-send id and returns, and any other state is dropped.
            val result = when ( _event.state )
            {
                eOperationImageSend.eState.S_COMPLETE  -> true
                eOperationImageSend.eState.S_FAIL      -> false
                eOperationImageSend.eState.S_WAIT_FILE_SEND ->
                {
                    // Looks up the running operation to read the id of its file-send step. If the
                    // operation is no longer found, nothing is published.
                    val operationCommon : eOperationImageSend? = eCore.Get().SDSControl().OperationFind( imageSendOperationId )

                    if ( operationCommon != null )
                    {
                        fileTransferEncryptingLiveData.value = operationCommon.FileSendOperationId()
                    }

                    // Returns before completeLiveData is set, because the operation is still
                    // running.
                    return
                }
                else -> return
            }

            completeLiveData.value = result
        }
    }

    // ----------------------------------------------------------------------------------------------------------------

    override fun OnEvent( _event: eEvent)
    {
        // Handles only offline and image-send events here and passes the rest to the base class.
        when( _event.ID() )
        {
            eEvent.EVENT_OFFLINE_WORK -> OnEventOfflineWorkUpdate( _event.Cast() )
            eEvent.EVENT_OPERATION_IMAGE_SEND_STATE_UPDATE -> OnOperationImageSendStateUpdate( _event.Cast() )
            else -> super.OnEvent( _event )
        }
    }

    override fun OnEventLobbyStateUpdate()
    {
        // Lets the base class handle the update before the send state is derived from the lobby.
        super.OnEventLobbyStateUpdate()

        val lobbyControl = eCore.Get().LobbyControl()

        // Sending is allowed only while the lobby reports online.
        sendAvailableLivaData.value = lobbyControl.IsOnline()

        // Toggles only when secure mode is on, so repeated offline updates cannot switch it back
        // on.
        if ( lobbyControl.IsOnline() == false )
        {
            if ( isSecure )
            {
                SecureToggle()
            }
        }
    }

    // ----------------------------------------------------------------------------------------------------------------

    fun SecureToggle()
    {
        // Not gated on lobby state, so secure mode can be turned on while offline until the next
        // lobby update clears it.
        isSecure = !isSecure

        isSecureLivaData.value = isSecure
    }

    fun SelfDestructPeriodUpdate( _selfDestructPeriod: eSelfDestructPeriod )
    {
        // Send reads the stored value, so a change takes effect on the next Send.
        selfDestructPeriod = _selfDestructPeriod

        selfDestructPeriodLivaData.value = _selfDestructPeriod
    }

    fun Send( _messageUid: String )
    {
        // Without a partner record or an image Uri, the call silently does nothing.
        if ( partnerABRecord != null && imageFileUri != null )
        {
            imageSendOperationId = eCore.Get().SDSControl().SendImage( partnerABRecord!!.UidTRI(),
                                                                       isSecure,
                                                                       selfDestructPeriod,
                                                                       imageFileUri!!,
                                                                       _messageUid )

            // The error is only logged; the invalid id is kept, and no completion is published.
            if ( imageSendOperationId.IsNotValidId() )
            {
                eLog.ERROR( TAG, "[Send] imageSendOperationId" )
            }
        }
    }

    // ----------------------------------------------------------------------------------------------------------------

    override fun onCleared()
    {
        // Only the non-GIF path creates a task, so for GIFs the safe calls skip both steps.
        imageAsyncTask?.Release()
        imageAsyncTask?.cancel( true )

        super.onCleared()
    }
}
