package com.im.stealthtalk.jni.events.lobby

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

class eJNIEventApproveCodeResendAck : eJNIEvent(eJNIEvent.TYPE_LOBBY_REGISTER_APPROVE_CODE_RESEND_ACK)
{
    /**
     * Zero until the acknowledgement fills it in.
     */
    var result = 0       // value from eOperationResult enum. Notice: approveCodeMethod will be set the same as request
    var approveCodeMethod = Int.INVALID_ID
    /**
     * Both stay zero when no resend time or action ID is supplied.
     */
    var nextApproveCodeResendDT: Long = 0
    var approveCodeActionID: Long = 0
    /**
     * Null when no parameter comes with the acknowledgement.
     */
    var approveCodeActionParam: String? = null
}
