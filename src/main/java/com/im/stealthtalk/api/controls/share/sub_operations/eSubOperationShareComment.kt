/*
 * Sends an optional text comment to one recipient as a share step: Start posts Process to the UI
 * thread, which sends the text through SDSControl and then completes the step.
 */
package com.im.stealthtalk.api.controls.share.sub_operations

import com.im.stealthtalk.api.controls.sds_control.eSelfDestructPeriod
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.eUtilsUiThread

class eSubOperationShareComment
constructor (_owner                 : eOperationOwner,
             recipientUidTRI        : Int,
             isSecure               : Boolean,
             _selfDestructPeriod    : eSelfDestructPeriod,
             private val comment : String?)

    :
             eSubOperationShare (_owner, recipientUidTRI, isSecure, _selfDestructPeriod)

{
    private fun Process()
    {
        eLog.DEBUG(TAG, "[Process]")

        // A null or blank comment sends nothing, but the step still completes below.
        comment?.let {
            if (it.isNotBlank())
            {
                eCore.Get ().SDSControl ().SendSDS(recipientUidTRI, isSecure, it, selfDestructPeriod)
            }
        }

        // Completion is posted 50 ms later instead of being called directly, so it runs after
        // Process has returned.
        eUtilsUiThread.PostDelayed({ OnComplete () }, 50);
    }


    override fun Start () : Boolean
    {
        if (super.Start ())
        {
            // Process runs later on the UI thread, so Start returns true before anything is sent.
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
