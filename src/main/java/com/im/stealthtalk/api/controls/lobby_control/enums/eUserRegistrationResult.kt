/*
 * Turns the server's integer result of a phone registration attempt into a constant, and each
 * constant into a localized message for the user. FromValue does the first step: 0 means success
 * and negative codes mean particular failures. Lcz does the second step: it picks a fixed
 * localization key for the constant and asks eLocalizationControl for the text.
 */
package com.im.stealthtalk.api.controls.lobby_control.enums

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

enum class eUserRegistrationResult {
    EMPTY_AVAILABLE_2FA,
    CANT_CHECK_VIRTUAL_PHONE_NUMBER,
    INVALID_VIRTUAL_PHONE_NUMBER,
    EXPIRED_VIRTUAL_PHONE_NUMBER,
    CANT_BE_PROCESSED_FOR_RU,
    CANT_BE_PROCESSED,
    ANTI_BRUTE_FORCE_CHECK_NOT_ALLOWED,
    BLOCKED_DEVICE,
    IN_QUEUE,
    LIMIT_REACHED,
    CANT_SEND_APPROVE_CODE,
    ALREADY_REGISTERED,
    SUCCESS;

    /**
     * Lcz returns whatever eLocalizationControl.Get gives for the chosen key. SUCCESS maps to the
     * plain key "success". The when has no else branch, so adding a constant without giving it a
     * key will not compile.
     */
    fun Lcz(): String {
        val l_cLocaleID = when (this) {
            EMPTY_AVAILABLE_2FA ->
                "error_register_phone_empty_available_2fa"
            CANT_CHECK_VIRTUAL_PHONE_NUMBER ->
                "error_register_phone_cant_check_virtual_phone_number"
            INVALID_VIRTUAL_PHONE_NUMBER ->
                "error_register_phone_invalid_virtual_phone_number"
            EXPIRED_VIRTUAL_PHONE_NUMBER ->
                "error_register_phone_expired_virtual_phone_number"
            CANT_BE_PROCESSED_FOR_RU ->
                "error_register_phone_cant_be_processed_for_ru"
            CANT_BE_PROCESSED ->
                "error_register_phone_cant_be_processed"
            ANTI_BRUTE_FORCE_CHECK_NOT_ALLOWED ->
                "error_register_phone_number_brute_force"
            BLOCKED_DEVICE ->
                "error_register_phone_number_blocked_device"
            IN_QUEUE ->
                "error_register_phone_number_in_queue"
            LIMIT_REACHED ->
                "error_register_phone_number_limit_reached"
            CANT_SEND_APPROVE_CODE ->
                "error_register_phone_number_cant_send_approve_code"
            ALREADY_REGISTERED ->
                "error_register_phone_number_already_registered"
            SUCCESS ->
                "success"
        }

        return eLocalizationControl.Get(l_cLocaleID)
    }

    companion object {
        @JvmStatic
        fun FromValue(_value: Int): eUserRegistrationResult {
            return when (_value) {
                -13 ->
                    EMPTY_AVAILABLE_2FA
                -12 ->
                    CANT_CHECK_VIRTUAL_PHONE_NUMBER
                -11 ->
                    INVALID_VIRTUAL_PHONE_NUMBER
                -10 ->
                    EXPIRED_VIRTUAL_PHONE_NUMBER
                -9 ->
                    CANT_BE_PROCESSED_FOR_RU
                -8 ->
                    CANT_BE_PROCESSED
                -7 ->
                    ANTI_BRUTE_FORCE_CHECK_NOT_ALLOWED
                -6 ->
                    BLOCKED_DEVICE
                -4 ->
                    IN_QUEUE
                -3 ->
                    LIMIT_REACHED
                -2 ->
                    CANT_SEND_APPROVE_CODE
                -1 ->
                    ALREADY_REGISTERED
                // 0 is the only code that counts as success. Every other accepted code is
                // negative.
                0 ->
                    SUCCESS
                else ->
                    throw IllegalArgumentException("Can't convert value/$_value to eUserRegistrationResult")
            }
        }
    }
}
