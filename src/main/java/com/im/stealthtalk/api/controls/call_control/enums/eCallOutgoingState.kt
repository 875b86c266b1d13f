/*
 * Models an outgoing call's stages, from CREATED through preparing the participant, sending the
 * start and waiting for acknowledgements, up to ESTABLISH, plus the join-wait and stop or
 * disconnect stages. Lcz turns a stage into a status line fetched by key through
 * eLocalizationControl.Get, and FromValue decodes integer codes equal to each constant's ordinal.
 */
package com.im.stealthtalk.api.controls.call_control.enums

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

public enum class eCallOutgoingState private constructor() {
    CREATED,
    COMPLETED,
    STARTING,
    PARTICIPANT_PREPARE,
    SW_SEND_START,
    SW_WAIT_START_ACK,
    SW_WAIT_ACTIVE,
    ESTABLISH,
    WAIT_JOIN_TO_REJECT_OR_CALLS_DISCONNECT,
    WAIT_JOIN_OR_CALLS_DISCONNECT,
    SW_WAIT_STOP_ACK,
    SW_WAIT_DISCONNECT_ACK,
    STOPPING;

    // Localized status text for the UI, or null when no text is shown
    fun Lcz() : String? {
        // Every constant has a branch; setup stages up to PARTICIPANT_PREPARE return null so no
        // text is shown, and later stages map to a localization key.
        when (this) {
            eCallOutgoingState.CREATED -> return null
            eCallOutgoingState.COMPLETED -> return null
            eCallOutgoingState.STARTING -> return null
            eCallOutgoingState.PARTICIPANT_PREPARE -> return null
            // SW_SEND_START and SW_WAIT_START_ACK reuse the incoming-call connecting key, so both
            // directions show the same text while connecting.
            eCallOutgoingState.SW_SEND_START -> return eLocalizationControl.Get("call_incoming_connecting")
            eCallOutgoingState.SW_WAIT_START_ACK -> return eLocalizationControl.Get("call_incoming_connecting")
            eCallOutgoingState.SW_WAIT_ACTIVE -> return eLocalizationControl.Get("call_outgoing_calling")
            eCallOutgoingState.ESTABLISH -> return eLocalizationControl.Get("call_outgoing_establishing")
            // WAIT_JOIN_TO_REJECT_OR_CALLS_DISCONNECT shows the calling text, while the next
            // constant, WAIT_JOIN_OR_CALLS_DISCONNECT, shows the rejecting-connect text.
            eCallOutgoingState.WAIT_JOIN_TO_REJECT_OR_CALLS_DISCONNECT -> return eLocalizationControl.Get("call_outgoing_calling")
            eCallOutgoingState.WAIT_JOIN_OR_CALLS_DISCONNECT -> return eLocalizationControl.Get("call_outgoing_rejecting_connect")
            // Both acknowledgement waits, for stop and for disconnect, show the same rejecting
            // text; STOPPING alone uses the closing key.
            eCallOutgoingState.SW_WAIT_STOP_ACK -> return eLocalizationControl.Get("call_outgoing_rejecting")
            eCallOutgoingState.SW_WAIT_DISCONNECT_ACK -> return eLocalizationControl.Get("call_outgoing_rejecting")
            eCallOutgoingState.STOPPING -> return eLocalizationControl.Get("call_outgoing_closing")
        }
    }

    companion object {
        @JvmStatic
        fun FromValue(_value : Int) : eCallOutgoingState {
            // Codes 0 to 12 follow declaration order; for example, 7 gives ESTABLISH. Any other
            // value throws IllegalArgumentException.
            when (_value) {
                0 -> return eCallOutgoingState.CREATED
                1 -> return eCallOutgoingState.COMPLETED
                2 -> return eCallOutgoingState.STARTING
                3 -> return eCallOutgoingState.PARTICIPANT_PREPARE
                4 -> return eCallOutgoingState.SW_SEND_START
                5 -> return eCallOutgoingState.SW_WAIT_START_ACK
                6 -> return eCallOutgoingState.SW_WAIT_ACTIVE
                7 -> return eCallOutgoingState.ESTABLISH
                8 -> return eCallOutgoingState.WAIT_JOIN_TO_REJECT_OR_CALLS_DISCONNECT
                9 -> return eCallOutgoingState.WAIT_JOIN_OR_CALLS_DISCONNECT
                10 -> return eCallOutgoingState.SW_WAIT_STOP_ACK
                11 -> return eCallOutgoingState.SW_WAIT_DISCONNECT_ACK
                12 -> return eCallOutgoingState.STOPPING
                else -> throw IllegalArgumentException("Can't convert _value/" + _value + " to eCallOutgoingState")
            }
        }
    }
}
