/*
 * Holds the account details from a lobby account-info update: the current auth method, the auth
 * time-off, the masked email and the secret question.
 */
package com.im.stealthtalk.api.controls.lobby_control

import com.im.stealthtalk.api.controls.auth_control.enums.eAuthType

class eLobbyAccountInfo {
    private var authTimeOff = 0
    private var authMethodCurrent : eAuthType? = null
    private var secretQuestion : String? = null
    private var emailMasked : String? = null

    fun AuthMethodCurrent() : eAuthType? = authMethodCurrent

    fun AuthMethodCurrent(_authMethodCurrent : eAuthType) {
        authMethodCurrent = _authMethodCurrent
    }

    fun AuthTimeOff() : Int = authTimeOff

    fun AuthTimeOff(authTimeOff : Int) {
        this.authTimeOff = authTimeOff
    }

    fun EmailMasked() : String? = emailMasked

    fun EmailMasked(_emailMasked : String) {
        emailMasked = _emailMasked
    }

    /**
     * Both the secret question and the masked email must be non-null and non-empty; if either is
     * missing, the result is false.
     */
    fun IsRestoreInfoAvailable() : Boolean = !secretQuestion.isNullOrEmpty() && !emailMasked.isNullOrEmpty()

    fun SecretQuestion() : String? = secretQuestion

    fun SecretQuestion(_secretQuestion : String) {
        secretQuestion = _secretQuestion
    }
}
