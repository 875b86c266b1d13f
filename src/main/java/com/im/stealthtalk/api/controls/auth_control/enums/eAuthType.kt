/*
 * Enumerates the passcode kinds, converts them to and from the integer codes 0 to 4 used in native
 * auth events, and gives a localized label for each defined kind.
 */
package com.im.stealthtalk.api.controls.auth_control.enums

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

enum class eAuthType {
    UNDEFINED,
    DIGIT_4,
    DIGIT_6,
    CUSTOM_NUMERIC_CODE,
    CUSTOM_ALPHANUMERIC_CODE;

    companion object {

        @JvmStatic
        fun FromValue(@eAuthTypeValues value: Int): eAuthType =
            when (value) {
                1 -> DIGIT_4
                2 -> DIGIT_6
                3 -> CUSTOM_NUMERIC_CODE
                4 -> CUSTOM_ALPHANUMERIC_CODE
                else -> UNDEFINED
            }
    }

    /**
     * Only the two fixed-length digit kinds count as PINs; both custom codes return false.
     */
    fun IsPin(): Boolean =
        this == DIGIT_4 || this == DIGIT_6

    @Retention(
        AnnotationRetention.RUNTIME
    )
    annotation class eAuthTypeValues

    @eAuthTypeValues
    fun ToValue(): Int {
        return when (this) {
            DIGIT_4 -> 1
            DIGIT_6 -> 2
            CUSTOM_NUMERIC_CODE -> 3
            CUSTOM_ALPHANUMERIC_CODE -> 4
            UNDEFINED -> 0
        }
    }

    fun Lcz(): String =
        when (this) {
            DIGIT_4 -> eLocalizationControl.Get("4_digit")
            DIGIT_6 -> eLocalizationControl.Get("6_digit")
            CUSTOM_NUMERIC_CODE -> eLocalizationControl.Get("numeric_code")
            CUSTOM_ALPHANUMERIC_CODE -> eLocalizationControl.Get("alpha_numeric")
            else -> ""
        }
}
