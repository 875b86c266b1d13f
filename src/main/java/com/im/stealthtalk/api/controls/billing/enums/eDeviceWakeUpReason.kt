/*
 * Converts integer wake-up codes into reasons, grouped by hundreds: 100s for SDS, 200s for
 * verification, 300s for calls, 400s for billing and 500 for a one-time password.
 */
package com.im.stealthtalk.api.controls.billing.enums

enum class eDeviceWakeUpReason constructor()
{
	SDS,
	SDS_SECURE,
	
	VERIFICATION_CALL,
	VERIFICATION_BLUETOOTH,
	VERIFICATION_QR,
	VERIFICATION_CALL_CANCELED,
	
	CALL,
	CALL_SECURE,
	CALL_JOIN,
	CALL_CANCELED,
	CALL_SECURE_CANCELED,
	
	BILLING_STATE_UPDATED,
	BILLING_BLOCK_DT_UPDATED,
	BILLING_DAILY_EXPIRATION,
	
	ONE_TIME_PASSWORD;
	
	companion object
	{
		@JvmStatic
		fun FromValue(_value:Int):eDeviceWakeUpReason
		{
			// Codes are sparse, so gaps such as 102 or 305 throw IllegalArgumentException, as does
			// any value outside the table. Ordinals do not match the codes.
			return when(_value)
			{
				100      -> SDS
				101      -> SDS_SECURE
				200      -> VERIFICATION_CALL
				201      -> VERIFICATION_BLUETOOTH
				202      -> VERIFICATION_QR
				203      -> VERIFICATION_CALL_CANCELED
				300      -> CALL
				301      -> CALL_SECURE
				302      -> CALL_JOIN
				303      -> CALL_CANCELED
				304      -> CALL_SECURE_CANCELED
				400      -> BILLING_STATE_UPDATED
				401      -> BILLING_BLOCK_DT_UPDATED
				402      -> BILLING_DAILY_EXPIRATION
				500      -> ONE_TIME_PASSWORD
				else     -> throw IllegalArgumentException("Can't convert _value/" + _value + " to eDeviceWakeUpReason")
			}
		}
	}
}
