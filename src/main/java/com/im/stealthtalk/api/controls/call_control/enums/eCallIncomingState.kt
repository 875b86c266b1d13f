/*
 * Models an incoming call's stages, from CREATED through preparing participants, notifying the UI
 * and waiting for the user, then accepting or rejecting, up to ESTABLISH. Lcz maps the current
 * stage to a status line looked up by key through eLocalizationControl.Get, and FromValue decodes
 * integer codes that equal each constant's ordinal.
 */
package com.im.stealthtalk.api.controls.call_control.enums

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

public enum class eCallIncomingState private constructor() {
    CREATED,
    COMPLETED,
    STARTING,
    PREPARE_PARTICIPANTS,
    NOTIFY_UI,
    OFFLINE_CALL_WAIT_NEW_INCOME,
    OFFLINE_CALL_WAIT_NEW_INCOME_FOR_ACCEPT_OR_JOIN,
    OFFLINE_CALL_WAIT_NEW_INCOME_FOR_REJECT,
    WAIT_USER_ACTION,
    USER_ACCEPT,
    USER_REJECT,
    USER_REJECT_WAIT_ACK,
    WAIT_ACTIVE,
    ESTABLISH;

    // Localized status text for the UI, or null when no text is shown
    fun Lcz() : String? {
        // Every constant has its own branch, so adding a constant means adding a branch here too;
        // several stages share one key, which keeps the shown text unchanged while the state moves
        // between them.
        when (this) {
            // Setup stages before the UI is notified return null, so no status text is shown for
            // them.
            eCallIncomingState.CREATED -> return null
            eCallIncomingState.COMPLETED -> return null
            eCallIncomingState.STARTING -> return null
            eCallIncomingState.PREPARE_PARTICIPANTS -> return null
            eCallIncomingState.NOTIFY_UI -> return null
            // All three OFFLINE_CALL_WAIT_NEW_INCOME variants show the same connecting text,
            // whether the pending outcome is accept, join or reject.
            eCallIncomingState.OFFLINE_CALL_WAIT_NEW_INCOME -> return eLocalizationControl.Get("call_incoming_connecting")
            eCallIncomingState.OFFLINE_CALL_WAIT_NEW_INCOME_FOR_ACCEPT_OR_JOIN -> return eLocalizationControl.Get("call_incoming_connecting")
            eCallIncomingState.OFFLINE_CALL_WAIT_NEW_INCOME_FOR_REJECT -> return eLocalizationControl.Get("call_incoming_connecting")
            eCallIncomingState.WAIT_USER_ACTION -> return eLocalizationControl.Get("call_incoming_is_calling")
            // USER_ACCEPT and WAIT_ACTIVE share the accepting key, so the text stays the same
            // until ESTABLISH.
            eCallIncomingState.USER_ACCEPT -> return eLocalizationControl.Get("call_incoming_accepting")
            // USER_REJECT and USER_REJECT_WAIT_ACK share the rejecting key while the reject waits
            // for its acknowledgement.
            eCallIncomingState.USER_REJECT -> return eLocalizationControl.Get("call_incoming_rejecting")
            eCallIncomingState.USER_REJECT_WAIT_ACK -> return eLocalizationControl.Get("call_incoming_rejecting")
            eCallIncomingState.WAIT_ACTIVE -> return eLocalizationControl.Get("call_incoming_accepting")
            // Once the call is established no incoming-status text is returned.
            eCallIncomingState.ESTABLISH -> return null
        }
    }

    companion object {
        @JvmStatic
        fun FromValue(_value : Int) : eCallIncomingState {
            // Codes 0 to 13 match declaration order; for example, 8 gives WAIT_USER_ACTION, the
            // ninth constant. Any other value throws IllegalArgumentException.
            when (_value) {
                0 -> return eCallIncomingState.CREATED
                1 -> return eCallIncomingState.COMPLETED
                2 -> return eCallIncomingState.STARTING
                3 -> return eCallIncomingState.PREPARE_PARTICIPANTS
                4 -> return eCallIncomingState.NOTIFY_UI
                5 -> return eCallIncomingState.OFFLINE_CALL_WAIT_NEW_INCOME
                6 -> return eCallIncomingState.OFFLINE_CALL_WAIT_NEW_INCOME_FOR_ACCEPT_OR_JOIN
                7 -> return eCallIncomingState.OFFLINE_CALL_WAIT_NEW_INCOME_FOR_REJECT
                8 -> return eCallIncomingState.WAIT_USER_ACTION
                9 -> return eCallIncomingState.USER_ACCEPT
                10 -> return eCallIncomingState.USER_REJECT
                11 -> return eCallIncomingState.USER_REJECT_WAIT_ACK
                12 -> return eCallIncomingState.WAIT_ACTIVE
                13 -> return eCallIncomingState.ESTABLISH
                else -> throw IllegalArgumentException("Can't convert _value/" + _value + " to eCallIncomingState")
            }
        }
    }
}
