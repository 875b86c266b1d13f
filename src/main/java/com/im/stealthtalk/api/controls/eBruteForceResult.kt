package com.im.stealthtalk.api.controls

/**
 * Outcome of a check guarded against brute force (passcode, secret answer, e-mail approve code,
 * backup restore), as the native core reports it: 0 success, -1 a wrong attempt, -2 no attempt
 * allowed now. Callers read the wait time from the event's nextTryAvailableDT.
 */
enum class eBruteForceResult {

    FAIL_NOT_ALLOWED,
    FAIL,
    SUCCESS,

    /**
     * Any other code. Every caller's when has an else branch for it, and FromValue never throws,
     * because eAuthControl maps the error code of every authorization ack.
     */
    INVALID;

    companion object {

        @JvmStatic
        fun FromValue(_value: Int): eBruteForceResult {
            return when (_value) {
                -2 -> FAIL_NOT_ALLOWED
                -1 -> FAIL
                0 -> SUCCESS
                else -> INVALID
            }
        }
    }
}
