/*
 * Defines the possible outcomes of a verification session and converts integer codes into them.
 * FromValue maps the codes 0 through 8, in declaration order, to the VR_ constants. UNDEFINED has
 * no code, so FromValue never returns it. Any other integer throws IllegalArgumentException.
 */
package com.im.stealthtalk.api.controls.verification_control.enums

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

enum class eVerificationResult {
    UNDEFINED,

    VR_TRANSMITTING_ERROR,

    VR_BLUETOOTH_OFF,

    VR_START_FAIL_PARTNER_BUSY,

    VR_REJECTED_BY_PARTNER,

    VR_REJECTED_BY_USER,

    VR_CLOSED_BY_PARTNER,

    VR_CLOSED_BY_USER,

    VR_COMPLETED_SUCCESSFULLY,

    VR_ALREADY_VERIFIED;

    /**
     * Kept at runtime and placed on the integer parameter of FromValue; it performs no range check
     * of its own.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class eVerificationResultValues

    companion object {
        private const val TRANSMITTING_ERROR = 0

        private const val BLUETOOTH_OFF = 1

        private const val START_FAIL_PARTNER_BUSY = 2

        private const val REJECTED_BY_PARTNER = 3

        private const val REJECTED_BY_USER = 4

        private const val CLOSED_BY_PARTNER = 5

        private const val CLOSED_BY_USER = 6

        private const val COMPLETED_SUCCESSFULLY = 7

        private const val ALREADY_VERIFIED = 8

        /**
         * For example, 3 gives VR_REJECTED_BY_PARTNER, while 9 or -1 throws. No reverse conversion
         * exists, so these codes are only read, never produced.
         */
        @JvmStatic
        fun FromValue(@eVerificationResultValues _value: Int): eVerificationResult {
            when (_value) {

                TRANSMITTING_ERROR -> return VR_TRANSMITTING_ERROR

                BLUETOOTH_OFF -> return VR_BLUETOOTH_OFF

                START_FAIL_PARTNER_BUSY -> return VR_START_FAIL_PARTNER_BUSY

                REJECTED_BY_PARTNER -> return VR_REJECTED_BY_PARTNER

                REJECTED_BY_USER -> return VR_REJECTED_BY_USER

                CLOSED_BY_PARTNER -> return VR_CLOSED_BY_PARTNER

                CLOSED_BY_USER -> return VR_CLOSED_BY_USER

                COMPLETED_SUCCESSFULLY -> return VR_COMPLETED_SUCCESSFULLY

                ALREADY_VERIFIED -> return VR_ALREADY_VERIFIED

                else -> throw IllegalArgumentException("Can't convert _value/$_value to eVerificationResult")
            }
        }
    }
}
