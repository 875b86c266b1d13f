package com.im.stealthtalk.api.controls.history_control.enums

/**
 * Media attachment protocol version of a history item (eJNIEventHistorySessionUserSDSUpdate
 * mediaProtocolVersion): 0 the item still carries its media inline, 1 the media was migrated to
 * the V1 file form, whose decoded file lives under the session media folder.
 */
enum class eHistoryItemMigrationProtocolVersion {

  MP_NOT_MIGRATED,
  MP_MIGRATED_TO_V1;

  fun IsMigratedToV1(): Boolean {
    return this == MP_MIGRATED_TO_V1
  }

  companion object {

    @JvmStatic
    fun FromValue(value : Int): eHistoryItemMigrationProtocolVersion {
      // Unlike eBruteForceResult, any value other than 0 or 1 throws IllegalArgumentException
      // instead of mapping to a default.
      return when (value) {
        0 -> MP_NOT_MIGRATED
        1 -> MP_MIGRATED_TO_V1
        else -> throw IllegalArgumentException("Can't convert value(" + value + ") to eHistoryItemMigrationProtocolVersion")
      }
    }
  }
}
