/*
 * Represents the phone's cellular call state as IDLE, RINGING or OFFHOOK with a two-way integer
 * mapping: ToValue gives 0, 1 or 2 and FromValue reverses it, so FromValue(x.ToValue()) returns x.
 */
package com.im.stealthtalk.api.controls.call_control.enums

import com.im.stealthtalk.api.types.eLog

public enum class eCellularCallState private constructor() {
    IDLE,
    RINGING,
    OFFHOOK;

    fun ToValue() : Int {
        // The initial 0 is always replaced, because the when below covers all three constants.
        var _value : Int = 0
        when (this) {
            eCellularCallState.IDLE -> _value = 0
            eCellularCallState.RINGING -> _value = 1
            eCellularCallState.OFFHOOK -> _value = 2
        }

        return _value
    }

    companion object {
        @JvmStatic
        fun FromValue(_value : Int) : eCellularCallState {
            when (_value) {
                0 -> return eCellularCallState.IDLE
                1 -> return eCellularCallState.RINGING
                2 -> return eCellularCallState.OFFHOOK

                else -> { // unknown values are logged and treated as IDLE
                    // The other call enums throw on an unknown code, but this one logs it and
                    // carries on, so a code such as 5 yields IDLE.
                    eLog.DEBUG("eCellularCallState", "Can't convert _value/" + _value + " to eCellularCallState")
                    return eCellularCallState.IDLE
                }
            }
        }
    }
}
