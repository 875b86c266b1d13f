/*
 * Maps verification start outcomes to and from integer codes. SUCCESS is 0, and each failure is a
 * distinct negative code from -1 to -5. FromValue and ToValue share the private constants, so they
 * are exact inverses.
 */
package com.im.stealthtalk.api.controls.verification_control.enums

enum class eVerificationStartResult {
    BILLING_HAS_NO_RIGHTS,

    DESTINATION_BUSY,

    ALREADY_EXISTS,

    TO_INVALID,

    FROM_INVALID,

    SUCCESS;

    companion object {
        private const val VALUE_BILLING_HAS_NO_RIGHTS = -5

        private const val VALUE_DESTINATION_BUSY = -4

        private const val VALUE_ALREADY_EXISTS = -3

        private const val VALUE_TO_INVALID = -2

        private const val VALUE_FROM_INVALID = -1

        private const val VALUE_SUCCESS = 0

        /**
         * An unknown code such as 1 or -6 throws IllegalArgumentException instead of falling back
         * to a default.
         */
        @JvmStatic
        fun FromValue(_value: Int): eVerificationStartResult {
            when (_value) {
                VALUE_BILLING_HAS_NO_RIGHTS -> return BILLING_HAS_NO_RIGHTS

                VALUE_DESTINATION_BUSY -> return DESTINATION_BUSY

                VALUE_ALREADY_EXISTS -> return ALREADY_EXISTS

                VALUE_TO_INVALID -> return TO_INVALID

                VALUE_FROM_INVALID -> return FROM_INVALID

                VALUE_SUCCESS -> return SUCCESS

                else -> throw IllegalArgumentException("Can't convert _value/$_value to eVerificationStartResult")
            }
        }
    }

    /**
     * The when is exhaustive without an else branch, so adding a constant fails compilation until
     * it is given a code here. For example, DESTINATION_BUSY gives -4, and FromValue(-4) gives it
     * back.
     */
    fun ToValue(): Int {
        return when (this) {

            BILLING_HAS_NO_RIGHTS -> VALUE_BILLING_HAS_NO_RIGHTS

            DESTINATION_BUSY -> VALUE_DESTINATION_BUSY

            ALREADY_EXISTS -> VALUE_ALREADY_EXISTS

            TO_INVALID -> VALUE_TO_INVALID

            FROM_INVALID -> VALUE_FROM_INVALID

            SUCCESS -> VALUE_SUCCESS
        }
    }
}
