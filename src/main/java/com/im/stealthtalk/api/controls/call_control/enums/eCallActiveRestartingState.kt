/*
 * Maps integer codes to call-restart states: FromValue turns 0 into RESTARTING_START and 1 into
 * RESTARTING_COMPLETE and throws IllegalArgumentException otherwise, so UNDEFINED is never
 * produced by it.
 */
package com.im.stealthtalk.api.controls.call_control.enums

public enum class eCallActiveRestartingState private constructor() {
    RESTARTING_START,
    RESTARTING_COMPLETE,
    UNDEFINED;

    companion object {
        @JvmStatic
        fun FromValue(_value : Int) : eCallActiveRestartingState {
            when (_value) {
                0 -> return eCallActiveRestartingState.RESTARTING_START
                1 -> return eCallActiveRestartingState.RESTARTING_COMPLETE
                else -> throw IllegalArgumentException("Can't convert _value/" + _value + " to eCallActiveRestartingState")
            }
        }
    }
}
