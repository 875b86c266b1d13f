/*
 * Maps verification methods to codes 0 through 3, which follow declaration order. FromValue and
 * ToValue are inverses, and FromValue throws on any other code.
 */
package com.im.stealthtalk.api.controls.verification_control.enums

enum class eVerificationType {
    NOT_VERIFIED,

    BY_CALL,

    IN_PERSON,

    BY_QR;

    companion object {
        @JvmStatic
        fun FromValue(value: Int): eVerificationType {
            when (value) {
                0 -> return eVerificationType.NOT_VERIFIED

                1 -> return eVerificationType.BY_CALL

                2 -> return eVerificationType.IN_PERSON

                3 -> return eVerificationType.BY_QR

                else -> throw IllegalArgumentException("Can't convert value/$value to eVerificationType")
            }
        }
    }

    /**
     * This is the code sent to the native side when an outgoing verification starts.
     */
    fun ToValue(): Int {
        return when (this) {
            NOT_VERIFIED -> 0

            BY_CALL -> 1

            IN_PERSON -> 2

            BY_QR -> 3
        }
    }
}
