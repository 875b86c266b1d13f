/*
 * Names three actions, converts codes 0 to 2 into them, and gives each one a localized text
 * through eLocalizationControl.
 */
package com.im.stealthtalk.api.controls.lobby_control.enums

import androidx.annotation.IntDef
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

enum class eReadOnlyAction {

    SDS,
    CALL,
    VERIFICATION;


    companion object {

        @JvmStatic
        fun FromValue(@eReadOnlyActionValue value: Int): eReadOnlyAction {
            return when(value) {
                0            -> eReadOnlyAction.SDS
                1            -> eReadOnlyAction.CALL
                2            -> eReadOnlyAction.VERIFICATION
                else         -> throw IllegalArgumentException("Can't convert value/$value to eUserRegistrationResult")
            }
        }

    }


    @IntDef(value = [
        0,
        1,
        2
    ])
    @Retention(AnnotationRetention.RUNTIME)
    annotation class eReadOnlyActionValue



    /**
     * Passes the constant's fixed key to eLocalizationControl.Get and returns the result. The when
     * has no else branch, so a new constant will not compile until it gets a key.
     */
    fun Lcz(): String {
        return eLocalizationControl.Get(
            when(this) {
                SDS          -> "billing_read_only_action_sds"
                CALL         -> "billing_read_only_action_call"
                VERIFICATION -> "billing_read_only_action_verification"
            }
        )
    }

}
