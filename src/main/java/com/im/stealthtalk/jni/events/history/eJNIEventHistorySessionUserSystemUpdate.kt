package com.im.stealthtalk.jni.events.history

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

import java.util.ArrayList

/**
 * Event code 1950 identifies this payload; every field starts at INVALID_ID, false or zero until
 * filled, so unset values stay distinguishable from real ones.
 */
class eJNIEventHistorySessionUserSystemUpdate(): eJNIEvent(eJNIEvent.TYPE_HISTORY_SESSION_USER_SYSTEM_UPDATE) {

    var uid = Int.INVALID_ID
    var uidTRI = Int.INVALID_ID

    var isSeen = false				// seen status of this message

    var notificationType = Int.INVALID_ID    // value from eSystemNotificationTYpe enum
    var serverId = Int.INVALID_ID

    var direction = Int.INVALID_ID			// value from eTransferDirection enum;
    var callType = Int.INVALID_ID  // value from eCallType enum

    /**
     * Start and finish times of a call; they stay zero when the update is not a call.
     */
    var startDt = 0L
    var finishDt = 0L
    var isGroup = false
    var reason = Int.INVALID_ID

    var isSecure=false    // secure call= using p2p ciphered connection
    var loaded = false

    var isVerification = false

    var dt: Long = 0 // server time of update/finish call event

    // if message is a call & call participants list for group call
    var participants: ArrayList<eSystemNotificationCallParticipant>? = null


}
