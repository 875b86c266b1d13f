/*
 * Re-sends one existing chat message to another recipient as a share step. Start posts Process to
 * the UI thread, which picks a send call from the message kind and then posts completion.
 */
package com.im.stealthtalk.api.controls.share.sub_operations

import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMessage
import com.im.stealthtalk.ui.recyclerviews.chat.items.base.eChatItemMsgLocation
import com.im.stealthtalk.ui.utils.eUtilsUiThread

class eSubOperationShareForward
constructor (_owner                 : eOperationOwner,
             private val srcUidTRI  : Int,
             recipientUidTRI        : Int,
             isSecure               : Boolean,
             _selfDestructPeriod    : eSelfDestructPeriod,
             private val historyItem : eChatItemMessage)

    :
             eSubOperationShare (_owner, recipientUidTRI, isSecure, _selfDestructPeriod)

{

    private fun Process ()
    {
        eLog.DEBUG(TAG, "[Process] itemUid/" + historyItem.itemUid)

        // Text Message
        when
        {
            // The branches are tried in order and only the first match sends; a text message whose
            // text is null falls through to the later checks.
            historyItem.IsTextMessage() && (null != historyItem.text) ->
            {
                eCore.Get ().SDSControl ().SendSDS(recipientUidTRI, isSecure, historyItem.text!!, selfDestructPeriod)
            }

            // Images and GIFs are forwarded by item uid together with the source chat srcUidTRI,
            // so no image data is passed from here.
            historyItem.IsImage() || historyItem.IsGif() ->
            {
                eCore.Get ().SDSControl ().ForwardImage(srcUidTRI, recipientUidTRI, historyItem.itemUid, isSecure, selfDestructPeriod)
            }

            // Locations are re-sent from the latitude and longitude stored on the chat item.
            historyItem is eChatItemMsgLocation ->
            {
                eCore.Get ().SDSControl ().SendLocation(recipientUidTRI,
                                                        historyItem.latitude,
                                                        historyItem.longitude,
                                                        isSecure,
                                                        selfDestructPeriod)
            }
        }

        // Completion is posted even when no branch matched, so an unsupported message kind ends
        // the step without sending anything.
        eUtilsUiThread.PostDelayed({ OnComplete () }, 50);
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
        private const val TAG = "eSubOperationShareForward"
    }

}
