/*
 * Turns the integer result of a registration phone-number step into one of four outcomes. The
 * IntDef lists the five accepted codes so lint can check literal arguments.
 */
package com.im.stealthtalk.api.controls.lobby_control.enums

import androidx.annotation.IntDef

enum class eRegistrationPhoneNumberError {
    SUCCESS,
    DST_NUMBER_INVALID_OR_BLOCKED,
    SMS_PROVIDER_UNAVAILABLE,
    OTHER;

    companion object {

        @JvmStatic
        fun FromValue(@eRegistrationPhoneNumberErrorValue value: Int): eRegistrationPhoneNumberError {
            // Codes 3 to 999, and any other unlisted value, throw IllegalArgumentException rather
            // than mapping to OTHER. Only 1000 yields OTHER.
            return when(value) {
                // both -1 and 0 are reported as success
                -1, 0                     -> SUCCESS
                1                         -> DST_NUMBER_INVALID_OR_BLOCKED
                2                         -> SMS_PROVIDER_UNAVAILABLE
                1000                      -> OTHER
                else                      -> throw IllegalArgumentException("Can't convert $value to eRegistrationPhoneNumberError")
            }
        }

    }


    @IntDef(value = [
        -1,
        0,
        1,
        2,
        1000
    ])
    @Retention(AnnotationRetention.RUNTIME)
    annotation class eRegistrationPhoneNumberErrorValue
}
