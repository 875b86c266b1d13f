package com.im.stealthtalk.jni.events.history

import com.im.stealthtalk.jni.events.eJNIEvent
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

/**
 * {event:1951}Update of an SDS history item in a user session
 */
class eJNIEventHistorySessionUserSDSUpdate : eJNIEvent(eJNIEvent.TYPE_HISTORY_SESSION_USER_SDS_UPDATE) {
    /**
     * History item UID
     */
    var uid = 0

    /**
     * Session (TStartRequestId UID)
     */
    var uidTRI = Int.INVALID_ID

    /**
     * SDS id
     */
    var sdsId = 0

    /**
     * TSMS_SDSType value
     */
    var sdsType = 0

    /**
     * SDS or file transfer direction
     */
    var direction = 0

    /**
     * TSMS_SDS_File_Transfer_State, is valid for file message only
     */
    var fileTransferState = 0

    /**
     * Status bits
     */
    var status = 0

    // Validity period end time of the file transfer
    var fileTransferExpirationDT: Long = 0

    /**
     * Message text
     */
    var text: String? = null

    /**
     * File name and coordinates are nullable strings and stay null for messages that carry none;
     * fileTimeToDestruct is 0 until it is set.
     */
    var fileName: String? = null
    var latitude: String? = null
    var longitude: String? = null
    var fileTimeToDestruct: Long = 0

    /**
     * Media attachment protocol version
     */
    var mediaProtocolVersion = 0

    /**
     * TSMS_Partner_Verification
     */
    var partnerVerification = 0

    /**
     * Self-destruction period
     */
    var periodToDestruct = 0

    /**
     * Sds was authorized by partner when sent
     */
    var partnerWasAuthorized = false

    /**
     * File size defaults to 0, the same as an empty file, so a 0 here does not show whether a file
     * is attached.
     */
    var fileSize: Long = 0

    /**
     * Sent timestamp
     */
    var timestampSent: Long = 0

    /**
     * Message is self-destructing
     */
    var isSelfDestruct = false

    /**
     * Secure flag defaults to false, so an update that never sets it reads as not secure.
     */
    var isSecure = false

    /**
     * Delivered timestamp
     */
    var timestampDelivered: Long = 0

    /**
     * Read timestamp
     */
    var timestampRead: Long = 0

    /**
     * Transfer ref starts as INVALID_ID, not 0, so an item with no file transfer cannot be taken
     * for transfer 0.
     */
    var transferId = Int.INVALID_ID

    /**
     * Defaults to false, so an item stays unloaded until an event sets it; the recent-row events
     * use the same default, where false means 'Pending'.
     */
    var loaded = false
}
