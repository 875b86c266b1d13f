package com.im.stealthtalk.api.controls.accounts.enums

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

/**
 * reasons for account backup remove api results
 */
enum class eAccountBackupRemoveAPIReason {
	/**
	 * unsupported backup platform was detected
	 */
	FAIL_UNSUPPORTED_BACKUP_PLATFORM,

	/**
	 * backup enterprise id is different
	 */
	FAIL_BACKUP_ENTERPRISE_ID_DIFFERENT,

	/**
	 * backup was made for another user
	 */
	FAIL_BACKUP_UID_TRI_INVALID,

	/**
	 * backup version is not supported
	 */
	FAIL_BACKUP_VERSION_NOT_SUPPORTED,

	/**
	 * backup metadata is not found
	 */
	FAIL_METADATA_NOT_FOUND,

	/**
	 * backup is not found
	 */
	FAIL_BACKUP_NOT_FOUND,

	/**
	 * success
	 */
	SUCCESS;

	/***Returns error message to show to user or null if no message is needed
	 * @return null or error string
	 */
	fun Lcz(): String? {
		// Platform and enterprise mismatches share a wrong platform message, while user, version,
		// metadata and missing backup errors share a corrupted file message.
		var mesage: String? = null
		when (this) {
			// show message
			FAIL_UNSUPPORTED_BACKUP_PLATFORM,
			FAIL_BACKUP_ENTERPRISE_ID_DIFFERENT ->
				mesage = eLocalizationControl.Get("account_backup_remove_wrong_platform")
			FAIL_BACKUP_UID_TRI_INVALID,
			FAIL_BACKUP_VERSION_NOT_SUPPORTED,
			FAIL_METADATA_NOT_FOUND,
			FAIL_BACKUP_NOT_FOUND ->
				mesage = eLocalizationControl.Get("account_backup_remove_backup_file_corrupted")
			SUCCESS -> {// no messages
			}
		}
		return mesage
	}

	companion object {
		/**
		 * Converts int value to eAccountBackupRemoveAPIReason
		 *
		 * @param _value - raw value of [eAccountBackupRemoveAPIReason] type
		 * @return appropriate [eAccountBackupRemoveAPIReason] enum
		 */
		@JvmStatic
		fun FromValue(_value: Int): eAccountBackupRemoveAPIReason {
			// The failure codes run -6..-1 in reverse of declaration order, and 0 is success.
			// Example: -4 maps to FAIL_BACKUP_UID_TRI_INVALID.
			when (_value) {
				-6 -> return FAIL_UNSUPPORTED_BACKUP_PLATFORM
				-5 -> return FAIL_BACKUP_ENTERPRISE_ID_DIFFERENT
				-4 -> return FAIL_BACKUP_UID_TRI_INVALID
				-3 -> return FAIL_BACKUP_VERSION_NOT_SUPPORTED
				-2 -> return FAIL_METADATA_NOT_FOUND
				-1 -> return FAIL_BACKUP_NOT_FOUND
				0 -> return SUCCESS
				else -> throw IllegalArgumentException("Can't cast _value/" + _value + " to eAccountBackupRemoveAPIReason")
			}
		}
	}
}
