/*
 * Lists the stages of an active call, from OPEN through the ESTABLISHED variants to FINISHED, and
 * decodes integer codes back into those stages.
 */
package com.im.stealthtalk.api.controls.call_control.enums

public enum class eCallActiveState private constructor() {
    OPEN,
    OUTGOING_START,
    INCOMING_START,
    CHECK_KEYS_READY,
    ESTABLISHED,
    ESTABLISHED_WAIT_PARTICIPANT_ONLINE,
    ESTABLISHED_WAIT_JOIN,
    STOPPING,
    FINISHING,
    FINISHED;

    companion object {
        @JvmStatic
        fun FromValue(_value : Int) : eCallActiveState {
            // Each code from 0 to 9 equals the constant's ordinal, so inserting or reordering
            // constants must be matched here; any other value, negatives included, throws
            // IllegalArgumentException.
            when (_value) {
                0 -> return eCallActiveState.OPEN
                1 -> return eCallActiveState.OUTGOING_START
                2 -> return eCallActiveState.INCOMING_START
                3 -> return eCallActiveState.CHECK_KEYS_READY
                4 -> return eCallActiveState.ESTABLISHED
                5 -> return eCallActiveState.ESTABLISHED_WAIT_PARTICIPANT_ONLINE
                6 -> return eCallActiveState.ESTABLISHED_WAIT_JOIN
                7 -> return eCallActiveState.STOPPING
                8 -> return eCallActiveState.FINISHING
                9 -> return eCallActiveState.FINISHED
                else -> throw IllegalArgumentException("Can't convert _value/" + _value + " to eCallActiveState")
            }
        }
    }
}
