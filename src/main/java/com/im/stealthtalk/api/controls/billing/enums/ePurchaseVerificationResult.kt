/*
 * Converts the server's purchase verification code into a result, where 0 is success and negative
 * codes are failures.
 */
package com.im.stealthtalk.api.controls.billing.enums

enum class ePurchaseVerificationResult constructor()
{
	FAIL_BY_SERVICE_TEMPORARY_NOT_VALID,
	FAIL_BY_PURCHASE_ALREADY_USED_BY_ANOTHER_USER,
	FAIL_BY_PURCHASE_NOT_VALID,
	SUCCESS;
	
	companion object
	{
		fun FromValue(_value:Int):ePurchaseVerificationResult
		{
			// Only -4, -2, -1 and 0 are mapped; -3 and any other value throws.
			return when(_value)
			{
				-4       -> FAIL_BY_SERVICE_TEMPORARY_NOT_VALID
				-2       -> FAIL_BY_PURCHASE_ALREADY_USED_BY_ANOTHER_USER
				-1       -> FAIL_BY_PURCHASE_NOT_VALID
				0        -> SUCCESS
				else     -> throw IllegalArgumentException("Can't convert _value/" + _value + " to ePurchaseVerificationResult")
			}
		}
	}
}
