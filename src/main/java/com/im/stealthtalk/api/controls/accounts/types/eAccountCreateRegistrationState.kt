/*
 * Enumerates account-create registration states, of which only S_OPEN exists, with a static
 * companion FromValue converter.
 */
package com.im.stealthtalk.api.controls.accounts.types

enum class eAccountCreateRegistrationState {
    S_OPEN,
    ;

    companion object {
        @JvmStatic
        fun FromValue(_value: Int): eAccountCreateRegistrationState {
            throw IllegalArgumentException("Can't convert value/$_value to eAccountCreateRegistrationState")
        }
    }
}
