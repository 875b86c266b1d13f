/*
 * Models the account's billing mode with sparse codes 0, 1, 100 and 200 to 202. FromValue and
 * ToValue convert in both directions. The enum also provides mode checks, a PRO icon and a
 * localized name.
 */
package com.im.stealthtalk.api.controls.lobby_control.enums

import androidx.annotation.DrawableRes
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

enum class eUserMode {

    EXPIRED,
    BLOCKED,
    TRIAL,

    PRO_1,
    PRO_2,
    PRO_3;




    companion object {

        @JvmStatic
        fun FromValue(value:Int): eUserMode {
            return when (value) {
                0 -> EXPIRED
                1 -> BLOCKED
                100 -> TRIAL

                200 -> PRO_1
                201 -> PRO_2
                202 -> PRO_3
                else -> throw IllegalArgumentException("Can't convert $value to eUserMode")
            }
        }

    }



    fun IsBlocked(): Boolean {
        return this == BLOCKED
    }

    fun IsPRO(): Boolean {
        return this == PRO_3 || this == PRO_2 || this == PRO_1
    }

    fun IsTrial(): Boolean {
        return this == TRIAL
    }

    @DrawableRes
    fun ProModeIconResourceId(): Int {
        return when(this) {
            PRO_1    -> R.drawable.ic_pro_mode_one
            PRO_2    -> R.drawable.ic_pro_mode_two
            PRO_3    -> R.drawable.ic_pro_mode_three
            else     -> 0
        }
    }

    fun ToValue(): Int {
        return when (this) {
            EXPIRED -> 0
            BLOCKED -> 1
            TRIAL -> 100

            PRO_1 -> 200
            PRO_2 -> 201
            PRO_3 -> 202
        }
    }

    /**
     * Prints the numeric code, so PRO_1 appears as "200" in string templates and logs.
     */
    override fun toString(): String {
        return "${ToValue()}"
    }


    /**
     * EXPIRED and BLOCKED share one key, so both show the same text.
     */
    fun Lcz(): String {
        return eLocalizationControl.Get(
            when(this) {
                EXPIRED -> "billing_service_expired"
                BLOCKED -> "billing_service_expired"
                TRIAL -> "billing_service_trial"
                PRO_1 -> "billing_plan_name_pro_one"
                PRO_2 -> "billing_plan_name_pro_two"
                PRO_3 -> "billing_plan_name_pro_three"
            }
        )
    }

}
