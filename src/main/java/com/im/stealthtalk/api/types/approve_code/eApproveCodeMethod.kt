/*
 * Maps each approval-code delivery method to its drawable icon, view id, localization token and
 * localized text, and converts it to and from an integer code. Every mapping is an exhaustive when
 * over the enum, so adding a constant forces each method to handle it. INVALID has no real
 * resource or token and is handled separately in each mapping.
 */
package com.im.stealthtalk.api.types.approve_code

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

enum class eApproveCodeMethod {
    INVALID,
    SMS,
    EMAIL,
    ONE_TIME_PASSWORD,
    HYPER_ID_AUTHENTICATOR;

    /**
     * INVALID yields -1 instead of a drawable resource id.
     */
    fun IconResourceId(): Int {
        return when (this){
            SMS -> R.drawable.ic_registration_approve_code_method_sms
            EMAIL -> R.drawable.ic_registration_approve_code_method_email
            ONE_TIME_PASSWORD -> R.drawable.ic_registration_approve_code_method_otp
            HYPER_ID_AUTHENTICATOR -> R.drawable.ic_registration_approve_code_method_hyper_id
            INVALID -> -1
        }
    }

    /**
     * INVALID yields -1 instead of a view id.
     */
    fun Id(): Int{
        return when (this){
            SMS -> R.id.approve_code_method_sms
            EMAIL -> R.id.approve_code_method_email
            ONE_TIME_PASSWORD -> R.id.approve_code_method_otp
            HYPER_ID_AUTHENTICATOR -> R.id.approve_code_method_hyper_id
            INVALID -> -1
        }
    }

    /**
     * Looks up the token from LczToken through eLocalizationControl.Get, so calling it on INVALID
     * throws that method's IllegalArgumentException.
     */
    fun Lcz(): String{
        return eLocalizationControl.Get(LczToken())
    }

    fun LczToken(): String{
        return when (this){
            SMS -> "registration_approve_code_channel_sms"
            EMAIL -> "registration_approve_code_channel_email"
            ONE_TIME_PASSWORD -> "registration_approve_code_channel_otp"
            HYPER_ID_AUTHENTICATOR -> "registration_approve_code_channel_hyper_id"
            INVALID -> throw IllegalArgumentException("No lcz for invalid state")
        }
    }

    /**
     * Codes run in reverse declaration order, from SMS at 3 down to HYPER_ID_AUTHENTICATOR at 0,
     * and FromValue must mirror these numbers.
     */
    fun ToValue(): Int{
        return when (this){
            SMS -> 3
            EMAIL -> 2
            ONE_TIME_PASSWORD -> 1
            HYPER_ID_AUTHENTICATOR -> 0
            INVALID -> -1
        }
    }

    companion object{
        @JvmStatic
        fun FromValue(value: Int): eApproveCodeMethod{
            return when(value){
                3 -> SMS
                2 -> EMAIL
                1 -> ONE_TIME_PASSWORD
                0 -> HYPER_ID_AUTHENTICATOR
                Int.MAX_VALUE -> INVALID
                else -> throw IllegalArgumentException("Can't convert $value to eApproveCodeMethod")
            }
        }
    }
}
