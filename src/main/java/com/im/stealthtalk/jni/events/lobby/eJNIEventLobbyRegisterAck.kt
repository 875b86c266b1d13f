package com.im.stealthtalk.jni.events.lobby

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

/**
 * Events Starting 12xx are lobby events (in contrast to chat events)
 */
class eJNIEventLobbyRegisterAck : eJNIEvent(eJNIEvent.TYPE_LOBBY_REGISTER_ACK) {
   // 1 - Returnet data are valid and user can confirm number
   // 2 - OPT for this phone number sent already. Please try again later
   // 3 - Certificate creation failed. This could be due to invalid phone number
   // 4 - Registration is blocked. Try again later
    var result: Int = 0

    /**
     * Zero until set, like the resend time below.
     */
    var nextTryAvailableDT: Long = 0
    /**
     * These availability flags start false until the acknowledgement sets them.
     */
    var isSMSAvailable=false
    var isOTPAvailable=false
    var isHIDAvailable=false
    var isEmailAvailable=false
    var nextApproveCodeResendDT: Long = 0
    var approveCodeActionId: Long = 0
    var approveCodeActionParam: String? = null
    /**
     * Stays INVALID_ID until a method is chosen.
     */
    var approveCodeMethod = Int.INVALID_ID // value from eApproveCodeMethod enum
    /**
     * Kept apart from result, which holds the codes listed above.
     */
    var errorCode = 0
}
