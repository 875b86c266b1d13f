/*
 * Sends one image with an optional caption to a recipient as a share step. Start posts Process,
 * which starts an image send through SDSControl and keeps its operation id. OnEvent routes image
 * send state updates to the handler, which completes the step once that send has finished or
 * failed.
 */
package com.im.stealthtalk.api.controls.share.sub_operations

import android.net.Uri
import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.controls.sds_control.operations.eOperationImageSend
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.events.chat.eEventOperationImageSendStateUpdate
import com.im.stealthtalk.events.eEvent
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt

class eSubOperationShareImage
constructor (_owner                 : eOperationOwner,
             recipientUidTRI        : Int,
             isSecure               : Boolean,
             _selfDestructPeriod    : eSelfDestructPeriod,
             private val imageUri : Uri,
             private val caption  : String?)

    :
             eSubOperationShare (_owner, recipientUidTRI, isSecure, _selfDestructPeriod)

{
    // Starts invalid and is set by Process from SendImage; incoming state updates are matched
    // against it.
    private var imageSendOperationId = with (eExtensionsInt) { Int.INVALID_ID }


    private fun OnOperationImageSendStateUpdate (update : eEventOperationImageSendStateUpdate)
    {
        // Updates that belong to other image send operations are ignored.
        if (update.operationId == imageSendOperationId)
        {
            eLog.DEBUG(TAG, "[OnOperationImageSendStateUpdate] imageSendOperationId/" + imageSendOperationId)

            when
            (update.state)
            {
                // A failed send also ends with OnComplete, not OnFail, so the share step completes
                // either way, 10 ms after the update.
                eOperationImageSend.eState.S_COMPLETE, eOperationImageSend.eState.S_FAIL ->
                {
                    eUtilsUiThread.PostDelayed({ OnComplete() }, 10)
                }

                else ->
                {
                }
            }
        }
    }


    private fun Process ()
    {
        eLog.DEBUG(TAG, "[Process]")

        // SendImage returns the id of the image send operation whose state events are then
        // awaited.
        imageSendOperationId = eCore.Get ().SDSControl ().SendImage(recipientUidTRI, isSecure, selfDestructPeriod, imageUri, caption)

        if (eExtensionsInt.IsNotValidId(imageSendOperationId))
        {
            eLog.DEBUG(TAG, "[Process] failed")

            // When no send could be started, the step still completes after 10 ms instead of
            // waiting for state events.
            eUtilsUiThread.PostDelayed({ OnComplete () }, 10);
        }
    }


    // Only image send state updates are handled here; every other event goes to the base
    // operation.
    override fun OnEvent (_event : eEvent)
    {
        when (_event.ID())
        {
            // Image send state update
            eEvent.EVENT_OPERATION_IMAGE_SEND_STATE_UPDATE ->
            {
                OnOperationImageSendStateUpdate(_event.Cast() as eEventOperationImageSendStateUpdate)
            }


            else ->
            {
                super.OnEvent(_event)
            }
        }
    }



    override fun Start () : Boolean
    {
        if (super.Start ())
        {
            eUtilsUiThread.Post ({ Process () })
            return true
        }

        return false
    }



    companion object
    {
        private const val TAG = "eSubOperationShareImage"
    }

}
