package com.im.stealthtalk.api.controls.accounts.enums

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

/**
 * results for account backup create flow during server create call
 */
enum class eAccountBackupCreateServerCreateResult {
	/***
	 * invalid enum
	 */
  INVALID,

	/**
	 * temporary account backup service error on a server side
	 */
  FAIL_BY_SERVICE_TEMPORARY_NOT_VALID,

	/**
	 * success state
	 */
  SUCCESS;

	/***Returns error message to show to user or null if no message is needed
	 * @return null or error string
	 */
	fun Lcz(): String? {
		// Only the temporary service failure produces a message; INVALID is silent just like
		// SUCCESS.
		var mesage: String? = null
		when (this) {
			// show message
			FAIL_BY_SERVICE_TEMPORARY_NOT_VALID ->
				mesage = eLocalizationControl.Get("account_backup_create_server_start_error_service")
			SUCCESS,
			INVALID -> {
				// no messages
			}
		}
		return mesage
	}

  companion object {
    /**Converts int value to eAccountBackupCreateServerCreateResult
     * @return appropriate enum
     */
    @JvmStatic
    fun FromValue(_value: Int): eAccountBackupCreateServerCreateResult {
      // Only 0, -1 and Int.MAX_VALUE are accepted; every other value throws
      // IllegalArgumentException.
      when (_value) {
        0 -> return SUCCESS
        -1 -> return FAIL_BY_SERVICE_TEMPORARY_NOT_VALID
        // Int.MAX_VALUE marks that no real result exists and maps to INVALID without raising an
        // error.
        Int.MAX_VALUE -> return INVALID
        else -> throw IllegalArgumentException("Can't cast _value/" + _value + " to eAccountBackupCreateServerCreateResult")
      }
    }
  }
}
