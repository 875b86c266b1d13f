package com.im.stealthtalk.jni.events.history

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

/**
 * {event:1901}Update Recent History Session (should NOT ADD NEW TOP)
 */
class eJNIEventHistorySessionRecentUpdate : eJNIEvent(eJNIEvent.TYPE_HISTORY_SESSION_RECENT_UPDATE) {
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
     * Last event type in that session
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
     * Update carries the same content flags as add and move, and they default to false, so an
     * update that never sets them shows the row as neither image nor GIF.
     */
    var isImage = false
    var isGif = false
    /**
     * Call flags default to false, so a row reads as a one-to-one, unverified call unless they are
     * set; callIsGroup pairs with participantsCount, which excludes self.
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
