package com.im.stealthtalk.api.controls.accounts.enums

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

/**
 * reasons for account backup remove server results
 */
enum class eAccountBackupRemoveServerReason {
	/**
	 * account backup function is temporary not available on a server end
	 */
	FAIL_BY_SERVICE_TEMPORARY_NOT_VALID,

	/**
	 * success
	 */
	SUCCESS;

	/***Returns error message to show to user or null if no message is needed
	 * @return null or error string
	 */
	fun Lcz(): String? {
		// Only the temporary service failure has a user message; SUCCESS returns null.
		var mesage: String? = null
		when (this) {
			// show message
			FAIL_BY_SERVICE_TEMPORARY_NOT_VALID ->
				mesage = eLocalizationControl.Get("account_backup_remove_service_temporary_unavailable")
			SUCCESS -> {// no messages
			}
		}
		return mesage
	}

	companion object {
		/**
		 * Converts int value to eAccountBackupRemoveServerReason
		 *
		 * @param _value - raw value of [eAccountBackupRemoveServerReason] type
		 * @return appropriate [eAccountBackupRemoveServerReason] enum
		 */
		@JvmStatic
		fun FromValue(_value: Int): eAccountBackupRemoveServerReason {
			// Only -1 and 0 are valid; any other value throws IllegalArgumentException.
			when (_value) {
				-1 ->
					return FAIL_BY_SERVICE_TEMPORARY_NOT_VALID
				0 ->
					return SUCCESS
				else ->
					throw IllegalArgumentException("Can't cast _value/" + _value + " to eAccountBackupRemoveServerReason")
			}
		}
	}
}
