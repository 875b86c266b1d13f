package com.im.stealthtalk.api.controls.accounts.enums

import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl

/**
 * results of the account backup create api call
 */
enum class eAccountBackupCreateApiCompleteResult {

  /**
   * archive creation failed
   */
  FAIL_ARCHIVE_CREATE_ERROR,

  /**
   * can't create a buffer folder
   */
  FAIL_BUFFER_FOLDER_CREATE_ERROR,

  /**
   * invalid phone number
   */
  FAIL_INVALID_PHONE_NUMBER,

  /**
   * invalid device id
   */
  FAIL_INVALID_DEVICE_ID,

  /**
   * invalid reply from a server
   */
  FAIL_INVALID_SERVER_DATA,

  /**
   * invalid uid tri
   */
  FAIL_INVALID_UID_TRI,

  /**
   * not enough space on disk
   */
  FAIL_NOT_ENOUGH_FREE_AVAILABLE_SPACE_ON_DISK,

  /**
   * incorrect path to store backup files
   */
  FAIL_BACKUP_DST_PATH_INACCESSIBLE,

  /**
   * bad DB
   * pls show message with error
   */
  FAIL_DB_COMMON_DO_NOT_EXISTS,

  /**
   * bad DB
   * pls show message with error
   */
  FAIL_DB_AB_DO_NOT_EXISTS,

  /**
   * cancelled by user, no message is shown
   */
  FAIL_BY_USER_CANCEL,

  /**
   * success result
   */
  SUCCESS;

  /***Returns error message to show to user or null if no message is needed
   * @return null or error string
   */
  fun Lcz(): String? {
    // Every failure except a user cancel shares one localized message, so callers cannot tell
    // failures apart from this text alone; SUCCESS and FAIL_BY_USER_CANCEL return null.
    var mesage: String? = null
    // The when is exhaustive over the enum, so adding a constant without listing it here stops
    // compilation rather than silently returning null.
    when (this) {
      // show message
      FAIL_ARCHIVE_CREATE_ERROR,
      FAIL_BUFFER_FOLDER_CREATE_ERROR,
      FAIL_INVALID_PHONE_NUMBER,
      FAIL_INVALID_DEVICE_ID,
      FAIL_INVALID_SERVER_DATA,
      FAIL_INVALID_UID_TRI,
      FAIL_NOT_ENOUGH_FREE_AVAILABLE_SPACE_ON_DISK,
      FAIL_BACKUP_DST_PATH_INACCESSIBLE,
      FAIL_DB_COMMON_DO_NOT_EXISTS,
      FAIL_DB_AB_DO_NOT_EXISTS ->
        mesage = eLocalizationControl.Get("account_backup_create_api_create_error")
      // A user cancel deliberately yields null so that no error is shown for an action the user
      // chose.
      FAIL_BY_USER_CANCEL,
      SUCCESS -> {
        // no messages
      }
    }
    return mesage
  }

  companion object {
    /**Converts actual value to eAccountBackupCreateApiCompleteResult
     * @return appropriate enum
     */
    fun FromValue(_value: Int): eAccountBackupCreateApiCompleteResult {
      // Raw codes are 0 for success and -1 to -11 for failures, ordered opposite to the
      // declaration order, so constant ordinals must never be used in place of these codes.
      // Example: -5 maps to FAIL_NOT_ENOUGH_FREE_AVAILABLE_SPACE_ON_DISK.
      when (_value) {
        // Any code outside 0..-11 throws IllegalArgumentException instead of falling back to a
        // default value.
        0 ->
          return SUCCESS
        -1 ->
          return FAIL_BY_USER_CANCEL
        -2 ->
          return FAIL_DB_AB_DO_NOT_EXISTS
        -3 ->
          return FAIL_DB_COMMON_DO_NOT_EXISTS
        -4 ->
          return FAIL_BACKUP_DST_PATH_INACCESSIBLE
        -5 ->
          return FAIL_NOT_ENOUGH_FREE_AVAILABLE_SPACE_ON_DISK
        -6 ->
          return FAIL_INVALID_UID_TRI
        -7 ->
          return FAIL_INVALID_SERVER_DATA
        -8 ->
          return FAIL_INVALID_DEVICE_ID
        -9 ->
          return FAIL_INVALID_PHONE_NUMBER
        -10 ->
          return FAIL_BUFFER_FOLDER_CREATE_ERROR
        -11 ->
          return FAIL_ARCHIVE_CREATE_ERROR
        else ->
          throw IllegalArgumentException("Can't cast value/" + _value + " to eAccountBackupCreateApiCompleteResult")
      }
    }
  }
}
