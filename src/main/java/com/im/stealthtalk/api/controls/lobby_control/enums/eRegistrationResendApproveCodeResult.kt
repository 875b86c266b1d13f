/*
 * Converts the integer reply to a resend-approve-code request: 0 is SUCCESS, -1 is CANT_SEND, -2
 * is TIMEOUT_NOT_EXPIRED and Int.MAX_VALUE is INVALID. Any other code throws
 * IllegalArgumentException.
 */
package com.im.stealthtalk.api.controls.lobby_control.enums

enum class eRegistrationResendApproveCodeResult {

    INVALID,
    TIMEOUT_NOT_EXPIRED,
    CANT_SEND,
    SUCCESS;

    companion object {

        @JvmStatic
        fun FromValue(value:Int): eRegistrationResendApproveCodeResult {
            return when(value) {
                -2 -> TIMEOUT_NOT_EXPIRED
                -1 -> CANT_SEND
                0 -> SUCCESS
                Int.MAX_VALUE -> INVALID
                else -> throw IllegalArgumentException("Can't convert $value to eRegistrationResendApproveCodeResult")
            }
        }

    }
}
