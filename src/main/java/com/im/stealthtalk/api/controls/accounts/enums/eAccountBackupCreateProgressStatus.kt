package com.im.stealthtalk.api.controls.accounts.enums

/**
 * statuses used during a local backup creation flow
 */
enum class eAccountBackupCreateProgressStatus {

  /**
   * zero step with some memory checking
   */
  MEMORY_CHECK,

  /**
   * encrypting backup metadata
   */
  ENCRYPT_METADATA,

  /**
   * step 1
   */
  BUFFERIZATION_DB_COMMON,

  /**
   * step 2
   */
  BUFFERIZATION_DB_AB,

  /**
   * step 3
   */
  BUFFERIZATION_FILE_TRANSFERS,

  /**
   * step 4
   */
  BUFFERIZATION_THUMBNAILS,

  /**
   * step 5
   */
  BUFFERIZATION_OWN_AVATARS,

  /**
   * step 6
   */
  BUFFERIZATION_AB_AVATARS,

  /**
   * last step of local buffering
   */
  MAKING_CHECKSUM,

  /**
   * final
   */
  COMPLETED;

  /**
   * @return progress percent for this status
   */
  fun ToProgress(): Int {
    // Percentages rise strictly with the step order, so the progress shown never moves backwards
    // while statuses advance in sequence.
    var _rc = 0
    when (this) {
      MEMORY_CHECK ->
        _rc = 2
      ENCRYPT_METADATA ->
        _rc = 5
      BUFFERIZATION_DB_COMMON ->
        _rc = 10
      BUFFERIZATION_DB_AB ->
        _rc = 20
      BUFFERIZATION_FILE_TRANSFERS ->
        _rc = 30
      // The jump from 30 to 60 gives file transfer buffering the widest share of the progress
      // range.
      BUFFERIZATION_THUMBNAILS ->
        _rc = 60
      BUFFERIZATION_OWN_AVATARS ->
        _rc = 80
      BUFFERIZATION_AB_AVATARS ->
        _rc = 85
      MAKING_CHECKSUM ->
        _rc = 95
      COMPLETED ->
        _rc = 100
    }
    return _rc
  }

  companion object {
    /**
     * converts int value to enum
     *
     * @param _value - backup status as int
     * @return enum
     */
    @JvmStatic
    fun FromValue(_value: Int): eAccountBackupCreateProgressStatus {
      val _rc: eAccountBackupCreateProgressStatus
      // Raw values 0..9 follow declaration order, so each value equals the constant's ordinal;
      // inserting a constant in the middle would break this mapping.
      when (_value) {
        0 ->
          _rc = MEMORY_CHECK
        1 ->
          _rc = ENCRYPT_METADATA
        2 ->
          _rc = BUFFERIZATION_DB_COMMON
        3 ->
          _rc = BUFFERIZATION_DB_AB
        4 ->
          _rc = BUFFERIZATION_FILE_TRANSFERS
        5 ->
          _rc = BUFFERIZATION_THUMBNAILS
        6 ->
          _rc = BUFFERIZATION_OWN_AVATARS
        7 ->
          _rc = BUFFERIZATION_AB_AVATARS
        8 ->
          _rc = MAKING_CHECKSUM
        9 ->
          _rc = COMPLETED
        else ->
          throw IllegalArgumentException("Can't convert value/" + _value + " to eAccountBackupCreateProgressStatus")
      }
      return _rc
    }
  }
}
