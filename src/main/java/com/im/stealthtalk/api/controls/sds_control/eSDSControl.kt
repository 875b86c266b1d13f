/*
 * Checks a per-chat right for each outgoing chat message, then hands the message to the native
 * core as a JNI event and reports whether it was accepted. The right is picked from two flags:
 * whether the chat is secure, and whether the self-destruct period is anything other than
 * SDP_NEVER. Text, location, thumb-image and forward sends are single events that return an
 * eSDSSendResult. Sending an image from a file URI instead creates an eOperationImageSend, which
 * stays in the operations list until it reports completion or failure through the eOperationOwner
 * callbacks. Done stops whatever operations are still listed.
 */
package com.im.stealthtalk.api.controls.sds_control

import android.net.Uri
import android.util.Base64

import com.im.stealthtalk.analitics.eTracker
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserRightType
import com.im.stealthtalk.api.controls.sds_control.enums.eSDSSendResult
import com.im.stealthtalk.api.controls.sds_control.operations.eOperationImageSend
import com.im.stealthtalk.api.eIdGenerator
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.api.types.operation.eOperation
import com.im.stealthtalk.api.types.operation.eOperationOwner
import com.im.stealthtalk.eCore
import com.im.stealthtalk.jni.events.context.eJNIEventContextIsActionPossible
import com.im.stealthtalk.jni.events.sds.eJNIEventImageForward
import com.im.stealthtalk.jni.events.sds.eJNIEventImageSend
import com.im.stealthtalk.jni.events.sds.eJNIEventLocationSend
import com.im.stealthtalk.jni.events.sds.eJNIEventSDSSend
import com.im.stealthtalk.ui.utils.extentions.eExtensionsInt.INVALID_ID

/**
 * Controller for sending messages
 */
class eSDSControl : eOperationOwner {

    /**
     * Holds URI image sends; an entry is added only after its Start succeeds and is removed by the
     * owner callbacks, so OperationFind sees only running ones.
     */
    private val operations: MutableList<eOperationImageSend> = mutableListOf()

    /**
     * Calls Stop on every operation still in the list; the list itself is not cleared here.
     */
    fun Done() {
        for (operation in operations)
            operation.Stop()
    }


    /**
     * Forwards message _messageId from _sourceChatId into _chatId, and the right is checked
     * against the destination chat only. For example, _secure=false with SDP_5_SEC checks
     * SDS_REGULAR_SELF_DESTRUCT.
     */
    fun ForwardImage(_sourceChatId: Int, _chatId: Int, _messageId: Int, _secure: Boolean, _selfDestructPeriod: eSelfDestructPeriod): eSDSSendResult {
        val right = if (_secure) {
            if (_selfDestructPeriod == eSelfDestructPeriod.SDP_NEVER)
                eUserRightType.SDS_SECURE
            else
                eUserRightType.SDS_SECURE_SELF_DESTRUCT
        } else {
            if (_selfDestructPeriod == eSelfDestructPeriod.SDP_NEVER)
                eUserRightType.SDS_REGULAR
            else
                eUserRightType.SDS_REGULAR_SELF_DESTRUCT
        }

        // EventSend returns a Boolean; false here means the core refused this right for the chat,
        // so nothing is sent and the caller gets FAIL_RESTRICTED.
        if (!eCore.EventSend(
                eJNIEventContextIsActionPossible(_chatId, right.ToValue())
            )
        ) {
            eLog.DEBUG("eSDSControl", "[SendSDS] action not allowed")
            return eSDSSendResult.FAIL_RESTRICTED
        }

        // A second EventSend carries the forward itself, and its false result maps to FAIL_OTHER
        // so callers can tell a rejected send apart from a refused right.
        return if (eCore.EventSend(
                eJNIEventImageForward(
                    _sourceChatId, _chatId, _messageId, _secure, _selfDestructPeriod.ToValue()
                )
            )
        ) {
            // Tracking runs only after the core has accepted the event.
            eTracker.TrackSimpleEvent(if (_secure) eTracker.eAction.ST_CHAT_ST_IMG_SEND else eTracker.eAction.ST_CHAT_SEC_IMG_SEND)
            return eSDSSendResult.OK
        } else {
            eSDSSendResult.FAIL_OTHER
        }
    }

    // eOperationOwner //////////////////////////////////////////////////////////////////////////////////////
    override fun OnOperationComplete(_operation: eOperation) {
        // Removal is by equality, and an operation that is not in the list is ignored.
        operations.remove(_operation)
    }

    override fun OnOperationFail(_operation: eOperation) {
        operations.remove(_operation)
    }
    /////////////////////////////////////////////////////////////////////////////////////////////////////////

    fun OperationFind(_id: Int): eOperationImageSend? {
        // Returns null once the operation has completed or failed, or if its Start never
        // succeeded.
        return operations.find { _operation -> _operation.id == _id }
    }

    /**
     * Send Secure Image
     * @param _chatId chat id to send message
     * @param _secure is chat is Secure
     * @param _selfDestructPeriod the time period after which image in the message has to be self destructed
     * @param _imageFileUri image file URI to send
     * @param _imageCaption caption to image
     * @return operation id - Ok, INVALID_ID - error.
     */
    fun SendImage(_chatId: Int, _secure: Boolean, _selfDestructPeriod: eSelfDestructPeriod, _imageFileUri: Uri, _imageCaption: String?): Int {
        val right = if (_secure) {
            if (_selfDestructPeriod == eSelfDestructPeriod.SDP_NEVER)
                eUserRightType.SDS_SECURE
            else
                eUserRightType.SDS_SECURE_SELF_DESTRUCT
        } else {
            if (_selfDestructPeriod == eSelfDestructPeriod.SDP_NEVER)
                eUserRightType.SDS_REGULAR
            else
                eUserRightType.SDS_REGULAR_SELF_DESTRUCT
        }

        if (!eCore.EventSend(
                eJNIEventContextIsActionPossible(_chatId, right.ToValue())
            )
        ) {
            eLog.DEBUG("eSDSControl", "[SendSDS] action not allowed")
            return Int.INVALID_ID
        }

        // The id comes from eIdGenerator and is the value returned to the caller for later
        // OperationFind lookups.
        val operation = eOperationImageSend(
            this, eIdGenerator.Generate(), _chatId, _secure, _selfDestructPeriod, _imageFileUri, _imageCaption
        )
        // A failed Start is still followed by Stop, and the operation is never added to the list,
        // so the caller sees only INVALID_ID.
        if (!operation.Start()) {
            operation.Stop()
            return Int.INVALID_ID
        }
        operations.add(operation)

        return operation.id
    }

    // <editor-fold desc="isPreview param">
    /**
     * Send Image
     * @param _chatId Chat id
     * @param _secure is Chat Secure
     * @param _selfDestructPeriod the time period after which image in the message has to be self destructed
     * @param _imageThumb image thumb
     * @param _imageCaption caption to image
     * @param isPreview image is preview
     * @return operation result
     */
    fun SendImage(_chatId: Int, _secure: Boolean, _selfDestructPeriod: eSelfDestructPeriod, _imageThumb: String, _imageCaption: String?, isPreview : Boolean): eSDSSendResult {
        val right = if (_secure) {
            if (_selfDestructPeriod == eSelfDestructPeriod.SDP_NEVER)
                eUserRightType.SDS_SECURE
            else
                eUserRightType.SDS_SECURE_SELF_DESTRUCT
        } else {
            if (_selfDestructPeriod == eSelfDestructPeriod.SDP_NEVER)
                eUserRightType.SDS_REGULAR
            else
                eUserRightType.SDS_REGULAR_SELF_DESTRUCT
        }

        if (!eCore.EventSend(
                eJNIEventContextIsActionPossible(_chatId, right.ToValue())
            )
        ) {
            eLog.DEBUG("eSDSControl", "[SendSDS] action not allowed")
            return eSDSSendResult.FAIL_RESTRICTED
        }

        val encodedImage: String? = Base64.encodeToString(_imageThumb.toByteArray(Charsets.ISO_8859_1), Base64.DEFAULT)
        if (null != encodedImage) {
            if (eCore.EventSend(
                    eJNIEventImageSend(_chatId, _secure, encodedImage, _imageCaption, _selfDestructPeriod.ToValue(), isPreview)
                )
            ) {
                eTracker.TrackSimpleEvent(if (_secure) eTracker.eAction.ST_CHAT_ST_IMG_SEND else eTracker.eAction.ST_CHAT_SEC_IMG_SEND)
                return eSDSSendResult.OK
            }
        }

        // Reached when the core rejects the image event.
        return eSDSSendResult.FAIL_OTHER
    }
    // </editor-fold>

    /**
     * Send GPS location
     * @param _chatId Chat id
     * @param _latitude latitude
     * @param _longitude longitude
     * @param _secure - isSecure
     * @param _selfDestructPeriod the time period after which location message has to be self destructed
     * @return eSDSSendResult
     */
    fun SendLocation(_chatId: Int, _latitude: Double, _longitude: Double, _secure: Boolean, _selfDestructPeriod: eSelfDestructPeriod): eSDSSendResult {
        val right = if (_secure) {
            if (_selfDestructPeriod == eSelfDestructPeriod.SDP_NEVER)
                eUserRightType.SDS_SECURE
            else
                eUserRightType.SDS_SECURE_SELF_DESTRUCT
        } else {
            if (_selfDestructPeriod == eSelfDestructPeriod.SDP_NEVER)
                eUserRightType.SDS_REGULAR
            else
                eUserRightType.SDS_REGULAR_SELF_DESTRUCT
        }

        if (!eCore.EventSend(
                eJNIEventContextIsActionPossible(_chatId, right.ToValue())
            )
        ) {
            eLog.DEBUG("eSDSControl", "[SendSDS] action not allowed")
            return eSDSSendResult.FAIL_RESTRICTED
        }

        // Coordinates are sent as Double.toString text, so 51.5 becomes "51.5", but a value below
        // 0.001 such as 0.0001 becomes "1.0E-4".
        return if (eCore.EventSend(eJNIEventLocationSend(_chatId, _latitude.toString(), _longitude.toString(), _secure, _selfDestructPeriod.ToValue()))) {
            eSDSSendResult.OK
        } else {
            eSDSSendResult.FAIL_OTHER
        }
    }

    /**
     * Send Secure SDS
     * @param _chatId chat id to send message
     * @param _secure is chat is Secure
     * @param _text text to message
     * @param _selfDestructPeriod the time period after which message has to be self destructed
     * @return eSDSSendResult
     */
    fun SendSDS(_chatId: Int, _secure: Boolean, _text: String, _selfDestructPeriod: eSelfDestructPeriod): eSDSSendResult {
        // Empty text returns OK without any right check or event, so callers cannot tell a skipped
        // empty message from a sent one.
        if (_text.isEmpty())
            return eSDSSendResult.OK

        val right = if (_secure) {
            if (_selfDestructPeriod == eSelfDestructPeriod.SDP_NEVER)
                eUserRightType.SDS_SECURE
            else
                eUserRightType.SDS_SECURE_SELF_DESTRUCT
        } else {
            if (_selfDestructPeriod == eSelfDestructPeriod.SDP_NEVER)
                eUserRightType.SDS_REGULAR
            else
                eUserRightType.SDS_REGULAR_SELF_DESTRUCT
        }

        if (!eCore.EventSend(
                eJNIEventContextIsActionPossible(_chatId, right.ToValue())
            )
        ) {
            eLog.DEBUG("eSDSControl", "[SendSDS] action not allowed")
            return eSDSSendResult.FAIL_RESTRICTED
        }

        return if (eCore.EventSend(
                eJNIEventSDSSend(_chatId, _secure, _text, _selfDestructPeriod.ToValue())
            )
        ) {
            // Tracking runs only after the core has accepted the text event.
            eTracker.TrackSimpleEvent(if (_secure) eTracker.eAction.ST_CHAT_ST_MSG_SEND else eTracker.eAction.ST_CHAT_SEC_MSG_SEND)
            eSDSSendResult.OK
        } else {
            eSDSSendResult.FAIL_OTHER
        }
    }

    companion object{
        /**
         * 300 * 1024 = 307200 bytes.
         */
        const val IMAGE_PREVIEW_MAX_BYTE_COUNT = 300 * 1024
    }
}
