/*
 * Decodes a call direction from an integer: -1 gives UNDEFINED, 0 INCOMING and 1 OUTGOING, so each
 * code is the ordinal minus one, and other values throw IllegalArgumentException.
 */
package com.im.stealthtalk.api.controls.call_control.enums

public enum class eCallDirection private constructor() {
    UNDEFINED,
    INCOMING,
    OUTGOING;

    companion object {
        @JvmStatic
        fun FromValue(_value : Int) : eCallDirection {
            when (_value) {
                -1 -> return eCallDirection.UNDEFINED
                0 -> return eCallDirection.INCOMING
                1 -> return eCallDirection.OUTGOING
                else -> throw IllegalArgumentException("Can't convert value(" + _value + ") to eCallDirection")
            }
        }
    }
}
