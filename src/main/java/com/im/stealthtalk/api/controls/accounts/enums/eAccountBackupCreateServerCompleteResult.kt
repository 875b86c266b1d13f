package com.im.stealthtalk.api.controls.accounts.enums

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

/**
 * results for account backup create flow during server complete call
 */
enum class eAccountBackupCreateServerCompleteResult {
		/**
		 * backup is already completed
		 */
		FAIL_BY_BACKUP_ALREADY_COMPLETED,

		/**
		 * backup is expired on the server
		 */
		FAIL_BY_BACKUP_EXPIRED,

		/**
		 * backup is not found on the server
		 */
		FAIL_BY_BACKUP_NOT_FOUND,

		/**
		 * temporary account backup service error on a server side
		 */
		FAIL_BY_SERVICE_TEMPORARY_NOT_VALID,

		/**
		 * success state
		 */
		SUCCESS,

		/***
		 * invalid enum
		 */
		INVALID;

		/***Returns error message to show to user or null if no message is needed
		 * @return null or error string
		 */
		fun Lcz(): String? {
			// All four server failures share one message, and SUCCESS and INVALID return null.
			var mesage: String? = null
			when (this) {
				// show message
				FAIL_BY_BACKUP_ALREADY_COMPLETED,
				FAIL_BY_BACKUP_EXPIRED,
				FAIL_BY_BACKUP_NOT_FOUND,
				FAIL_BY_SERVICE_TEMPORARY_NOT_VALID ->
					mesage = eLocalizationControl.Get("account_backup_create_server_complete_error")
				SUCCESS,
				INVALID -> {
					// no messages
				}
			}
			return mesage
		}

		companion object {
			/**Converts actual value to eAccountBackupCreateServerCompleteResult
			 * @return appropriate enum
			 */
			@JvmStatic
			fun FromValue(_value: Int): eAccountBackupCreateServerCompleteResult {
				// Codes 0 to -4 come from the server complete call; any other value apart from
				// Int.MAX_VALUE throws.
				when (_value) {
					0 -> return SUCCESS
					-1 -> return FAIL_BY_SERVICE_TEMPORARY_NOT_VALID
					-2 -> return FAIL_BY_BACKUP_NOT_FOUND
					-3 -> return FAIL_BY_BACKUP_EXPIRED
					-4 -> return FAIL_BY_BACKUP_ALREADY_COMPLETED
					// Int.MAX_VALUE is the only value that maps to INVALID, so it acts as a marker
					// that no result exists rather than as a server code.
					Int.MAX_VALUE -> return INVALID
					else -> throw IllegalArgumentException("Can't cast value/" + _value + " to eAccountBackupCreateServerCompleteResult")
				}
			}
		}
}
