/*
 * Converts integer result codes of an approve-code check into constants: 0 gives SUCCESS, -1 to -5
 * give the failure reasons, and Int.MAX_VALUE gives INVALID.
 */
package com.im.stealthtalk.api.controls.lobby_control.enums

enum class eApproveCodeCheckResult {

    INVALID,
    FAIL_BY_MFA_REJECTED,
    FAIL_BY_MFA_PENDING,
    FAIL_BY_CODE_CHANGED_AND_RESENT,
    FAIL_BY_ANTI_BRUTE_FORCE,
    FAIL_BY_SERVICE_UNAVAILABLE,

    SUCCESS;


    companion object {

        @JvmStatic
        fun FromValue(value: Int): eApproveCodeCheckResult {
            when(value) {
                -2 -> {
                    return FAIL_BY_ANTI_BRUTE_FORCE
                }
                -1 -> {
                    return FAIL_BY_SERVICE_UNAVAILABLE
                }
                -4 -> {
                    return FAIL_BY_MFA_PENDING
                }
                -5 -> {
                    return FAIL_BY_MFA_REJECTED
                }
                -3 -> {
                    return FAIL_BY_CODE_CHANGED_AND_RESENT
                }
                0 -> {
                    return SUCCESS
                }
                Int.MAX_VALUE -> {
                    return INVALID
                }
                else -> {
                    throw IllegalArgumentException("Invalid conversion from $value to eApproveCodeCheckResult")
                }
            }
        }
    }
}
