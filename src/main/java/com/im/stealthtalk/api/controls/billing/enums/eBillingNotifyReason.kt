/*
 * Names the reasons a billing notification can carry and converts their integer codes. FromValue
 * throws IllegalArgumentException for any code outside 0 to 4.
 */
package com.im.stealthtalk.api.controls.billing.enums

enum class eBillingNotifyReason constructor()
{
	BILLING_NOTIFY_REASON_DEFAULT,
	BILLING_NOTIFY_REASON_BY_STATE,
	BILLING_NOTIFY_REASON_BY_BLOCK_DT,
	BILLING_NOTIFY_REASON_BY_DAILY_EXPIRATION,
	BILLING_NOTIFY_REASON_BY_BLOCK_DT_AND_STATE;
	
	@Retention(AnnotationRetention.RUNTIME)
	annotation class eBillingNotifyReasonValues constructor()
	
	companion object
	{
		@JvmStatic
		fun FromValue(@eBillingNotifyReasonValues _value:Int):eBillingNotifyReason
		{
			return when(_value)
			{
				0            -> BILLING_NOTIFY_REASON_DEFAULT
				1            -> BILLING_NOTIFY_REASON_BY_STATE
				2            -> BILLING_NOTIFY_REASON_BY_BLOCK_DT
				// Codes 3 and 4 are not in declaration order, so ordinal must not stand in for the
				// code.
				3            -> BILLING_NOTIFY_REASON_BY_BLOCK_DT_AND_STATE
				4            -> BILLING_NOTIFY_REASON_BY_DAILY_EXPIRATION
				else         -> throw IllegalArgumentException("Can't convert _value/" + _value + " to eBillingNotifyReason")
			}
		}
	}
}
