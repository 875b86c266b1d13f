/*
 * Maps the integer billing state codes to OK, BLOCKED and INVALID, and gives each state its
 * localized display text.
 */
package com.im.stealthtalk.api.controls.billing.enums

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

enum class eBillingState constructor()
{
	INVALID,
	BLOCKED,
	OK;
	
	@Retention(AnnotationRetention.RUNTIME)
	annotation class eBillingStateValues constructor()
	
	companion object
	{
		@JvmStatic
		fun FromValue(@eBillingStateValues _value:Int):eBillingState
		{
			return when(_value)
			{
				// Only 0, -1 and Integer.MAX_VALUE are accepted; every other code throws
				// IllegalArgumentException.
				0               -> OK
				-1              -> BLOCKED
				Integer.MAX_VALUE -> INVALID
				else            -> throw IllegalArgumentException("Can't convert _value/" + _value + " to eBillingState")
			}
		}
	}
	
	fun Lcz():String
	{
		return when(this)
		{
			// INVALID and BLOCKED share the expired text.
			INVALID -> eLocalizationControl.Get("billing_service_expired")
			BLOCKED -> eLocalizationControl.Get("billing_service_expired")
			OK      -> eLocalizationControl.Get("billing_service_active")
		}
	}
}
