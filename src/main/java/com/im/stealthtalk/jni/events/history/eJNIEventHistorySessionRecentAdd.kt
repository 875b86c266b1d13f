package com.im.stealthtalk.jni.events.history

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

/**
 * {event:1900}Add New Item to the set of Recent History Dialogs (do NOT UPDATE EXISTING ONE!)
 */
class eJNIEventHistorySessionRecentAdd : eJNIEvent(eJNIEvent.TYPE_HISTORY_SESSION_RECENT_ADD) {
    /**
     * TStartRequestId
     */
    var uidTRI = Int.INVALID_ID

    /**
     * Last Message (text)
     */
    var text: String? = null

    /**
     * UTC time of last event in Session (including reserved items for sending)
     */
    var dt: Long = 0 //time_t

    /**
     * Last event type
     */
    var itemType = 0

    /**
     * if true, MEMO is 'Incoming', "Outgoing" otherwise
     */
    var isIncome = false

    /**
     * Is this message or session marked as secure mostly for UI use
     */
    var isSecure = false

    /**
     * Total unread for RECENT bar (may be 0 for some)
     */
    var unreadCountTotal = 0

    /**
     * Unreads belong to the session level only (for calls tabs) may be 0
     */
    var unreadCountSession = 0

    /**
     * Group call participants count (total but except self)
     */
    var participantsCount = 0

    /**
     * Event State: 0 - 'Pending', 1 - 'Loaded'
     */
    var loaded = false

    /**
     * Content flags default to false, so an event that never sets them reads as plain text rather
     * than as an image or GIF.
     */
    var isImage = false
    var isGif = false
    /**
     * Call flags also default to false, so a row reads as a one-to-one, unverified call unless
     * both are set; callIsGroup pairs with participantsCount, which excludes self.
     */
    var callIsGroup = false
    var callIsVerification = false

    /**
     * Call duration in seconds
     */
    var callDuration: Long = 0

    /**
     * Call - dialing, answered etc.
     */
    var callType = Int.INVALID_ID

    // Call Reason code
    var callReason = -1

    /**
     * File name in file transfer operation.
     */
    var fileName: String? = null

    /**
     * Notification type (TSMS_NotificationType)
     */
    var notificationType = Int.INVALID_ID
}
