/*
 * Maps the integer result codes of restore-info replies to enum values, with an IntDef marking
 * which integers callers may pass.
 */
package com.im.stealthtalk.api.controls.account_control.enums

import androidx.annotation.IntDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

enum class eRestoreInfoResult {

	RESTORE_INFO_RESULT_FAIL_INVALID_MAIL,
	RESTORE_INFO_RESULT_FAIL_SYSTEM,
	RESTORE_INFO_RESULT_SUCCESS;

	companion object {

		@JvmStatic
		fun FromValue(@eRestoreInfoResultValue _value: Int): eRestoreInfoResult {
			// Any code other than -2, -1 or 0, such as 1, throws instead of falling back to a
			// default.
			return when (_value) {
				-2 -> RESTORE_INFO_RESULT_FAIL_INVALID_MAIL
				-1 -> RESTORE_INFO_RESULT_FAIL_SYSTEM
				0 -> RESTORE_INFO_RESULT_SUCCESS
				else -> throw IllegalArgumentException("Can't convert _value/$_value to eRestoreInfoResult")
			}
		}
	}

	@IntDef(-2, -1, 0)
	@Retention(AnnotationRetention.RUNTIME)
	annotation class eRestoreInfoResultValue

}
